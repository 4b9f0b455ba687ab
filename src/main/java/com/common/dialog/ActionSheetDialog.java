/*
 * Builds a bottom-anchored, full-width dialog in code. builder creates the dialog and a cancel
 * row, and it must run before every other method, since they all use the dialog or its content
 * layout. Each addSheetItem call inserts a row above the cancel row, in call order and numbered
 * from 1. Tapping a row runs its listener and then dismisses the dialog.
 */
package com.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;

/**
 * Bottom sheet listing the added items above a cancel row. A tap dismisses the sheet and passes the
 * item's 1-based position to its listener.
 */
public class ActionSheetDialog {
    public enum SheetItemColor {
        /**
         * Each color is stored as a hex string and parsed when a row is built.
         */
        Blue("#037BFF");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private final Context context;
    private Dialog dialog;
    private LinearLayout content;
    private int itemCount;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.parseColor("#F2F2F2"));
        TextView cancel = row("取消", "#333333");
        // The lambda reads dialog when tapped, so it sees the instance assigned below.
        cancel.setOnClickListener(v -> dialog.dismiss());
        LinearLayout.LayoutParams params = rowParams();
        // The 8dp top margin shows the grey background as a gap between the items and cancel.
        params.topMargin = SizeUtils.dp2px(8);
        content.addView(cancel, params);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        // A transparent window background drops the default dialog frame so only the rows and grey
        // strip show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
        TextView item = row(name, color.color);
        // Numbers are 1-based and follow call order; which is captured per row so each listener
        // gets its own number.
        int which = ++itemCount;
        item.setOnClickListener(v -> {
            listener.onClick(which);
            dialog.dismiss();
        });
        // Items go above the cancel row, separated by 1px lines.
        LinearLayout.LayoutParams params = rowParams();
        params.bottomMargin = 1;
        // Inserting at which - 1 keeps the cancel row last: the first item goes to index 0 before
        // it, the second to index 1, and so on.
        content.addView(item, which - 1, params);
        return this;
    }

    public void show() {
        dialog.show();
    }

    /** The built sheet, for a DialogFragment to show. */
    public Dialog getDialog() {
        return dialog;
    }

    private TextView row(String text, String color) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextColor(Color.parseColor(color));
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        row.setGravity(Gravity.CENTER);
        row.setBackgroundColor(Color.WHITE);
        return row;
    }

    private LinearLayout.LayoutParams rowParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(50));
    }
}
