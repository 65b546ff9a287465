package com.bellenor.mitangyuyin_20210727.databinding;
public class FragmentHongbangBindingImpl extends com.bellenor.lib_base.databinding.PlainBinding {
  public FragmentHongbangBindingImpl(androidx.databinding.DataBindingComponent c, android.view.View root) {
    super(c, root);
  }
}
