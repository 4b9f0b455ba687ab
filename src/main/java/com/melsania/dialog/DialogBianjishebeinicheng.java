/*
 * A fixed-size dialog that lets the user edit a device's nickname and send it to the server. The
 * constructor inflates the layout, sizes the window, fills the text field with xm and wires three
 * click handlers: one clears the field, one dismisses the dialog, and one validates and submits.
 * Submission passes deviceUserRelaId, shebeihao, the new name and yongtu to
 * LoginPresent.updateDeviceInfo. On success the dialog closes and the hosting activity finishes;
 * on failure the returned message is shown and the dialog stays open.
 */
package com.melsania.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.melsania.R;
import com.melsania.common.DensityUtil;
import com.melsania.net.BaseNetPresent;
import com.melsania.net.LoginPresent;

/**
 * 编辑设备的昵称
 */

public class DialogBianjishebeinicheng extends Dialog {
    private final String shebeihao;
    private final String xm;
    private final Button queding;
    private final Button quxiao;
    private final EditText nickname;
    private final View cha;

    public DialogBianjishebeinicheng(Context context, int themeResId, final String deviceUserRelaId, final String shebeihao, final String xm, final String yongtu) {
        super(context, themeResId);
        View contentView = View.inflate(context, R.layout.dialog_bianjishebeinicheng, null);
        setContentView(contentView);
        Window window = getWindow();
        // The size is given in dp and converted to pixels, so 282 by 152 dp keeps the same
        // physical size on screens of any density.
        WindowManager.LayoutParams params = window.getAttributes();
        //单位转化为分辨率相关的dip
        params.height = DensityUtil.dip2px(context, 152);
        //单位转化为分辨率相关的dip
        params.width = DensityUtil.dip2px(context, 282);
        // The edited params take effect on the window only once they are written back here.
        window.setAttributes(params);
        this.shebeihao = shebeihao;
        this.xm = xm;
        queding = (Button) contentView.findViewById(R.id.queding);
        quxiao = (Button) contentView.findViewById(R.id.quxiao);
        nickname = (EditText) contentView.findViewById(R.id.nickname);
        // The field starts with xm, so confirming without any edit resends that same value.
        nickname.setText(xm);
        cha = contentView.findViewById(R.id.cha);
        cha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nickname.setText("");
            }
        });
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String newNickname = nickname.getText().toString();
                // TextUtils.isEmpty catches only null or zero-length text, so blank input stops
                // here before any network call, but whitespace-only text still goes through.
                if (TextUtils.isEmpty(newNickname)) {
                    Toast.makeText(getContext(), "输入为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // yongtu is passed through unchanged from the constructor, so only the nickname
                // differs from what the caller supplied.
                new LoginPresent().updateDeviceInfo(deviceUserRelaId, shebeihao, newNickname, yongtu, new BaseNetPresent.ICallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        Toast.makeText(getContext(), "修改昵称成功！", Toast.LENGTH_SHORT).show();
                        // Finishing relies on context being an Activity; any other Context makes
                        // the cast throw ClassCastException.
                        dismiss();
                        ((Activity) context).finish();

                    }

                    @Override
                    public void onFail(String desc) {
                        // The dialog is left open here, so the user can retry with the same or an
                        // edited name.
                        Toast.makeText(getContext(), desc, Toast.LENGTH_SHORT).show();

                    }
                });
            }
        });

    }

}
