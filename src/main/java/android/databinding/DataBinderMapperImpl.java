/*
 * Maps an Android layout resource id to a new binding object for that layout. A static table first
 * turns each known R.layout id into a small private code. getDataBinder then switches on that code
 * to construct the matching binding from the given component and root view. Layout ids the table
 * does not know fall through to null, so callers get null rather than an exception for a layout
 * without a binding.
 */
package android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.tencent.qcloud.uipojo.R;
import com.tencent.qcloud.uipojo.databinding.ActivityAddUserBindingImpl;
import com.tencent.qcloud.uipojo.databinding.ActivityCreateGroupBindingImpl;
import com.tencent.qcloud.uipojo.databinding.ActivityGroupCodeBindingImpl;
import com.tencent.qcloud.uipojo.databinding.ActivityGroupDetailBindingImpl;
import com.tencent.qcloud.uipojo.databinding.ActivityGroupMemberBindingImpl;
import com.tencent.qcloud.uipojo.databinding.ActivityNewUserBindingImpl;
import com.tencent.qcloud.uipojo.databinding.ActivityUserInfoBindingImpl;
import com.tencent.qcloud.uipojo.databinding.ActivityUserLocationBindingImpl;
import com.tencent.qcloud.uipojo.databinding.ContactFragmentBindingImpl;
import com.tencent.qcloud.uipojo.databinding.MapFriendsPopBindingImpl;

/**
 * Layout id to binding, as a data-binding build generates it; written by hand because the layouts
 * are plain (no layout tags), so nothing checks a root tag.
 */
public class DataBinderMapperImpl {
  /**
   * Private codes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 stays
   * free to mean "unknown layout" and reaches the default branch.
   */
  private static final int LAYOUT_ACTIVITYADDUSER = 1;

  private static final int LAYOUT_ACTIVITYCREATEGROUP = 2;

  private static final int LAYOUT_ACTIVITYGROUPCODE = 3;

  private static final int LAYOUT_ACTIVITYGROUPDETAIL = 4;

  private static final int LAYOUT_ACTIVITYGROUPMEMBER = 5;

  private static final int LAYOUT_ACTIVITYNEWUSER = 6;

  private static final int LAYOUT_ACTIVITYUSERINFO = 7;

  private static final int LAYOUT_ACTIVITYUSERLOCATION = 8;

  private static final int LAYOUT_CONTACTFRAGMENT = 9;

  private static final int LAYOUT_MAPFRIENDSPOP = 10;

  /**
   * Filled once when the class loads; the initial capacity of 10 matches the ten layouts put
   * below, so no resize is needed.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    // Each put pairs a generated R.layout id with one code; adding a layout needs a new constant,
    // a put here and a case in getDataBinder, or its id will return null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_user, LAYOUT_ACTIVITYADDUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_create_group, LAYOUT_ACTIVITYCREATEGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_code, LAYOUT_ACTIVITYGROUPCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_detail, LAYOUT_ACTIVITYGROUPDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_member, LAYOUT_ACTIVITYGROUPMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_user, LAYOUT_ACTIVITYNEWUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_info, LAYOUT_ACTIVITYUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_location, LAYOUT_ACTIVITYUSERLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_fragment, LAYOUT_CONTACTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_friends_pop, LAYOUT_MAPFRIENDSPOP);
  }

  /**
   * Builds a fresh binding on every call and caches nothing. Example: a layoutId equal to
   * R.layout.contact_fragment maps to 9 and returns a ContactFragmentBindingImpl, while an
   * unlisted id maps to 0 and returns null.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    switch(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId)) {
      case  LAYOUT_ACTIVITYADDUSER:
        return new ActivityAddUserBindingImpl(component, view);
      case  LAYOUT_ACTIVITYCREATEGROUP:
        return new ActivityCreateGroupBindingImpl(component, view);
      case  LAYOUT_ACTIVITYGROUPCODE:
        return new ActivityGroupCodeBindingImpl(component, view);
      case  LAYOUT_ACTIVITYGROUPDETAIL:
        return new ActivityGroupDetailBindingImpl(component, view);
      case  LAYOUT_ACTIVITYGROUPMEMBER:
        return new ActivityGroupMemberBindingImpl(component, view);
      case  LAYOUT_ACTIVITYNEWUSER:
        return new ActivityNewUserBindingImpl(component, view);
      case  LAYOUT_ACTIVITYUSERINFO:
        return new ActivityUserInfoBindingImpl(component, view);
      case  LAYOUT_ACTIVITYUSERLOCATION:
        return new ActivityUserLocationBindingImpl(component, view);
      case  LAYOUT_CONTACTFRAGMENT:
        return new ContactFragmentBindingImpl(component, view);
      case  LAYOUT_MAPFRIENDSPOP:
        return new MapFriendsPopBindingImpl(component, view);
      default:
        return null;
    }
  }
}
