/*
 * Item decoration that reserves a 1px gap beside each child and paints it light grey. HORIZONTAL
 * puts the gap below each child, and any other value puts it to the right.
 */
package com.common.base.widget.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 1px divider: HORIZONTAL draws a line under each row, VERTICAL one to the right of each column.
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {
    private static final int DIVIDER_COLOR = 0xFFE5E5E5;
    private final int mOrientation;
    private final Paint mPaint = new Paint();

    public RecyclerViewDivider(Context context, int orientation) {
        mOrientation = orientation;
        mPaint.setColor(DIVIDER_COLOR);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any orientation value other than HORIZONTAL takes the VERTICAL branch.
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            // One pixel of bottom offset leaves room exactly where onDraw paints the line.
            outRect.set(0, 0, 0, 1);
        } else {
            outRect.set(0, 0, 1, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only children currently laid out are drawn, including the last one, so a line also
        // appears under the final row.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (mOrientation == LinearLayoutManager.HORIZONTAL) {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + 1, mPaint);
            } else {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + 1, child.getBottom(), mPaint);
            }
        }
    }
}
