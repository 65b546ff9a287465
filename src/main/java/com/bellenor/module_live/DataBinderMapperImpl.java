/*
 * Connects this module's layout resource ids to their generated binding classes for the data
 * binding library. A layout id is first turned into a local index from 1 to 12 through
 * INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then checks the root view's tag against the one
 * expected tag string and builds the matching binding, or throws if the tag differs. getLayoutId
 * goes the other way, from tag string to layout resource id, and convertBrIdToString turns a BR id
 * into its variable name. collectDependencies returns two further mappers from other libraries
 * alongside this one.
 */
package com.bellenor.module_live;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bellenor.module_live.databinding.ActivityAdminHome1BindingImpl;
import com.bellenor.module_live.databinding.ActivityRankBindingImpl;
import com.bellenor.module_live.databinding.ActivityRoomSettingBindingImpl;
import com.bellenor.module_live.databinding.ActivitySetAdminBindingImpl;
import com.bellenor.module_live.databinding.DialogBaoxiang2BindingImpl;
import com.bellenor.module_live.databinding.DialogBaoxiangBindingImpl;
import com.bellenor.module_live.databinding.FragmentRank3BindingImpl;
import com.bellenor.module_live.databinding.FragmentRank4BindingImpl;
import com.bellenor.module_live.databinding.FragmentRankBindingImpl;
import com.bellenor.module_live.databinding.RoomHomeBottomBindingImpl;
import com.bellenor.module_live.databinding.RoomHomeHeaderBindingImpl;
import com.bellenor.module_live.databinding.RoomHomeItem11BindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean "not a layout of this module".
   */
  private static final int LAYOUT_ACTIVITYADMINHOME1 = 1;

  private static final int LAYOUT_ACTIVITYRANK = 2;

  private static final int LAYOUT_ACTIVITYROOMSETTING = 3;

  private static final int LAYOUT_ACTIVITYSETADMIN = 4;

  private static final int LAYOUT_DIALOGBAOXIANG = 5;

  private static final int LAYOUT_DIALOGBAOXIANG2 = 6;

  private static final int LAYOUT_FRAGMENTRANK = 7;

  private static final int LAYOUT_FRAGMENTRANK3 = 8;

  private static final int LAYOUT_FRAGMENTRANK4 = 9;

  private static final int LAYOUT_ROOMHOMEBOTTOM = 10;

  private static final int LAYOUT_ROOMHOMEHEADER = 11;

  private static final int LAYOUT_ROOMHOMEITEM11 = 12;

  /**
   * Keyed by R.layout id and valued by the local index constants above; sized for the twelve
   * layouts put into it below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    // Filled once when the class loads; a layout left out here makes both getDataBinder overloads
    // return null for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bellenor.module_live.R.layout.activity_admin_home_1, LAYOUT_ACTIVITYADMINHOME1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bellenor.module_live.R.layout.activity_rank, LAYOUT_ACTIVITYRANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bellenor.module_live.R.layout.activity_room_setting, LAYOUT_ACTIVITYROOMSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bellenor.module_live.R.layout.activity_set_admin, LAYOUT_ACTIVITYSETADMIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bellenor.module_live.R.layout.dialog_baoxiang, LAYOUT_DIALOGBAOXIANG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bellenor.module_live.R.layout.dialog_baoxiang2, LAYOUT_DIALOGBAOXIANG2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bellenor.module_live.R.layout.fragment_rank, LAYOUT_FRAGMENTRANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bellenor.module_live.R.layout.fragment_rank3, LAYOUT_FRAGMENTRANK3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bellenor.module_live.R.layout.fragment_rank4, LAYOUT_FRAGMENTRANK4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bellenor.module_live.R.layout.room_home_bottom, LAYOUT_ROOMHOMEBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bellenor.module_live.R.layout.room_home_header, LAYOUT_ROOMHOMEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bellenor.module_live.R.layout.room_home_item1_1, LAYOUT_ROOMHOMEITEM11);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id yields 0, which skips the whole block and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is the string expected on the layout's root view, e.g. layout/activity_rank_0 for
      // activity_rank; a null tag is rejected outright rather than treated as a mismatch.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string, so a known layout with any other tag throws
      // instead of returning null.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADMINHOME1: {
          if("layout/activity_admin_home_1_0".equals(tag)) {
            return new ActivityAdminHome1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_admin_home_1 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRANK: {
          if("layout/activity_rank_0".equals(tag)) {
            return new ActivityRankBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rank is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYROOMSETTING: {
          if("layout/activity_room_setting_0".equals(tag)) {
            return new ActivityRoomSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_room_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETADMIN: {
          if("layout/activity_set_admin_0".equals(tag)) {
            return new ActivitySetAdminBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_set_admin is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBAOXIANG: {
          if("layout/dialog_baoxiang_0".equals(tag)) {
            return new DialogBaoxiangBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_baoxiang is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBAOXIANG2: {
          if("layout/dialog_baoxiang2_0".equals(tag)) {
            return new DialogBaoxiang2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_baoxiang2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRANK: {
          if("layout/fragment_rank_0".equals(tag)) {
            return new FragmentRankBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rank is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRANK3: {
          if("layout/fragment_rank3_0".equals(tag)) {
            return new FragmentRank3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rank3 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRANK4: {
          if("layout/fragment_rank4_0".equals(tag)) {
            return new FragmentRank4BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rank4 is invalid. Received: " + tag);
        }
        case  LAYOUT_ROOMHOMEBOTTOM: {
          if("layout/room_home_bottom_0".equals(tag)) {
            return new RoomHomeBottomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for room_home_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_ROOMHOMEHEADER: {
          if("layout/room_home_header_0".equals(tag)) {
            return new RoomHomeHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for room_home_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ROOMHOMEITEM11: {
          if("layout/room_home_item1_1_0".equals(tag)) {
            return new RoomHomeItem11BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for room_home_item1_1 is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from this module's lookup.
    return null;
  }

  /**
   * This overload never builds a binding: it returns null for null or empty input and for unknown
   * layouts, throws when a known layout's first view has no tag, and otherwise also returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as a tag that is not in the table.
    if (tag == null) {
      return 0;
    }
    // For example "layout/fragment_rank_0" gives R.layout.fragment_rank; the null check guards the
    // unboxing, because a missing key returns null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only ids 0, 4, 6 and 7 are in the table, so any other BR id, such as 1 for act, returns
    // null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added: one from the data binding library's baseAdapters
    // package and one from the lib_base module.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.bellenor.lib_base.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested holder, this table is only built when convertBrIdToString first reads it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(4, "ev");
      sKeys.put(6, "main");
      sKeys.put(7, "vm");
    }
  }

  /**
   * Mirrors the tag checks in getDataBinder: every tag string accepted there is a key here, so the
   * two places must be changed together.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      sKeys.put("layout/activity_admin_home_1_0", com.bellenor.module_live.R.layout.activity_admin_home_1);
      sKeys.put("layout/activity_rank_0", com.bellenor.module_live.R.layout.activity_rank);
      sKeys.put("layout/activity_room_setting_0", com.bellenor.module_live.R.layout.activity_room_setting);
      sKeys.put("layout/activity_set_admin_0", com.bellenor.module_live.R.layout.activity_set_admin);
      sKeys.put("layout/dialog_baoxiang_0", com.bellenor.module_live.R.layout.dialog_baoxiang);
      sKeys.put("layout/dialog_baoxiang2_0", com.bellenor.module_live.R.layout.dialog_baoxiang2);
      sKeys.put("layout/fragment_rank_0", com.bellenor.module_live.R.layout.fragment_rank);
      sKeys.put("layout/fragment_rank3_0", com.bellenor.module_live.R.layout.fragment_rank3);
      sKeys.put("layout/fragment_rank4_0", com.bellenor.module_live.R.layout.fragment_rank4);
      sKeys.put("layout/room_home_bottom_0", com.bellenor.module_live.R.layout.room_home_bottom);
      sKeys.put("layout/room_home_header_0", com.bellenor.module_live.R.layout.room_home_header);
      sKeys.put("layout/room_home_item1_1_0", com.bellenor.module_live.R.layout.room_home_item1_1);
    }
  }
}
