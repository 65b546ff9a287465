package com.bellenor.mitangyuyin_20210727.databinding;
public class FragmentJinbiBindingImpl extends com.bellenor.lib_base.databinding.PlainBinding {
  public FragmentJinbiBindingImpl(androidx.databinding.DataBindingComponent c, android.view.View root) {
    super(c, root);
  }
}
