/*
 * Binds the root through PlainBinding, adding no fields, variables or views.
 */
package com.bellenor.module_live.databinding;
public class RoomHomeBottomBindingImpl extends com.bellenor.lib_base.databinding.PlainBinding {
  public RoomHomeBottomBindingImpl(androidx.databinding.DataBindingComponent c, android.view.View root) {
    super(c, root);
  }
}
