package com.bellenor.mitangyuyin_20210727.databinding;
public class ActivityGuanxiBindingImpl extends com.bellenor.lib_base.databinding.PlainBinding {
  public ActivityGuanxiBindingImpl(androidx.databinding.DataBindingComponent c, android.view.View root) {
    super(c, root);
  }
}
