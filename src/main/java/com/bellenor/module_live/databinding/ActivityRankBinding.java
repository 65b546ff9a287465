/*
 * Base binding for the rank screen. It looks up the back button, title, top background and tab
 * layout once from the root and exposes them as final fields.
 */
package com.bellenor.module_live.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.bellenor.lib_base.databinding.PlainBinding;
import com.bellenor.module_live.R;
import com.flyco.tablayout.CommonTabLayout;

public abstract class ActivityRankBinding extends PlainBinding {
  public final View ivBaseBack2, roomRankTit, vTopBg;
  public final CommonTabLayout tabLayout;

  protected ActivityRankBinding(DataBindingComponent c, View root) {
    super(c, root);
    ivBaseBack2 = root.findViewById(R.id.iv_base_back2);
    roomRankTit = root.findViewById(R.id.room_rank_tit);
    vTopBg = root.findViewById(R.id.v_top_bg);
    // The generic findViewById casts to CommonTabLayout here, so a different view type at
    // tab_layout throws at construction.
    tabLayout = root.findViewById(R.id.tab_layout);
  }
}
