/*
 * Frame that wraps a full-size RecyclerView and wires it to one adapter, defaulting to a vertical
 * LinearLayoutManager when none has been given; the adapter is kept for getAdapter.
 */
package com.common.base.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A RecyclerView filling this frame, set up with one BaseQuickAdapter.
 */
public class CoreRecyclerView extends FrameLayout {
    private final RecyclerView mRecyclerView;
    private BaseQuickAdapter mAdapter;

    public CoreRecyclerView(Context context) {
        this(context, null);
    }

    public CoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Uses a vertical list unless a layout manager is already set; returns the adapter. */
    public <A extends BaseQuickAdapter> A init(A adapter) {
        // A manager set earlier, through getRecyclerView or the two-argument init, is left in
        // place.
        if (mRecyclerView.getLayoutManager() == null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        mAdapter = adapter;
        mRecyclerView.setAdapter(adapter);
        return adapter;
    }

    /**
     * The manager is set before delegating, so the one-argument init sees it and does not replace
     * it with the default list.
     */
    public <A extends BaseQuickAdapter> A init(RecyclerView.LayoutManager layoutManager, A adapter) {
        mRecyclerView.setLayoutManager(layoutManager);
        return init(adapter);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }
}
