/*
 * Lets the user edit a display name in a fixed-size dialog. The field starts with the text of the
 * passed TextView, and the queding button sends the new name through LoginPresent.updateUserInfo.
 * On success the name is written to UserManager, to the TextView and to the UserinfoManager user
 * record, then the dialog closes. On failure the server message is shown as a toast and the dialog
 * stays open.
 */
package com.melsania.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.common.base.UserManager;
import com.melsania.R;
import com.melsania.common.DensityUtil;
import com.melsania.common.UserinfoManager;
import com.melsania.net.BaseNetPresent;
import com.melsania.net.LoginPresent;

public class DialogBianjixinming extends Dialog {
    private final Button  queding;
    private final Button  quxiao;
    private final EditText nickname;
    private final View    cha;
    /**
     * Holds the name as read when the dialog was built. A later successful save does not change
     * it, so getxm keeps returning the name from before the edit.
     */
    private final String  xm;

    public DialogBianjixinming(Context context, final int theme,
                               final TextView nameView) {
        super(context, theme);
        View v = View.inflate(context, R.layout.dialog_bianjixinming, null);
        this.setContentView(v);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // The sizes are in dp and converted to pixels, so the window is 282 by 152 dp; at density
        // 2.0 that is 564 by 304 px.
        p.height = DensityUtil.dip2px(context, 152);
        p.width = DensityUtil.dip2px(context, 282);
        dialogWindow.setAttributes(p);
        this.xm = nameView.getText().toString();
        queding = v.findViewById(R.id.queding);
        quxiao = v.findViewById(R.id.quxiao);
        nickname = v.findViewById(R.id.nickname);
        nickname.setText(this.xm);
        cha = v.findViewById(R.id.cha);
        cha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The cha view only clears the field. Saving right after it hits the empty-name
                // check and sends nothing.
                nickname.setText("");
            }
        });
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Cancel closes the dialog without a request, so nameView and the stored user data
                // keep the old name.
                DialogBianjixinming.this.dismiss();
            }
        });
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final String newXm = nickname.getText().toString();
                final LoginPresent loginSendPresent = new LoginPresent();
                // TextUtils.isEmpty rejects only the empty string, so a name made only of spaces
                // passes this check and is sent.
                if (TextUtils.isEmpty(newXm)) {
                    Toast.makeText(DialogBianjixinming.this.getContext(), "请输入姓名",
                                   Toast.LENGTH_SHORT)
                         .show();
                } else {
                    // The dialog stays open while the request runs, and only the callbacks below
                    // close it or report an error.
                    loginSendPresent
                            .updateUserInfo(newXm,
                                            new BaseNetPresent.ICallBack() {
                                                @Override
                                                public void onSuccess(Object data) {
                                                    // The new name goes to UserManager, then to the
                                                    // visible TextView, then to the UserinfoManager
                                                    // record, so every place that shows the name agrees
                                                    // once the dialog closes.
                                                    UserManager.getInstance().updateName(newXm);
                                                    Toast.makeText(DialogBianjixinming.this.getContext(), "修改成功",
                                                                   Toast.LENGTH_SHORT)
                                                         .show();
                                                    nameView.setText(newXm);
                                                    UserinfoManager.getInstance()
                                                                   .getUserinfo().getUser()
                                                                   .setUserName(newXm);
                                                    DialogBianjixinming.this.dismiss();

                                                }

                                                @Override
                                                public void onFail(String msg) {
                                                    // Failure leaves the typed text in place so the user
                                                    // can correct it and press queding again.
                                                    Toast.makeText(DialogBianjixinming.this.getContext(), msg,
                                                                   Toast.LENGTH_SHORT)
                                                         .show();
                                                }
                                            });
                }
            }
        });


    }

    public String getxm() {
        return xm;
    }
}
