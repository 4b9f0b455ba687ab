/*
 * Declares the binding type for the activity_user_location layout, which exposes one view, the
 * MapView bmapView. Each inflate overload ends in inflateInternal with that layout id, and each
 * bind overload ends in the inherited bind with it. The overloads without a component argument
 * pass DataBindingUtil's default component. The one-argument inflate gives no parent and does not
 * attach.
 */
package com.tencent.qcloud.uipojo.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.MapView;
import com.tencent.qcloud.uipojo.R;

public abstract class ActivityUserLocationBinding extends ViewDataBinding {
  @NonNull
  public final MapView bmapView;

  /**
   * Only subclasses call this, passing the MapView they already found, so the public field is
   * final and set exactly once.
   */
  protected ActivityUserLocationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MapView bmapView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bmapView = bmapView;
  }

  @NonNull
  public static ActivityUserLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns whatever component was last set on DataBindingUtil, or null when
    // none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityUserLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return (ActivityUserLocationBinding)ViewDataBinding.<ActivityUserLocationBinding>inflateInternal(inflater, R.layout.activity_user_location, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  public static ActivityUserLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityUserLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // With a null parent and attachToRoot false, the caller must add the returned root to a
    // hierarchy itself.
    return (ActivityUserLocationBinding)ViewDataBinding.<ActivityUserLocationBinding>inflateInternal(inflater, R.layout.activity_user_location, null, false, _bindingComponent);
  }

  public static ActivityUserLocationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUserLocationBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    // view should be the root of an inflated activity_user_location layout; the layout id tells
    // the inherited bind which binding to build.
    return (ActivityUserLocationBinding)bind(_bindingComponent, view, R.layout.activity_user_location);
  }
}
