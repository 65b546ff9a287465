/*
 * Binds the root through PlainBinding, adding no fields, variables or views.
 */
package com.bellenor.module_live.databinding;
public class RoomHomeItem11BindingImpl extends com.bellenor.lib_base.databinding.PlainBinding {
  public RoomHomeItem11BindingImpl(androidx.databinding.DataBindingComponent c, android.view.View root) {
    super(c, root);
  }
}
