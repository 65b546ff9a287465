package com.bellenor.mitangyuyin_20210727.databinding;
public class FragmentShouyiBindingImpl extends com.bellenor.lib_base.databinding.PlainBinding {
  public FragmentShouyiBindingImpl(androidx.databinding.DataBindingComponent c, android.view.View root) {
    super(c, root);
  }
}
