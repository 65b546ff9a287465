package com.bellenor.mitangyuyin_20210727.databinding;
public class FragmentCenterBindingImpl extends com.bellenor.lib_base.databinding.PlainBinding {
  public FragmentCenterBindingImpl(androidx.databinding.DataBindingComponent c, android.view.View root) {
    super(c, root);
  }
}
