/*
 * Holds typed references to four views of one layout for ViewDataBinding: an ImageView, a
 * CoreRecyclerView and two plain Views. Each field is final and is set once by the protected
 * constructor from views a subclass has already found.
 */
package com.tencent.qcloud.uipojo.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.common.base.widget.recyclerview.CoreRecyclerView;

public abstract class ActivityCreateGroupBinding extends ViewDataBinding {
  @NonNull
  public final View exterGroup;

  @NonNull
  public final ImageView imgCode;

  @NonNull
  public final CoreRecyclerView list;

  @NonNull
  public final View llMember;

  protected ActivityCreateGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View exterGroup, ImageView imgCode, CoreRecyclerView list, View llMember) {
    super(_bindingComponent, _root, _localFieldCount);
    this.exterGroup = exterGroup;
    this.imgCode = imgCode;
    this.list = list;
    this.llMember = llMember;
  }
}
