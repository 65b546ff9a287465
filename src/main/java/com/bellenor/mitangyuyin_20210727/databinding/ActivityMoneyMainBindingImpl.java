package com.bellenor.mitangyuyin_20210727.databinding;
public class ActivityMoneyMainBindingImpl extends com.bellenor.lib_base.databinding.PlainBinding {
  public ActivityMoneyMainBindingImpl(androidx.databinding.DataBindingComponent c, android.view.View root) {
    super(c, root);
  }
}
