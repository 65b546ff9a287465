package com.bellenor.mitangyuyin_20210727.databinding;
public class ActivityMoneyTixianBindingImpl extends com.bellenor.lib_base.databinding.PlainBinding {
  public ActivityMoneyTixianBindingImpl(androidx.databinding.DataBindingComponent c, android.view.View root) {
    super(c, root);
  }
}
