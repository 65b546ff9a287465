package com.bellenor.mitangyuyin_20210727.databinding;
public class FragmentMyBindingImpl extends com.bellenor.lib_base.databinding.PlainBinding {
  public FragmentMyBindingImpl(androidx.databinding.DataBindingComponent c, android.view.View root) {
    super(c, root);
  }
}
