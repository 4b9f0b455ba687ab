/*
 * A password-change screen with old, new and confirm fields, each paired with an eye icon that
 * shows or hides its text. Each toggle keeps the field's original input type and a 0/1 flag,
 * switching between type 128 and that original on each tap. The confirm button requires all three
 * fields to be non-empty. It then sends the stored login token, the old password as typed and MD5
 * digests of the new and confirm values to LoginPresent.xiugaimima. The screen closes on success
 * and shows the returned message on failure.
 */
package com.melsania.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.melsania.R;
import com.melsania.common.Util;
import com.melsania.net.BaseNetPresent;
import com.melsania.net.LoginPresent;

public class XiugaiPasswordActivity extends CommanActivity {

    private EditText editjmm;
    private EditText editxmm;
    private EditText editqrmm;
    private Button btnqueding;
    private ImageView xianshi1;
    private ImageView xianshi2;
    private ImageView xianshi3;

    /**
     * Toggle flags for the three fields: 0 means the original input type is in use, 1 means type
     * 128 is set.
     */
    private int tag1 = 0;
    private int tag2 = 0;
    private int tag3 = 0;

    /**
     * Each field's input type from the layout, captured in onCreate before any toggle, so the hide
     * branch restores exactly what the layout defined.
     */
    private int jmmInputType;
    private int xmmInputType;
    private int qrmmInputType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiugai_password);
        Util.initTitlebar("修改密码",this);

        editjmm = (EditText) findViewById(R.id.editjmm);
        editxmm = (EditText) findViewById(R.id.editnewpassword);
        editqrmm = (EditText) findViewById(R.id.editconfirm);

        // Must be read before the first toggle; reading it later could capture type 128 instead of
        // the original.
        jmmInputType = editjmm.getInputType();
        xianshi1 = (ImageView) findViewById(R.id.xianshi1);
        xianshi1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tag1 == 0){
                    editjmm.setInputType(128);//设置明文
                    xianshi1.setImageResource(R.drawable.buxianshi);
                    tag1 = 1;
                }else {
                    // Restoring the saved type hides the text again, and the icon goes back to the
                    // "show" image.
                    editjmm.setInputType(jmmInputType);//设置密文
                    xianshi1.setImageResource(R.drawable.xianshi);
                    tag1 = 0;
                }
            }
        });

        xmmInputType = editxmm.getInputType();
        xianshi2 = (ImageView) findViewById(R.id.xianshi2);
        xianshi2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tag2 == 0){
                    editxmm.setInputType(128);//设置明文
                    xianshi2.setImageResource(R.drawable.buxianshi);
                    tag2 = 1;
                }else {
                    editxmm.setInputType(xmmInputType);//设置密文
                    xianshi2.setImageResource(R.drawable.xianshi);
                    tag2 = 0;
                }
            }
        });

        qrmmInputType = editqrmm.getInputType();
        xianshi3 = (ImageView) findViewById(R.id.xianshi3);
        xianshi3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tag3 == 0){
                    editqrmm.setInputType(128);//设置明文
                    xianshi3.setImageResource(R.drawable.buxianshi);
                    tag3 = 1;
                }else {
                    editqrmm.setInputType(qrmmInputType);//设置密文
                    xianshi3.setImageResource(R.drawable.xianshi);
                    tag3 = 0;
                }
            }
        });

        btnqueding = (Button) findViewById(R.id.btnqueding);
        btnqueding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPassword = editjmm.getText().toString();
                String newPassword = editxmm.getText().toString();
                String newPasswordConfirm = editqrmm.getText().toString();
                LoginPresent loginPresent = new LoginPresent();
                // Uses the non-short-circuit |, so all three checks run; if any field is empty a
                // toast is shown and no request is made.
                if(TextUtils.isEmpty(oldPassword)|TextUtils.isEmpty(newPassword)|TextUtils.isEmpty(newPasswordConfirm)){
                    Toast.makeText(getApplicationContext(),"输入不能为空！",Toast.LENGTH_SHORT).show();
                }else{
                    // The new and confirm values are not compared here; both are hashed with
                    // Util.getStringMD5 and sent as they are, while the old password goes
                    // unhashed, with the token from the saved login bean.
                    loginPresent.xiugaimima(Util.readLoginBean(XiugaiPasswordActivity.this).getToken(),oldPassword,Util.getStringMD5(newPassword),Util.getStringMD5(newPasswordConfirm), new BaseNetPresent.ICallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            Toast.makeText(getApplicationContext(),"修改成功！",Toast.LENGTH_SHORT).show();
                            // Closing on success returns the user to the previous screen.
                            XiugaiPasswordActivity.this.finish();
                        }
                        @Override
                        public void onFail(String msg) {
                            // On failure the screen stays open with the entered values, so the
                            // user can edit and retry.
                            Toast.makeText(getApplicationContext(),msg,Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }
}
