/*
 * Holds typed references to the views of one layout for ViewDataBinding: an EditText, a
 * CoreRecyclerView, a TextView and four plain Views. The fields are final and set once by the
 * protected constructor, which a subclass calls with views it has already found. No binding
 * variables are declared.
 */
package com.tencent.qcloud.uipojo.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.base.widget.recyclerview.CoreRecyclerView;

public abstract class ActivityAddUserBinding extends ViewDataBinding {
  @NonNull
  public final View cancel;

  @NonNull
  public final View close;

  @NonNull
  public final EditText ed;

  @NonNull
  public final CoreRecyclerView list;

  @NonNull
  public final View llSearch;

  @NonNull
  public final View noresult;

  @NonNull
  public final TextView number;

  protected ActivityAddUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View cancel, View close, EditText ed, CoreRecyclerView list, View llSearch, View noresult,
      TextView number) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.close = close;
    this.ed = ed;
    this.list = list;
    this.llSearch = llSearch;
    this.noresult = noresult;
    this.number = number;
  }
}
