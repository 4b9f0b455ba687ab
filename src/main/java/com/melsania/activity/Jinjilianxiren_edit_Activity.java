/*
 * Edits a contact record passed in through Intent extras: onCreate reads the id, userUrgencyId,
 * userId, name and phone extras and fills the two input fields. It wires two actions to
 * LoginPresent. The title bar's right-hand text deletes the record by userUrgencyId. The bottom
 * button sends an update with the id, both id strings and the edited text. Each action shows a
 * toast and closes the screen on success, and on failure only shows the message it got back.
 */
package com.melsania.activity;

import android.content.Intent;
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

public class Jinjilianxiren_edit_Activity extends CommanActivity {
    private Button wancheng;
    private EditText name, phone;
    private String sname, sphone, userUrgencyId, userId;
    private int id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tianjijinjilianxiren);
        // The delete runs as soon as the text is tapped, with no confirmation step; the listener
        // can only fire after onCreate returns, so userUrgencyId has been read from the Intent by
        // then.
        Util.initTitlebar_righttext("编辑紧急联系人", this,"删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LoginPresent().deleteContact(userUrgencyId,new BaseNetPresent.ICallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        Toast.makeText(getApplicationContext(), "删除成功！", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onFail(String msg) {
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        wancheng = findViewById(R.id.wancheng);
        wancheng.setText("保存");
        Intent intent = getIntent();
        // A missing "id" extra gives 0 and missing string extras stay null; these values are sent
        // unchanged to updateContact and deleteContact.
        id = intent.getIntExtra("id",0);
        sname = intent.getStringExtra("name");
        sphone = intent.getStringExtra("phone");
        userUrgencyId = intent.getStringExtra("userUrgencyId");
        userId = intent.getStringExtra("userId");
        name = findViewById(R.id.name);
        name.setText(sname);
        phone = findViewById(R.id.editconfirm);
        phone.setText(sphone);
        wancheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String n = name.getText().toString();
                final String p = phone.getText().toString();
                // Both fields must be non-empty, and `|` evaluates both checks; text is not
                // trimmed, so a field of only spaces passes and is sent as typed.
                if(TextUtils.isEmpty(n)|TextUtils.isEmpty(p)){
                    Toast.makeText(getApplication(), "输入不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The record keeps the id values it was opened with; only the name and phone come
                // from the inputs.
                new LoginPresent().updateContact(id,userId,userUrgencyId,n,p,new BaseNetPresent.ICallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        Toast.makeText(getApplication(), "保存成功！", Toast.LENGTH_SHORT).show();
                        finish();

                    }

                    @Override
                    public void onFail(String msg) {
                        Toast.makeText(getApplication(), msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
