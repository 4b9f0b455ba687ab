/*
 * Binds the contact_fragment layout. mapBindings scans the tree into a nine-slot array: slot 0
 * holds the root LinearLayout and slots 1 to 8 hold the ids in sViewsWithIds. The private
 * constructor casts those slots into the superclass fields and wraps the stub at slot 7 in a
 * ViewStubProxy. One dirty bit drives rebinding, and executeBindings clears it and then runs the
 * stub's binding once the stub has been inflated with one.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.base.widget.recyclerview.CoreRecyclerView;
import com.tencent.qcloud.uikit.common.widget.gatherimage.SynthesizedImageView;
import com.tencent.qcloud.uipojo.R;

public class ContactFragmentBindingImpl extends ContactFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // These slot numbers decide which bindings index each cast in the constructor reads, so
    // changing one means changing both places.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.new_friends, 1);
    sViewsWithIds.put(R.id.profile_icon, 2);
    sViewsWithIds.put(R.id.number, 3);
    sViewsWithIds.put(R.id.contact_root, 4);
    sViewsWithIds.put(R.id.list, 5);
    sViewsWithIds.put(R.id.empty, 6);
    sViewsWithIds.put(R.id.view_prompt, 7);
    sViewsWithIds.put(R.id.empty_btn, 8);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;

  public ContactFragmentBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The count 9 is the root slot plus the eight mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private ContactFragmentBindingImpl(android.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // The arguments follow the superclass parameter order: slot 4 (contact_root), then slot 6
    // (empty), slot 8 (empty_btn), slot 5 (list) and so on. The stub at slot 7 is wrapped in a
    // proxy instead of being cast to a view type.
    super(bindingComponent, root, 0, (FrameLayout) bindings[4], (RelativeLayout) bindings[6], (Button) bindings[8], (CoreRecyclerView) bindings[5], (RelativeLayout) bindings[1], (TextView) bindings[3], (SynthesizedImageView) bindings[2], new ViewStubProxy((ViewStub) bindings[7]));
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Registering this binding as the container lets a layout inflated later from the stub bind as
    // a child of this one.
    this.viewPrompt.setContainingBinding(this);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Set to 1 by the constructor, so hasPendingBindings stays true until the first
        // executeBindings.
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
    // Before the stub is inflated the proxy has no binding, so this step is skipped; afterwards
    // the child's pending bindings run in the same pass.
    if (this.viewPrompt.getBinding() != null) {
      executeBindingsOn(viewPrompt.getBinding());
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
