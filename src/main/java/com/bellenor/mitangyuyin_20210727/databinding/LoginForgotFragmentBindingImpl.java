package com.bellenor.mitangyuyin_20210727.databinding;
public class LoginForgotFragmentBindingImpl extends com.bellenor.lib_base.databinding.PlainBinding {
  public LoginForgotFragmentBindingImpl(androidx.databinding.DataBindingComponent c, android.view.View root) {
    super(c, root);
  }
}
