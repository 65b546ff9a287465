package com.bellenor.lib_base.databinding;
public class FragmentFollowFansBindingImpl extends com.bellenor.lib_base.databinding.PlainBinding {
  public FragmentFollowFansBindingImpl(androidx.databinding.DataBindingComponent c, android.view.View root) {
    super(c, root);
  }
}
