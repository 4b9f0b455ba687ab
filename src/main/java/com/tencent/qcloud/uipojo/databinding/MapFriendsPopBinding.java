/*
 * Declares the binding type for the map_friends_pop layout. It exposes eleven final view
 * references, among them two CoreRecyclerViews, two plain Views and a ViewStubProxy for a view
 * stub, and subclasses set each one once at construction. Each static inflate overload ends in
 * inflateInternal with R.layout.map_friends_pop, and each bind overload ends in the inherited bind
 * with that id. Overloads without a component argument pass DataBindingUtil's default component.
 */
package com.tencent.qcloud.uipojo.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.base.widget.recyclerview.CoreRecyclerView;
import com.tencent.qcloud.uipojo.R;

public abstract class MapFriendsPopBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final Button emptyBtn;

  @NonNull
  public final LinearLayout friend;

  @NonNull
  public final LinearLayout group;

  @NonNull
  public final CoreRecyclerView listFriend;

  @NonNull
  public final CoreRecyclerView listGroup;

  @NonNull
  public final TextView txtFriend;

  @NonNull
  public final TextView txtGroup;

  /**
   * Typed only as View, together with txtLineGroup, so code needing a specific widget type must
   * cast it itself.
   */
  @NonNull
  public final View txtLineFriend;

  @NonNull
  public final View txtLineGroup;

  /**
   * Holds the stub lazily; its view and its binding can be reached through the proxy only after
   * the stub is inflated.
   */
  @NonNull
  public final ViewStubProxy viewPrompt;

  /**
   * Subclasses pass the views in this parameter order, which differs from their slot order;
   * _localFieldCount is the number of observable fields they track.
   */
  protected MapFriendsPopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout empty, Button emptyBtn, LinearLayout friend, LinearLayout group,
      CoreRecyclerView listFriend, CoreRecyclerView listGroup, TextView txtFriend,
      TextView txtGroup, View txtLineFriend, View txtLineGroup, ViewStubProxy viewPrompt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.empty = empty;
    this.emptyBtn = emptyBtn;
    this.friend = friend;
    this.group = group;
    this.listFriend = listFriend;
    this.listGroup = listGroup;
    this.txtFriend = txtFriend;
    this.txtGroup = txtGroup;
    this.txtLineFriend = txtLineFriend;
    this.txtLineGroup = txtLineGroup;
    this.viewPrompt = viewPrompt;
  }

  @NonNull
  public static MapFriendsPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent may return null when no default component has been set on
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MapFriendsPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    // attachToRoot true adds the inflated root to root; false uses root only for layout params.
    return (MapFriendsPopBinding)ViewDataBinding.<MapFriendsPopBinding>inflateInternal(inflater, R.layout.map_friends_pop, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  public static MapFriendsPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MapFriendsPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // With no parent and no attaching, the caller must place the returned root in a hierarchy
    // itself.
    return (MapFriendsPopBinding)ViewDataBinding.<MapFriendsPopBinding>inflateInternal(inflater, R.layout.map_friends_pop, null, false, _bindingComponent);
  }

  public static MapFriendsPopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MapFriendsPopBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    // view should be the root of an inflated map_friends_pop layout; the layout id tells the
    // inherited bind which binding to build.
    return (MapFriendsPopBinding)bind(_bindingComponent, view, R.layout.map_friends_pop);
  }
}
