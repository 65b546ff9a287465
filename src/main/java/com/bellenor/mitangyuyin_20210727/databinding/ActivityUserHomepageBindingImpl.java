package com.bellenor.mitangyuyin_20210727.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.bellenor.mitangyuyin_20210727.BR;
import com.bellenor.mitangyuyin_20210727.R;
import com.bellenor.mitangyuyin_20210727.module_my.homepage.UserHomePageViewModel;
import com.bellenor.mitangyuyin_20210727.module_my.model.UserHomeBean;

public class ActivityUserHomepageBindingImpl extends ActivityUserHomepageBinding {
  private final TextView name;
  private UserHomeBean data1;
  private UserHomePageViewModel vm1;

  public ActivityUserHomepageBindingImpl(DataBindingComponent c, View root) {
    super(c, root);
    name = root.findViewById(R.id.text_name);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int id, Object value) {
    if (id == BR.data1) data1 = (UserHomeBean) value;
    else if (id == BR.vm1) vm1 = (UserHomePageViewModel) value;
    else return false;
    invalidateAll();
    return true;
  }

  @Override
  protected void bind() {
    TextViewBindingAdapter.setText(name, data1 == null ? null : data1.getNick_name());
  }
}
