/*
 * Builds an action sheet from a string array kept in the fragment arguments and forwards each row
 * tap to a listener with that row's index. Use newInstance, so that the items and the listener are
 * both set before onCreateDialog runs.
 */
package com.tencent.qcloud.uipojo.widget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.common.dialog.ActionSheetDialog;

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
        ActionSheetDialog sheet = new ActionSheetDialog(getActivity()).builder();
        String[] items = getArguments().getStringArray("items");
        for (int i = 0; i < items.length; i++) {
            // Copies the index into a final local so each lambda captures its own value; tapping
            // the third item reports 2.
            final int which = i;
            sheet.addSheetItem(items[i], ActionSheetDialog.SheetItemColor.Blue, w -> mListener.onClick(which));
        }
        return sheet.getDialog();
    }
}
