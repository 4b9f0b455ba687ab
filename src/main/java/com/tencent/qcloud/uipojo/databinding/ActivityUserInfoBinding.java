/*
 * Holds typed references to six views of one layout for ViewDataBinding: two LinearLayouts, two
 * TextViews and two ImageViews, named addFriend, jinyan, addText, ivName, ivAvator and ivImg. Each
 * field is final and is set once by the protected constructor, which receives the views already
 * found.
 */
package com.tencent.qcloud.uipojo.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class ActivityUserInfoBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout addFriend;

  @NonNull
  public final TextView addText;

  @NonNull
  public final ImageView ivAvator;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final TextView ivName;

  @NonNull
  public final LinearLayout jinyan;

  protected ActivityUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout addFriend, TextView addText, ImageView ivAvator, ImageView ivImg, TextView ivName,
      LinearLayout jinyan) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addFriend = addFriend;
    this.addText = addText;
    this.ivAvator = ivAvator;
    this.ivImg = ivImg;
    this.ivName = ivName;
    this.jinyan = jinyan;
  }
}
