/*
 * Binds the layout's nine views by id. The static table assigns each id a slot in the array that
 * mapBindings fills; the constructor casts slots 1 to 9 to their declared types for the base
 * fields and keeps slot 0 as the root. No variables or observable fields exist, so setVariable,
 * onFieldChange and executeBindings change nothing beyond the dirty flag that hasPendingBindings
 * reads.
 */
package com.tencent.qcloud.uipojo.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.common.base.widget.LineControllerView;
import com.common.base.widget.recyclerview.CoreRecyclerView;
import com.tencent.qcloud.uikit.common.widget.gatherimage.SynthesizedImageView;
import com.tencent.qcloud.uipojo.R;

public class ActivityGroupDetailBindingImpl extends ActivityGroupDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Values are slots in the bindings array. For example, R.id.switch_btn maps to 8, which
        // the constructor casts to CompoundButton for switchBtn, so any index changed here must be
        // changed in the casts too.
        sViewsWithIds.put(R.id.profile_icon, 1);
        sViewsWithIds.put(R.id.group_name, 2);
        sViewsWithIds.put(R.id.group_member_bar, 3);
        sViewsWithIds.put(R.id.list, 4);
        sViewsWithIds.put(R.id.group_member_title, 5);
        sViewsWithIds.put(R.id.group_code, 6);
        sViewsWithIds.put(R.id.member_location, 7);
        sViewsWithIds.put(R.id.switch_btn, 8);
        sViewsWithIds.put(R.id.exter_group, 9);
    }
    // views
    @NonNull
    private final View mboundView0;

    public ActivityGroupDetailBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 10 is the root slot plus nine id slots, one more than the largest index (9, for
        // exter_group).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityGroupDetailBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's field-name order, not slot order: exterGroup
        // comes first but reads slot 9, and profileIcon comes eighth but reads slot 1.
        super(bindingComponent, root, 0
            , (View) bindings[9]
            , (LineControllerView) bindings[6]
            , (View) bindings[3]
            , (LineControllerView) bindings[5]
            , (TextView) bindings[2]
            , (CoreRecyclerView) bindings[4]
            , (View) bindings[7]
            , (SynthesizedImageView) bindings[1]
            , (CompoundButton) bindings[8]
            );
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit marks the single pending pass. The field starts as all ones, so the
                // binding is pending from creation even before this runs.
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
        // Flags are read and cleared under the same lock as invalidateAll; no expressions are
        // bound, so clearing completes the pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
