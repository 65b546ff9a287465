/*
 * Binds the given root through PlainBinding, adding no fields, variables or views.
 */
package com.bellenor.module_live.databinding;
public class ActivityRoomSettingBindingImpl extends com.bellenor.lib_base.databinding.PlainBinding {
  public ActivityRoomSettingBindingImpl(androidx.databinding.DataBindingComponent c, android.view.View root) {
    super(c, root);
  }
}
