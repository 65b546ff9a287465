/*
 * Adds nothing to ActivityRankBinding; the four view fields come from its constructor.
 */
package com.bellenor.module_live.databinding;
public class ActivityRankBindingImpl extends ActivityRankBinding {
  public ActivityRankBindingImpl(androidx.databinding.DataBindingComponent c, android.view.View root) {
    super(c, root);
  }
}
