package com.bellenor.mitangyuyin_20210727.databinding;
public class FragmentPicBindingImpl extends com.bellenor.lib_base.databinding.PlainBinding {
  public FragmentPicBindingImpl(androidx.databinding.DataBindingComponent c, android.view.View root) {
    super(c, root);
  }
}
