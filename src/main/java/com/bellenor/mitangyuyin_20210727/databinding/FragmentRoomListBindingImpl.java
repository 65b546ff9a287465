package com.bellenor.mitangyuyin_20210727.databinding;
public class FragmentRoomListBindingImpl extends com.bellenor.lib_base.databinding.PlainBinding {
  public FragmentRoomListBindingImpl(androidx.databinding.DataBindingComponent c, android.view.View root) {
    super(c, root);
  }
}
