package com.bellenor.mitangyuyin_20210727.databinding;
public class ActivityMainBindingImpl extends com.bellenor.lib_base.databinding.PlainBinding {
  public ActivityMainBindingImpl(androidx.databinding.DataBindingComponent c, android.view.View root) {
    super(c, root);
  }
}
