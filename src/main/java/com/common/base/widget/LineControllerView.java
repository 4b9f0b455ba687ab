/*
 * Builds a horizontal settings row in code: a title read from the XML android:text attribute, a
 * grey value text, and a 24dp icon that stays hidden until setIcon2 is called.
 */
package com.common.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;

/**
 * Setting row: the title from android:text on the left, then a value text and an optional icon on
 * the right.
 */
public class LineControllerView extends LinearLayout {
    private final TextView mValue;
    private final ImageView mIcon2;

    public LineControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = SizeUtils.dp2px(16);
        setPadding(padding, 0, padding, 0);
        setMinimumHeight(SizeUtils.dp2px(50));

        // Only android:text is requested, so index 0 of the TypedArray is that attribute; the
        // array is recycled right after reading, as TypedArray requires.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        TextView title = new TextView(context);
        title.setText(a.getText(0));
        a.recycle();
        title.setTextColor(0xFF333333);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Zero width with weight 1 makes the title take all leftover width, which pushes the value
        // and icon to the right edge.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mValue = new TextView(context);
        mValue.setTextColor(0xFF999999);
        mValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(mValue, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mIcon2 = new ImageView(context);
        // Starts GONE so it takes no space, and the value text sits flush right until an icon is
        // set.
        mIcon2.setVisibility(View.GONE);
        LayoutParams iconParams = new LayoutParams(SizeUtils.dp2px(24), SizeUtils.dp2px(24));
        iconParams.leftMargin = SizeUtils.dp2px(8);
        addView(mIcon2, iconParams);
    }

    public void setValue(String value) {
        mValue.setText(value);
    }

    public void setIcon2(int resId) {
        mIcon2.setImageResource(resId);
        mIcon2.setVisibility(View.VISIBLE);
    }
}
