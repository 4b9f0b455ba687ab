/*
 * Holds typed references to three views of one layout for ViewDataBinding: a TextView, an
 * ImageView and a SynthesizedImageView. The final fields are set once by the protected constructor
 * with views a subclass has already looked up.
 */
package com.tencent.qcloud.uipojo.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qcloud.uikit.common.widget.gatherimage.SynthesizedImageView;

public abstract class ActivityGroupCodeBinding extends ViewDataBinding {
  @NonNull
  public final TextView groupName;

  @NonNull
  public final ImageView imgCode;

  @NonNull
  public final SynthesizedImageView profileIcon;

  protected ActivityGroupCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView groupName, ImageView imgCode, SynthesizedImageView profileIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupName = groupName;
    this.imgCode = imgCode;
    this.profileIcon = profileIcon;
  }
}
