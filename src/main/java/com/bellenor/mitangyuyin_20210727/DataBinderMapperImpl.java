/*
 * Maps this module's data binding layouts to their binding classes in both directions. A layout
 * resource id is first translated through INTERNAL_LAYOUT_ID_LOOKUP into a local number from 1 to
 * 26, and getDataBinder switches on that number, checks the root view's tag and constructs the
 * matching binding. getLayoutId goes the other way, from a root tag string to a resource id, and
 * convertBrIdToString turns a binding variable id into its name. Every table is static and filled
 * once in a static initializer, and collectDependencies lists the mappers of the other modules.
 */
package com.bellenor.mitangyuyin_20210727;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bellenor.mitangyuyin_20210727.databinding.ActivityBindAlipayBindingImpl;
import com.bellenor.mitangyuyin_20210727.databinding.ActivityBuyGuanxiList2BindingImpl;
import com.bellenor.mitangyuyin_20210727.databinding.ActivityBuyGuanxiListBindingImpl;
import com.bellenor.mitangyuyin_20210727.databinding.ActivityDengjiBindingImpl;
import com.bellenor.mitangyuyin_20210727.databinding.ActivityGuanxiBindingImpl;
import com.bellenor.mitangyuyin_20210727.databinding.ActivityGuanxiListBindingImpl;
import com.bellenor.mitangyuyin_20210727.databinding.ActivityMainBindingImpl;
import com.bellenor.mitangyuyin_20210727.databinding.ActivityMessageBindingImpl;
import com.bellenor.mitangyuyin_20210727.databinding.ActivityMoneyMainBindingImpl;
import com.bellenor.mitangyuyin_20210727.databinding.ActivityMoneyTixianBindingImpl;
import com.bellenor.mitangyuyin_20210727.databinding.ActivityPayPsBindingImpl;
import com.bellenor.mitangyuyin_20210727.databinding.ActivityRealNameBindingImpl;
import com.bellenor.mitangyuyin_20210727.databinding.ActivityUserHomepageBindingImpl;
import com.bellenor.mitangyuyin_20210727.databinding.FragmentCenterBindingImpl;
import com.bellenor.mitangyuyin_20210727.databinding.FragmentHongbangBindingImpl;
import com.bellenor.mitangyuyin_20210727.databinding.FragmentJinbiBindingImpl;
import com.bellenor.mitangyuyin_20210727.databinding.FragmentMessageBindingImpl;
import com.bellenor.mitangyuyin_20210727.databinding.FragmentMyBindingImpl;
import com.bellenor.mitangyuyin_20210727.databinding.FragmentPicBindingImpl;
import com.bellenor.mitangyuyin_20210727.databinding.FragmentRoomListBindingImpl;
import com.bellenor.mitangyuyin_20210727.databinding.FragmentShouyiBindingImpl;
import com.bellenor.mitangyuyin_20210727.databinding.FragmentZlBindingImpl;
import com.bellenor.mitangyuyin_20210727.databinding.LoginForgotFragmentBindingImpl;
import com.bellenor.mitangyuyin_20210727.databinding.LoginFragmentBindingImpl;
import com.bellenor.mitangyuyin_20210727.databinding.LoginRegistMainFragmentBindingImpl;
import com.bellenor.mitangyuyin_20210727.databinding.ZhuangbanRecyclerviewNorefBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Keyed by layout resource id, with the local constants below as values, and sized for the 26
   * entries put in the static block. A resource id that was never put reads back as 0, which is
   * why no local constant uses 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(26);

  /**
   * Local numbers run from 1 to 26 without gaps, one per layout, in the alphabetical order of the
   * layout names. Each is used once as a value in INTERNAL_LAYOUT_ID_LOOKUP and once as a case
   * label in getDataBinder, so adding a layout means adding a constant, a put, a case and an
   * InnerLayoutIdLookup entry.
   */
  private static final int LAYOUT_ACTIVITYBINDALIPAY = 1;

  private static final int LAYOUT_ACTIVITYBUYGUANXILIST = 2;

  /**
   * activity_buy_guanxi_list and activity_buy_guanxi_list2 are separate layouts with separate
   * numbers, tags and binding classes; the trailing 2 is part of the layout name.
   */
  private static final int LAYOUT_ACTIVITYBUYGUANXILIST2 = 3;

  private static final int LAYOUT_ACTIVITYDENGJI = 4;

  private static final int LAYOUT_ACTIVITYGUANXI = 5;

  private static final int LAYOUT_ACTIVITYGUANXILIST = 6;

  private static final int LAYOUT_ACTIVITYMAIN = 7;

  private static final int LAYOUT_ACTIVITYMESSAGE = 8;

  private static final int LAYOUT_ACTIVITYMONEYMAIN = 9;

  private static final int LAYOUT_ACTIVITYMONEYTIXIAN = 10;

  private static final int LAYOUT_ACTIVITYPAYPS = 11;

  private static final int LAYOUT_ACTIVITYREALNAME = 12;

  private static final int LAYOUT_ACTIVITYUSERHOMEPAGE = 13;

  private static final int LAYOUT_FRAGMENTCENTER = 14;

  private static final int LAYOUT_FRAGMENTHONGBANG = 15;

  private static final int LAYOUT_FRAGMENTJINBI = 16;

  private static final int LAYOUT_FRAGMENTMESSAGE = 17;

  private static final int LAYOUT_FRAGMENTMY = 18;

  private static final int LAYOUT_FRAGMENTPIC = 19;

  private static final int LAYOUT_FRAGMENTROOMLIST = 20;

  private static final int LAYOUT_FRAGMENTSHOUYI = 21;

  private static final int LAYOUT_FRAGMENTZL = 22;

  private static final int LAYOUT_LOGINFORGOTFRAGMENT = 23;

  private static final int LAYOUT_LOGINFRAGMENT = 24;

  private static final int LAYOUT_LOGINREGISTMAINFRAGMENT = 25;

  /**
   * The highest local number, 26, matches the capacity given to both layout tables.
   */
  private static final int LAYOUT_ZHUANGBANRECYCLERVIEWNOREF = 26;

  static {
    // Runs once when the class is initialized, before any method can read the table. R is not
    // imported, so it resolves to the R class of this package, and every id put here is one of
    // this module's layouts.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bind_alipay, LAYOUT_ACTIVITYBINDALIPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_buy_guanxi_list, LAYOUT_ACTIVITYBUYGUANXILIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_buy_guanxi_list2, LAYOUT_ACTIVITYBUYGUANXILIST2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dengji, LAYOUT_ACTIVITYDENGJI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_guanxi, LAYOUT_ACTIVITYGUANXI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_guanxi_list, LAYOUT_ACTIVITYGUANXILIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_message, LAYOUT_ACTIVITYMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_money_main, LAYOUT_ACTIVITYMONEYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_money_tixian, LAYOUT_ACTIVITYMONEYTIXIAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pay_ps, LAYOUT_ACTIVITYPAYPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_real_name, LAYOUT_ACTIVITYREALNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_homepage, LAYOUT_ACTIVITYUSERHOMEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_center, LAYOUT_FRAGMENTCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_hongbang, LAYOUT_FRAGMENTHONGBANG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_jinbi, LAYOUT_FRAGMENTJINBI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message, LAYOUT_FRAGMENTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my, LAYOUT_FRAGMENTMY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pic, LAYOUT_FRAGMENTPIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_room_list, LAYOUT_FRAGMENTROOMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_shouyi, LAYOUT_FRAGMENTSHOUYI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_zl, LAYOUT_FRAGMENTZL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_forgot_fragment, LAYOUT_LOGINFORGOTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_fragment, LAYOUT_LOGINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_regist_main_fragment, LAYOUT_LOGINREGISTMAINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zhuangban_recyclerview_noref, LAYOUT_ZHUANGBANRECYCLERVIEWNOREF);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // Example: a layout id from another module, or any id not put above, reads back as 0, fails
    // the > 0 test and returns null at the end. The fragment_my id reads back as 18 and selects
    // the fragment_my case.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known to be one of these 26, so views of other
      // layouts need no tag to reach the final null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the tag of the form layout/<name>_0 for its own layout and throws
      // IllegalArgumentException otherwise. A root view inflated from one layout but passed with
      // another layout's id therefore fails here instead of getting a binding of the wrong class.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBINDALIPAY: {
          if ("layout/activity_bind_alipay_0".equals(tag)) {
            return new ActivityBindAlipayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bind_alipay is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBUYGUANXILIST: {
          if ("layout/activity_buy_guanxi_list_0".equals(tag)) {
            return new ActivityBuyGuanxiListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_buy_guanxi_list is invalid. Received: " + tag);
        }
        // The tag carries the 2 before the _0 suffix, so the plain activity_buy_guanxi_list tag is
        // rejected by this case.
        case  LAYOUT_ACTIVITYBUYGUANXILIST2: {
          if ("layout/activity_buy_guanxi_list2_0".equals(tag)) {
            return new ActivityBuyGuanxiList2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_buy_guanxi_list2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDENGJI: {
          if ("layout/activity_dengji_0".equals(tag)) {
            return new ActivityDengjiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_dengji is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGUANXI: {
          if ("layout/activity_guanxi_0".equals(tag)) {
            return new ActivityGuanxiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_guanxi is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGUANXILIST: {
          if ("layout/activity_guanxi_list_0".equals(tag)) {
            return new ActivityGuanxiListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_guanxi_list is invalid. Received: " + tag);
        }
        // Example: the activity_main id maps to 7; a root tag of layout/activity_main_0 builds
        // ActivityMainBindingImpl, while layout/activity_message_0 throws with that received tag
        // in the message.
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMESSAGE: {
          if ("layout/activity_message_0".equals(tag)) {
            return new ActivityMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_message is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMONEYMAIN: {
          if ("layout/activity_money_main_0".equals(tag)) {
            return new ActivityMoneyMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_money_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMONEYTIXIAN: {
          if ("layout/activity_money_tixian_0".equals(tag)) {
            return new ActivityMoneyTixianBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_money_tixian is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAYPS: {
          if ("layout/activity_pay_ps_0".equals(tag)) {
            return new ActivityPayPsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pay_ps is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREALNAME: {
          if ("layout/activity_real_name_0".equals(tag)) {
            return new ActivityRealNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_real_name is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERHOMEPAGE: {
          if ("layout/activity_user_homepage_0".equals(tag)) {
            return new ActivityUserHomepageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_homepage is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCENTER: {
          if ("layout/fragment_center_0".equals(tag)) {
            return new FragmentCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_center is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHONGBANG: {
          if ("layout/fragment_hongbang_0".equals(tag)) {
            return new FragmentHongbangBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_hongbang is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTJINBI: {
          if ("layout/fragment_jinbi_0".equals(tag)) {
            return new FragmentJinbiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_jinbi is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSAGE: {
          if ("layout/fragment_message_0".equals(tag)) {
            return new FragmentMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMY: {
          if ("layout/fragment_my_0".equals(tag)) {
            return new FragmentMyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPIC: {
          if ("layout/fragment_pic_0".equals(tag)) {
            return new FragmentPicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pic is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTROOMLIST: {
          if ("layout/fragment_room_list_0".equals(tag)) {
            return new FragmentRoomListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_room_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSHOUYI: {
          if ("layout/fragment_shouyi_0".equals(tag)) {
            return new FragmentShouyiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_shouyi is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTZL: {
          if ("layout/fragment_zl_0".equals(tag)) {
            return new FragmentZlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_zl is invalid. Received: " + tag);
        }
        // Tags are compared whole with equals, so names sharing the login_ prefix cannot match
        // each other's case, and a null tag never gets this far because of the earlier check.
        case  LAYOUT_LOGINFORGOTFRAGMENT: {
          if ("layout/login_forgot_fragment_0".equals(tag)) {
            return new LoginForgotFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_forgot_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINFRAGMENT: {
          if ("layout/login_fragment_0".equals(tag)) {
            return new LoginFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINREGISTMAINFRAGMENT: {
          if ("layout/login_regist_main_fragment_0".equals(tag)) {
            return new LoginRegistMainFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_regist_main_fragment is invalid. Received: " + tag);
        }
        // Last case. There is no default branch, but every number the table can return, 1 to 26,
        // has a case above, so the final return null is reached only when the id was not in the
        // table.
        case  LAYOUT_ZHUANGBANRECYCLERVIEWNOREF: {
          if ("layout/zhuangban_recyclerview_noref_0".equals(tag)) {
            return new ZhuangbanRecyclerviewNorefBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zhuangban_recyclerview_noref is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and only for a known layout. For every layout id,
      // known or not, this overload then returns null, because no case here builds a binding from
      // several root views.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same result as any tag that is not in the table.
    if (tag == null) {
      return 0;
    }
    // Example: layout/fragment_pic_0 returns the fragment_pic resource id, while
    // layout/fragment_pic without the _0 suffix is not a key and returns 0. The null check keeps a
    // missing key from being unboxed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 to 8 return the name of the BR field with that value; any other id, such as 9, returns
    // null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 4 matches the four mappers added. Each call creates new mapper instances.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Layouts that are not in this class's tables, such as fragment_follow_fans, are found in the
    // mappers listed here.
    result.add(new com.bellenor.lib_base.DataBinderMapperImpl());
    result.add(new com.bellenor.module_community.DataBinderMapperImpl());
    result.add(new com.bellenor.module_live.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps each BR id from 0 to 8 to its field name. The puts are not in numeric order, which does
   * not matter because SparseArray keeps its keys sorted. As a nested class, this table is built
   * only on first use, not when the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      // Each pair matches the constant of the same name in this package's BR class; for example,
      // layout is 5 in both. If one changes without the other, convertBrIdToString returns the
      // wrong name.
      sKeys.put(0, "_all");
      sKeys.put(5, "layout");
      sKeys.put(8, "vm1");
      sKeys.put(7, "vm");
      sKeys.put(3, "data2");
      sKeys.put(1, "act");
      sKeys.put(2, "data1");
      sKeys.put(4, "ev");
      sKeys.put(6, "main");
    }
  }

  /**
   * Keys are root tag strings and values are layout resource ids, the reverse of the tag check in
   * getDataBinder. Each key must equal the string tested in the matching case, or getLayoutId and
   * getDataBinder would disagree about the same layout.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(26);

    static {
      sKeys.put("layout/activity_bind_alipay_0", R.layout.activity_bind_alipay);
      sKeys.put("layout/activity_buy_guanxi_list_0", R.layout.activity_buy_guanxi_list);
      sKeys.put("layout/activity_buy_guanxi_list2_0", R.layout.activity_buy_guanxi_list2);
      sKeys.put("layout/activity_dengji_0", R.layout.activity_dengji);
      sKeys.put("layout/activity_guanxi_0", R.layout.activity_guanxi);
      sKeys.put("layout/activity_guanxi_list_0", R.layout.activity_guanxi_list);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_message_0", R.layout.activity_message);
      sKeys.put("layout/activity_money_main_0", R.layout.activity_money_main);
      sKeys.put("layout/activity_money_tixian_0", R.layout.activity_money_tixian);
      sKeys.put("layout/activity_pay_ps_0", R.layout.activity_pay_ps);
      sKeys.put("layout/activity_real_name_0", R.layout.activity_real_name);
      sKeys.put("layout/activity_user_homepage_0", R.layout.activity_user_homepage);
      sKeys.put("layout/fragment_center_0", R.layout.fragment_center);
      sKeys.put("layout/fragment_hongbang_0", R.layout.fragment_hongbang);
      sKeys.put("layout/fragment_jinbi_0", R.layout.fragment_jinbi);
      sKeys.put("layout/fragment_message_0", R.layout.fragment_message);
      sKeys.put("layout/fragment_my_0", R.layout.fragment_my);
      sKeys.put("layout/fragment_pic_0", R.layout.fragment_pic);
      sKeys.put("layout/fragment_room_list_0", R.layout.fragment_room_list);
      sKeys.put("layout/fragment_shouyi_0", R.layout.fragment_shouyi);
      sKeys.put("layout/fragment_zl_0", R.layout.fragment_zl);
      sKeys.put("layout/login_forgot_fragment_0", R.layout.login_forgot_fragment);
      sKeys.put("layout/login_fragment_0", R.layout.login_fragment);
      sKeys.put("layout/login_regist_main_fragment_0", R.layout.login_regist_main_fragment);
      sKeys.put("layout/zhuangban_recyclerview_noref_0", R.layout.zhuangban_recyclerview_noref);
    }
  }
}
