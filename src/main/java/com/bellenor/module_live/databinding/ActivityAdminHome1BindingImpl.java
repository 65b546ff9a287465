/*
 * Binds the admin room screen. Clicks on eight seat views and the bottom controls go to the
 * AdminRoomActivity set as variable main. bind() fills in the online count, room name and room ID
 * from the RoomViewModel set as vm. setVariable stores either variable and calls invalidateAll,
 * and each bind registers the current LiveData in slots 0 and 1, so the text follows later
 * changes.
 */
package com.bellenor.module_live.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.bellenor.lib_base.model.EnterRoomInfo;
import com.bellenor.module_live.BR;
import com.bellenor.module_live.R;
import com.bellenor.module_live.ui.room.AdminRoomActivity;
import com.bellenor.module_live.ui.room.RoomViewModel;

public class ActivityAdminHome1BindingImpl extends ActivityAdminHome1Binding implements View.OnClickListener {
  /**
   * Array index is the seat number passed to mcOnClick: mw1 is 0 and mw8 is 7.
   */
  private static final int[] SEATS = {R.id.mw1, R.id.mw2, R.id.mw3, R.id.mw4, R.id.mw5, R.id.mw6, R.id.mw7, R.id.mw8};
  /**
   * mw0 is here only to get the listener; onClick checks it before anything else and sends it to
   * mainMcClick.
   */
  private static final int[] BOTTOM = {R.id.imgShangmai, R.id.baoxiang, R.id.imgBimai, R.id.imgAdd, R.id.mw0};
  private final TextView online, roomName, roomId;
  private RoomViewModel vm;
  private AdminRoomActivity main;

  public ActivityAdminHome1BindingImpl(DataBindingComponent c, View root) {
    super(c, root, 2);
    online = root.findViewById(R.id.tv_online_num);
    roomName = root.findViewById(R.id.tv_room_name);
    roomId = root.findViewById(R.id.tv_room_id);
    for (int id : SEATS) root.findViewById(id).setOnClickListener(this);
    for (int id : BOTTOM) root.findViewById(id).setOnClickListener(this);
    invalidateAll();
  }

  @Override
  public void onClick(View v) {
    AdminRoomActivity m = main;
    // Clicks that arrive before main is set are dropped.
    if (m == null) return;
    int id = v.getId();
    if (id == R.id.mw0) { m.mainMcClick(); return; }
    // Searches the eight seats in order; for example, mw3 is found at index 2 and calls
    // mcOnClick(2).
    for (int i = 0; i < SEATS.length; i++) if (SEATS[i] == id) { m.mcOnClick(i); return; }
    // Any other click (imgShangmai, baoxiang, imgBimai or imgAdd) goes to bottomClick with the
    // view.
    m.bottomClick(v);
  }

  @Override
  public boolean setVariable(int id, Object value) {
    // An id other than vm or main returns false without invalidating.
    if (id == BR.vm) vm = (RoomViewModel) value;
    else if (id == BR.main) main = (AdminRoomActivity) value;
    else return false;
    invalidateAll();
    return true;
  }

  @Override
  protected void bind() {
    MutableLiveData<String> num = vm == null ? null : vm.getOnlineNum();
    MutableLiveData<EnterRoomInfo> info = vm == null ? null : vm.getRoomInfo();
    // Slot 0 is the online count and slot 1 the room info, the two slots promised by super(c,
    // root, 2); with no vm both get null.
    updateLiveDataRegistration(0, num);
    updateLiveDataRegistration(1, info);
    EnterRoomInfo r = info == null ? null : info.getValue();
    TextViewBindingAdapter.setText(online, num == null ? null : num.getValue());
    TextViewBindingAdapter.setText(roomName, r == null ? null : r.getRoom_name());
    // The ID shows as "ID:" plus rid, e.g. rid 1234 gives "ID:1234"; with no room info all three
    // texts are set to null.
    TextViewBindingAdapter.setText(roomId, r == null ? null : "ID:" + r.getRid());
  }
}
