/*
 * Binds the map_friends_pop layout. mapBindings scans the view tree into a twelve-slot array: slot
 * 0 holds the root LinearLayout and slots 1 to 11 hold the ids in sViewsWithIds. The private
 * constructor casts those slots into the superclass fields and wraps slot 10 in a ViewStubProxy
 * that points back to this binding. Rebinding is driven by one dirty bit, and executeBindings also
 * runs the stub's binding once one exists.
 */
package com.tencent.qcloud.uipojo.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.base.widget.recyclerview.CoreRecyclerView;
import com.tencent.qcloud.uipojo.R;

public class MapFriendsPopBindingImpl extends MapFriendsPopBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Each slot here must match the bindings index cast in the constructor, e.g. list_group at 7
    // becomes the listGroup argument.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.group, 1);
    sViewsWithIds.put(R.id.txt_group, 2);
    sViewsWithIds.put(R.id.txt_line_group, 3);
    sViewsWithIds.put(R.id.friend, 4);
    sViewsWithIds.put(R.id.txt_friend, 5);
    sViewsWithIds.put(R.id.txt_line_friend, 6);
    sViewsWithIds.put(R.id.list_group, 7);
    sViewsWithIds.put(R.id.list_friend, 8);
    sViewsWithIds.put(R.id.empty, 9);
    sViewsWithIds.put(R.id.view_prompt, 10);
    sViewsWithIds.put(R.id.empty_btn, 11);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;

  public MapFriendsPopBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The count 12 is the root slot plus the eleven mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private MapFriendsPopBindingImpl(android.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // The arguments follow the superclass parameter order: slot 9 (empty), 11 (empty_btn), 4
    // (friend), 1 (group), 8 (list_friend), 7 (list_group) and so on. Only slot 10 is wrapped in a
    // proxy rather than cast.
    super(bindingComponent, root, 0, (LinearLayout) bindings[9], (Button) bindings[11], (LinearLayout) bindings[4], (LinearLayout) bindings[1], (CoreRecyclerView) bindings[8], (CoreRecyclerView) bindings[7], (TextView) bindings[5], (TextView) bindings[2], (View) bindings[6], (View) bindings[3], new ViewStubProxy((ViewStub) bindings[10]));
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Setting the container lets a binding created when the stub inflates run as a child of this
    // one.
    this.viewPrompt.setContainingBinding(this);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The constructor leaves this at 1, so hasPendingBindings reports true until
        // executeBindings resets it to 0.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // The proxy has no binding until the stub is inflated with one, so the child pass runs only
    // after that.
    if (this.viewPrompt.getBinding() != null) {
      executeBindingsOn(viewPrompt.getBinding());
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
