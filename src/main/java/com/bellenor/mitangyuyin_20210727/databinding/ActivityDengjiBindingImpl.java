package com.bellenor.mitangyuyin_20210727.databinding;
public class ActivityDengjiBindingImpl extends com.bellenor.lib_base.databinding.PlainBinding {
  public ActivityDengjiBindingImpl(androidx.databinding.DataBindingComponent c, android.view.View root) {
    super(c, root);
  }
}
