package com.tencent.qcloud.uipojo.widget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bottom list of choices above a cancel row. A tap dismisses it and passes the 0-based index of the
 * choice to the listener.
 */
public class IOSDialogFragment extends DialogFragment {

    public interface ButtomDialogListener {
        void onClick(int which);
    }

    private ButtomDialogListener mListener;

    public static IOSDialogFragment newInstance(String[] items, ButtomDialogListener listener) {
        IOSDialogFragment fragment = new IOSDialogFragment();
        Bundle args = new Bundle();
        args.putStringArray("items", items);
        fragment.setArguments(args);
        fragment.mListener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.parseColor("#F2F2F2"));
        String[] items = getArguments().getStringArray("items");
        for (int i = 0; i < items.length; i++) {
            final int which = i;
            TextView item = row(items[i]);
            item.setOnClickListener(v -> {
                mListener.onClick(which);
                dismiss();
            });
            LinearLayout.LayoutParams params = rowParams();
            params.bottomMargin = 1;
            content.addView(item, params);
        }
        TextView cancel = row("取消");
        cancel.setOnClickListener(v -> dismiss());
        LinearLayout.LayoutParams params = rowParams();
        params.topMargin = dp(8);
        content.addView(cancel, params);

        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    private TextView row(String text) {
        TextView row = new TextView(getActivity());
        row.setText(text);
        row.setTextColor(Color.parseColor("#037BFF"));
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        row.setGravity(Gravity.CENTER);
        row.setBackgroundColor(Color.WHITE);
        return row;
    }

    private LinearLayout.LayoutParams rowParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
