package com.bellenor.mitangyuyin_20210727.databinding;
public class ActivityBuyGuanxiListBindingImpl extends com.bellenor.lib_base.databinding.PlainBinding {
  public ActivityBuyGuanxiListBindingImpl(androidx.databinding.DataBindingComponent c, android.view.View root) {
    super(c, root);
  }
}
