/*
 * Maps this library's one data binding layout, fragment_follow_fans, to its binding class.
 * getDataBinder translates the layout resource id into local number 1, checks the root view's tag
 * and builds the binding. getLayoutId maps the root tag back to the resource id, and
 * convertBrIdToString turns a binding variable id into its name. Every lookup reads a static table
 * filled once when its class is initialized.
 */
package com.bellenor.lib_base;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bellenor.lib_base.databinding.FragmentFollowFansBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * A resource id that was never put here reads back as 0, so local layout numbers start at 1.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  private static final int LAYOUT_FRAGMENTFOLLOWFANS = 1;

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bellenor.lib_base.R.layout.fragment_follow_fans, LAYOUT_FRAGMENTFOLLOWFANS);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Example: any layout id other than fragment_follow_fans reads 0 and falls through to return
    // null. The matching id reads 1, and the view must then carry the tag
    // layout/fragment_follow_fans_0 or the call throws.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTFOLLOWFANS: {
          if ("layout/fragment_follow_fans_0".equals(tag)) {
            return new FragmentFollowFansBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_follow_fans is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and only for a known layout; this overload returns
      // null for every layout id.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is in the table, so any other id returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/fragment_follow_fans_0", com.bellenor.lib_base.R.layout.fragment_follow_fans);
    }
  }
}
