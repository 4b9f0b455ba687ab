/*
 * Lets the user set a new password after an SMS step. The phone number and SMS code come from the
 * launching Intent. The two typed passwords are checked, and MD5 digests of both go to the server
 * through LoginPresent.updatePassword. On success the stored token is overwritten, an event is
 * reported and the screen closes; on failure the server's message is shown.
 */
package com.melsania.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.tencent.qcloud.uikit.StatManager;
import com.melsania.R;
import com.melsania.common.Util;
import com.melsania.net.BaseNetPresent;
import com.melsania.net.LoginPresent;

public class SetNewPasswordActivity extends CommanActivity {
    private EditText editnewpassword,editconfirm;
    private Button btnqueding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_new_password);
        Util.initTitlebar("设置新密码", this);
        // Both extras are read once and are final so the anonymous listener and callback below can
        // capture them; either is null if the caller did not put that extra.
        final String phone = getIntent().getStringExtra("phone");
        final String smscode = getIntent().getStringExtra("smscode");

        editnewpassword = (EditText) findViewById(R.id.editnewpassword);
        editconfirm = (EditText) findViewById(R.id.editconfirm);
        btnqueding = (Button) findViewById(R.id.btnqueding);

        btnqueding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mima = editnewpassword.getText().toString();
                String qrmima = editconfirm.getText().toString();

                // The empty check runs before the match check, so two empty fields get the
                // empty-input message rather than passing as equal.
                if (TextUtils.isEmpty(mima)|TextUtils.isEmpty(qrmima)){
                    Toast.makeText(getApplicationContext(), "输入不能为空", Toast.LENGTH_SHORT).show();
                }else if (!mima.equals(qrmima)){
                    Toast.makeText(getApplicationContext(), "两次密码输入不一致", Toast.LENGTH_SHORT).show();
                }
                else {
                    LoginPresent loginPresent = new LoginPresent();
                    // Both fields are hashed with Util.getStringMD5 before sending, so
                    // updatePassword only receives digests; because the inputs are equal here, the
                    // two digests are equal as well.
                    String newpassword = Util.getStringMD5(mima);
                    String confirmpassword = Util.getStringMD5(qrmima);

                    loginPresent.updatePassword(phone, smscode, newpassword, confirmpassword, new BaseNetPresent.ICallBack<String>() {
                        @Override
                        public void onSuccess(String Data) {
                            // Overwrites the saved "token" entry with an empty string once the
                            // server accepts the change.
                            Util.write("token","",SetNewPasswordActivity.this);
                            StatManager.instance.reportEvent("Find_password");
                            // Data is the server's reply text, shown to the user as is.
                            Toast.makeText(getApplicationContext(), Data, Toast.LENGTH_SHORT).show();
                            finish();
                        }

                        @Override
                        public void onFail(String message) {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

                        }
                    });
                }


            }
        });
    }
}
