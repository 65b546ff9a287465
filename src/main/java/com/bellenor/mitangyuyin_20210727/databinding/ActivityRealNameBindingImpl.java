package com.bellenor.mitangyuyin_20210727.databinding;
public class ActivityRealNameBindingImpl extends com.bellenor.lib_base.databinding.PlainBinding {
  public ActivityRealNameBindingImpl(androidx.databinding.DataBindingComponent c, android.view.View root) {
    super(c, root);
  }
}
