package com.bellenor.mitangyuyin_20210727.databinding;
public class ActivityPayPsBindingImpl extends com.bellenor.lib_base.databinding.PlainBinding {
  public ActivityPayPsBindingImpl(androidx.databinding.DataBindingComponent c, android.view.View root) {
    super(c, root);
  }
}
