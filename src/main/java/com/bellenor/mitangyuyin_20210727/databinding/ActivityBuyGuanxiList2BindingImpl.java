package com.bellenor.mitangyuyin_20210727.databinding;
public class ActivityBuyGuanxiList2BindingImpl extends com.bellenor.lib_base.databinding.PlainBinding {
  public ActivityBuyGuanxiList2BindingImpl(androidx.databinding.DataBindingComponent c, android.view.View root) {
    super(c, root);
  }
}
