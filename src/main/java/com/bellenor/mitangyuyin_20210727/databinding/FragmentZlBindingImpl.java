package com.bellenor.mitangyuyin_20210727.databinding;
public class FragmentZlBindingImpl extends com.bellenor.lib_base.databinding.PlainBinding {
  public FragmentZlBindingImpl(androidx.databinding.DataBindingComponent c, android.view.View root) {
    super(c, root);
  }
}
