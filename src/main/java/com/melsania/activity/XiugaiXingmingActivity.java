/*
 * A name-edit screen that reads one text field and, if it is non-empty, sends it through
 * LoginPresent.updateUserInfo, closing on success and showing the returned message on failure.
 */
package com.melsania.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.melsania.R;
import com.melsania.common.Util;
import com.melsania.net.BaseNetPresent;
import com.melsania.net.LoginPresent;

public class XiugaiXingmingActivity extends CommanActivity {

    /**
     * The name field is bound to the view with id editjmm in activity_xiugai_xingming.
     */
    private EditText editxm;
    private EditText editxmm;
    private EditText editqrmm;
    private Button btnqueding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiugai_xingming);
        Util.initTitlebar("修改姓名",this);

        editxm = (EditText) findViewById(R.id.editjmm);
        btnqueding = (Button) findViewById(R.id.btnqueding);
        btnqueding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String username = editxm.getText().toString();
                LoginPresent loginPresent = new LoginPresent();
                // isEmpty checks only the length, so a name of only spaces (e.g. " ", length 1) is
                // still sent.
                if(TextUtils.isEmpty(username)){
                    Toast.makeText(getApplicationContext(),"请输入姓名",Toast.LENGTH_SHORT).show();
                }else{
                    loginPresent.updateUserInfo(username, new BaseNetPresent.ICallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            Toast.makeText(getApplicationContext(),"修改成功",Toast.LENGTH_SHORT).show();
                            // Closing on success returns to the screen that opened this one;
                            // failures keep the screen open for another try.
                            XiugaiXingmingActivity.this.finish();
                        }

                        @Override
                        public void onFail(String msg) {
                            Toast.makeText(getApplicationContext(),msg,Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }
}
