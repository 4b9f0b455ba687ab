/*
 * RecyclerView adapter base. It inflates every row from one layout id, binds each item through the
 * subclass's convert, and can slide each row in from below the first time its position is
 * attached.
 */
package com.common.base.widget.recyclerview;

import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of items, each shown in a row inflated from one layout and filled by convert.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public static final int SLIDEIN_BOTTOM = 3;

    private final int mLayoutResId;
    private List<T> mData = new ArrayList<>();
    private int mAnimationType;
    /**
     * Highest position already animated; -1 means none, so position 0 animates first.
     */
    private int mLastAnimatedPosition = -1;

    public BaseQuickAdapter(int layoutResId) {
        mLayoutResId = layoutResId;
    }

    protected abstract void convert(K helper, T item);

    public void setNewData(List<T> data) {
        // A null list becomes an empty one, so getItemCount and onBindViewHolder never see null.
        mData = data == null ? new ArrayList<T>() : data;
        // Reset so the rows of the new data animate again.
        mLastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    /** SLIDEIN_BOTTOM (the one type the app uses) slides each row in from below the first time it appears. */
    public void openLoadAnimation(int animationType) {
        mAnimationType = animationType;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder created is always a plain BaseViewHolder, so K should be BaseViewHolder
        // itself.
        return (K) new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        // Only positions past the highest animated one slide in. After rows 0 to 5 have shown,
        // scrolling back to row 3 does nothing, while row 6 animates and becomes the new mark.
        if (mAnimationType == SLIDEIN_BOTTOM && position > mLastAnimatedPosition) {
            View view = holder.itemView;
            ObjectAnimator.ofFloat(view, "translationY", view.getMeasuredHeight(), 0).setDuration(300).start();
            mLastAnimatedPosition = position;
        }
    }
}
