package com.bellenor.mitangyuyin_20210727.databinding;
public class FragmentMessageBindingImpl extends com.bellenor.lib_base.databinding.PlainBinding {
  public FragmentMessageBindingImpl(androidx.databinding.DataBindingComponent c, android.view.View root) {
    super(c, root);
  }
}
