/*
 * Holds typed references to nine views of one layout for ViewDataBinding: two LineControllerViews,
 * a TextView, a CoreRecyclerView, a SynthesizedImageView, a CompoundButton and three plain Views.
 * All fields are final and are assigned once in the protected constructor, which a subclass calls
 * after it has found the views.
 */
package com.tencent.qcloud.uipojo.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.common.base.widget.LineControllerView;
import com.common.base.widget.recyclerview.CoreRecyclerView;
import com.tencent.qcloud.uikit.common.widget.gatherimage.SynthesizedImageView;

public abstract class ActivityGroupDetailBinding extends ViewDataBinding {
  @NonNull
  public final View exterGroup;

  @NonNull
  public final LineControllerView groupCode;

  @NonNull
  public final View groupMemberBar;

  @NonNull
  public final LineControllerView groupMemberTitle;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final CoreRecyclerView list;

  @NonNull
  public final View memberLocation;

  @NonNull
  public final SynthesizedImageView profileIcon;

  @NonNull
  public final CompoundButton switchBtn;

  /**
   * Parameters are in field-name order, and each is stored in the field of the same name; a
   * subclass must pass the views in exactly this order.
   */
  protected ActivityGroupDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View exterGroup, LineControllerView groupCode, View groupMemberBar,
      LineControllerView groupMemberTitle, TextView groupName, CoreRecyclerView list,
      View memberLocation, SynthesizedImageView profileIcon, CompoundButton switchBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.exterGroup = exterGroup;
    this.groupCode = groupCode;
    this.groupMemberBar = groupMemberBar;
    this.groupMemberTitle = groupMemberTitle;
    this.groupName = groupName;
    this.list = list;
    this.memberLocation = memberLocation;
    this.profileIcon = profileIcon;
    this.switchBtn = switchBtn;
  }
}
