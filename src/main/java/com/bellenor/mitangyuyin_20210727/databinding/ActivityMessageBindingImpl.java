package com.bellenor.mitangyuyin_20210727.databinding;
public class ActivityMessageBindingImpl extends com.bellenor.lib_base.databinding.PlainBinding {
  public ActivityMessageBindingImpl(androidx.databinding.DataBindingComponent c, android.view.View root) {
    super(c, root);
  }
}
