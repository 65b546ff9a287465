/*
 * Binds the given root through PlainBinding, adding no fields, variables or views.
 */
package com.bellenor.module_live.databinding;
public class ActivitySetAdminBindingImpl extends com.bellenor.lib_base.databinding.PlainBinding {
  public ActivitySetAdminBindingImpl(androidx.databinding.DataBindingComponent c, android.view.View root) {
    super(c, root);
  }
}
