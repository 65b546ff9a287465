package com.bellenor.mitangyuyin_20210727.databinding;
public class ActivityGuanxiListBindingImpl extends com.bellenor.lib_base.databinding.PlainBinding {
  public ActivityGuanxiListBindingImpl(androidx.databinding.DataBindingComponent c, android.view.View root) {
    super(c, root);
  }
}
