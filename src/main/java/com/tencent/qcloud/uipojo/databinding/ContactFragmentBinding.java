/*
 * Declares the binding type for the contact_fragment layout. It holds eight final view references,
 * among them a CoreRecyclerView, a SynthesizedImageView and a ViewStubProxy for a view stub, and
 * subclasses supply each one once at construction. The static inflate overloads all route to
 * inflateInternal with R.layout.contact_fragment, and the bind overloads route to the inherited
 * bind with that id. Overloads without a component argument pass DataBindingUtil's default
 * component.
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
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.base.widget.recyclerview.CoreRecyclerView;
import com.tencent.qcloud.uikit.common.widget.gatherimage.SynthesizedImageView;
import com.tencent.qcloud.uipojo.R;

public abstract class ContactFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout contactRoot;

  @NonNull
  public final RelativeLayout empty;

  @NonNull
  public final Button emptyBtn;

  @NonNull
  public final CoreRecyclerView list;

  @NonNull
  public final RelativeLayout newFriends;

  @NonNull
  public final TextView number;

  @NonNull
  public final SynthesizedImageView profileIcon;

  /**
   * Wraps a ViewStub rather than a view: the stub's view and any binding for it are reachable
   * through the proxy only after the stub has been inflated.
   */
  @NonNull
  public final ViewStubProxy viewPrompt;

  /**
   * Subclasses pass the views in this fixed parameter order, which need not match their slot
   * order; _localFieldCount is the number of observable fields they track.
   */
  protected ContactFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout contactRoot, RelativeLayout empty, Button emptyBtn, CoreRecyclerView list,
      RelativeLayout newFriends, TextView number, SynthesizedImageView profileIcon,
      ViewStubProxy viewPrompt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contactRoot = contactRoot;
    this.empty = empty;
    this.emptyBtn = emptyBtn;
    this.list = list;
    this.newFriends = newFriends;
    this.number = number;
    this.profileIcon = profileIcon;
    this.viewPrompt = viewPrompt;
  }

  @NonNull
  public static ContactFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContactFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    // As with LayoutInflater, attachToRoot true adds the new root to root, while false uses root
    // only to build layout params.
    return (ContactFragmentBinding)ViewDataBinding.<ContactFragmentBinding>inflateInternal(inflater, R.layout.contact_fragment, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  public static ContactFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContactFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // No parent is given, so the root gets no container layout params until the caller adds it
    // somewhere.
    return (ContactFragmentBinding)ViewDataBinding.<ContactFragmentBinding>inflateInternal(inflater, R.layout.contact_fragment, null, false, _bindingComponent);
  }

  public static ContactFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContactFragmentBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    // view should be the root of an inflated contact_fragment layout; the layout id tells the
    // inherited bind which binding to build.
    return (ContactFragmentBinding)bind(_bindingComponent, view, R.layout.contact_fragment);
  }
}
