/*
 * A dialog for choosing who uses a device from three options and saving that choice to the server.
 * Three checkboxes act as a single-choice group: clicking one restyles the three labels so the
 * clicked option looks selected and, if that box ended up checked, unchecks the other two. The
 * confirm handler maps the checked box to a fixed usage string and calls
 * LoginPresent.updateDeviceInfo, passing deviceUserRelaId, shebeihao and xm as given. On success
 * the dialog closes and the hosting activity finishes; on failure the server's message is shown.
 */
package com.melsania.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.melsania.R;
import com.melsania.net.BaseNetPresent;
import com.melsania.net.LoginPresent;

public class DialogBianjishebeiyongtu extends Dialog {

    private final String shebeihao;
    private final String xm;
    private final Button queding;
    private final Button quxiao;
    private int type = 0;
    private final Context context;
    private final TextView ziyong;
    private final TextView thdrsy;
    private final TextView wpsy;

    private final CheckBox ckziyong;
    private final CheckBox cktxdrsy;
    private final CheckBox ckwpsy;

    public DialogBianjishebeiyongtu(final Context context, int themeResId, final String deviceUserRelaId, final String shebeihao, final String xm, String yongtu) {
        super(context, themeResId);
        View contentView = View.inflate(context, R.layout.dialog_bianjishebeiyongtu, null);
        setContentView(contentView);
        this.context = context;
        this.shebeihao = shebeihao;
        this.xm = xm;
        queding = (Button) contentView.findViewById(R.id.queding);
        quxiao = (Button) contentView.findViewById(R.id.quxiao);
        // These views are looked up on the dialog rather than on contentView; this works because
        // setContentView has already attached the layout to the dialog's window.
        ziyong = (TextView) findViewById(R.id.ziyong);
        thdrsy = (TextView) findViewById(R.id.thdrsy);
        wpsy = (TextView) findViewById(R.id.wpsy);
        ckziyong = (CheckBox) findViewById(R.id.ckziyong);
        cktxdrsy = (CheckBox) findViewById(R.id.cktxdrsy);
        ckwpsy = (CheckBox) findViewById(R.id.ckwpsy);
        // setChecked does not fire the click listeners below, so the first option starts checked
        // while all three labels keep their layout styling until a box is clicked.
        ckziyong.setChecked(true);
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // chosen records whether any box is checked. If several were checked, the last test
                // wins: ckwpsy over cktxdrsy over ckziyong.
                boolean chosen = false;
                String newYongtu = "";
                if (ckziyong.isChecked()) {
                    newYongtu = "自用";
                    chosen = true;
                }
                if (cktxdrsy.isChecked()) {
                    newYongtu = "同行的人使用";
                    chosen = true;
                }
                if (ckwpsy.isChecked()) {
                    newYongtu = "物品使用";
                    chosen = true;
                }
                // Reached only when all three boxes are unchecked, for example after the user
                // clicks the only checked box again and so clears it.
                if (!chosen) {
                    Toast.makeText(context, "请选择设备使用者", Toast.LENGTH_SHORT).show();
                    return;
                }
                // xm is resent as the nickname, so the only field this request changes is the
                // usage.
                new LoginPresent().updateDeviceInfo(deviceUserRelaId, shebeihao, xm, newYongtu, new BaseNetPresent.ICallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        Toast.makeText(getContext(), "修改设备用途成功！", Toast.LENGTH_SHORT).show();
                        // Finishing relies on context being an Activity; any other Context makes
                        // the cast throw ClassCastException.
                        dismiss();
                        ((Activity) context).finish();
                    }

                    @Override
                    public void onFail(String desc) {
                        // The dialog stays open on failure, so the current selection can be
                        // submitted again.
                        Toast.makeText(getContext(), desc, Toast.LENGTH_SHORT).show();

                    }
                });
            }
        });
        // Each listener runs after the click has already toggled its box, so isChecked shows the
        // new state: the label is restyled as selected either way, but the other boxes are cleared
        // only when this one became checked.
        ckziyong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 0;
                // Selected look: white text on the graybutton color, while the other two labels go
                // back to black text on the border drawable.
                ziyong.setTextColor(context.getResources().getColor(R.color.white));
                ziyong.setBackgroundColor(context.getResources().getColor(R.color.graybutton));
                thdrsy.setTextColor(context.getResources().getColor(R.color.blacktext));
                thdrsy.setBackgroundResource(R.drawable.border);
                wpsy.setTextColor(context.getResources().getColor(R.color.blacktext));
                wpsy.setBackgroundResource(R.drawable.border);
                if (ckziyong.isChecked()) {
                    cktxdrsy.setChecked(false);
                    ckwpsy.setChecked(false);

                }
            }
        });
        cktxdrsy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 1;
                thdrsy.setTextColor(context.getResources().getColor(R.color.white));
                thdrsy.setBackgroundColor(context.getResources().getColor(R.color.graybutton));
                ziyong.setTextColor(context.getResources().getColor(R.color.blacktext));
                ziyong.setBackgroundResource(R.drawable.border);
                wpsy.setTextColor(context.getResources().getColor(R.color.blacktext));
                wpsy.setBackgroundResource(R.drawable.border);
                // Example: with 自用 checked, clicking this box checks it, then clears ckziyong and
                // ckwpsy, so confirm sends 同行的人使用.
                if (cktxdrsy.isChecked()) {
                    ckziyong.setChecked(false);
                    ckwpsy.setChecked(false);
                }
            }
        });
        ckwpsy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 2;
                wpsy.setTextColor(context.getResources().getColor(R.color.white));
                wpsy.setBackgroundColor(context.getResources().getColor(R.color.graybutton));
                thdrsy.setTextColor(context.getResources().getColor(R.color.blacktext));
                thdrsy.setBackgroundResource(R.drawable.border);
                ziyong.setTextColor(context.getResources().getColor(R.color.blacktext));
                ziyong.setBackgroundResource(R.drawable.border);
                // Example: clicking this box again while it is checked unchecks it; its label
                // keeps the selected styling and the other boxes stay as they were, so with none
                // checked confirm shows the prompt instead of sending.
                if (ckwpsy.isChecked()) {
                    ckziyong.setChecked(false);
                    cktxdrsy.setChecked(false);
                }
            }
        });

    }

}
