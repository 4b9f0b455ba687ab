/*
 * Holds a typed reference to one CoreRecyclerView of a layout, set once by the protected
 * constructor, for ViewDataBinding.
 */
package com.tencent.qcloud.uipojo.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

import com.common.base.widget.recyclerview.CoreRecyclerView;

public abstract class ActivityGroupMemberBinding extends ViewDataBinding {
  @NonNull
  public final CoreRecyclerView list;

  protected ActivityGroupMemberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoreRecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
  }
}
