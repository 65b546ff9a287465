package com.bellenor.mitangyuyin_20210727.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import com.bellenor.lib_base.databinding.PlainBinding;
import com.bellenor.mitangyuyin_20210727.R;

public abstract class ActivityUserHomepageBinding extends PlainBinding {
  public final ImageView ivRelation, ivRelation2;
  public final View ivBaseBack2;

  protected ActivityUserHomepageBinding(DataBindingComponent c, View root) {
    super(c, root);
    ivRelation = root.findViewById(R.id.iv_relation);
    ivRelation2 = root.findViewById(R.id.iv_relation2);
    ivBaseBack2 = root.findViewById(R.id.iv_base_back2);
  }
}
