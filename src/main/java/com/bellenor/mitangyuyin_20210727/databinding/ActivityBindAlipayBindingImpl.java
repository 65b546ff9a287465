package com.bellenor.mitangyuyin_20210727.databinding;
public class ActivityBindAlipayBindingImpl extends com.bellenor.lib_base.databinding.PlainBinding {
  public ActivityBindAlipayBindingImpl(androidx.databinding.DataBindingComponent c, android.view.View root) {
    super(c, root);
  }
}
