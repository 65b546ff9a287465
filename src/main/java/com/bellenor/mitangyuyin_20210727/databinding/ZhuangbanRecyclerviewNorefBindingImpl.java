/*
 * Binds the given root through PlainBinding's two-argument constructor, adding no fields,
 * variables or views of its own.
 */
package com.bellenor.mitangyuyin_20210727.databinding;
public class ZhuangbanRecyclerviewNorefBindingImpl extends com.bellenor.lib_base.databinding.PlainBinding {
  public ZhuangbanRecyclerviewNorefBindingImpl(androidx.databinding.DataBindingComponent c, android.view.View root) {
    super(c, root);
  }
}
