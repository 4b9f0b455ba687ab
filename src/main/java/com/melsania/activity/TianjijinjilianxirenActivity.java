/*
 * Collects a contact name and phone number and submits them with LoginPresent.addjinjilianren.
 * Both fields must be non-empty before the request is made. On success an event is reported, a
 * toast is shown and the screen closes; on failure the server's message is shown and the entered
 * text stays for another try.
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

public class TianjijinjilianxirenActivity extends CommanActivity {

    private Button wancheng;
    private EditText name,phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tianjijinjilianxiren);
        Util.initTitlebar("添加紧急联系人",this);

        wancheng = (Button) findViewById(R.id.wancheng);
        name = (EditText) findViewById(R.id.name);
        // The phone field is looked up by the id editconfirm in this screen's own layout.
        phone = (EditText) findViewById(R.id.editconfirm);

        wancheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String title = name.getText().toString();
                String nr = phone.getText().toString();

                // TextUtils.isEmpty is true only for null or zero length, so input made only of
                // spaces passes this check and is sent.
                if (TextUtils.isEmpty(title)|TextUtils.isEmpty(nr)){
                    Toast.makeText(getApplication(),"输入不能为空！",Toast.LENGTH_SHORT).show();
                }else {
                    LoginPresent loginPresent = new LoginPresent();
                    // The name is sent as the first argument and the number as the second.
                    loginPresent.addjinjilianren(title, nr, new BaseNetPresent.ICallBack() {
                        @Override
                        public void onSuccess(Object Data) {
                            StatManager.instance.reportEvent("Add_to_contacts");
                            Toast.makeText(getApplication(),"添加成功！",Toast.LENGTH_SHORT).show();
                            finish();
                        }

                        @Override
                        public void onFail(String message) {
                            Toast.makeText(getApplication(),message,Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }
}
