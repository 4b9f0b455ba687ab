/*
 * Shows one bound device from values passed in the launching Intent. Two rows open edit dialogs,
 * and a button unbinds the device through LoginPresent.unBindingByUser. The activity's fields
 * carry the Intent values to the text views, the dialogs and the unbind request. The click
 * listeners are registered before the fields are filled, but they read the fields only when
 * clicked, so they see the loaded values.
 */
package com.melsania.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qcloud.uikit.StatManager;
import com.melsania.R;
import com.melsania.common.Util;
import com.melsania.dialog.DialogBianjishebeinicheng;
import com.melsania.dialog.DialogBianjishebeiyongtu;
import com.melsania.net.BaseNetPresent;
import com.melsania.net.LoginPresent;

public class ShebeixiangqingActivity extends CommanActivity {
    private Button btjbsb;
    private TextView edxm,edshijian,eddianliang,edshebeihao,edyongtu;
    /**
     * Copied from the Intent in onCreate; any extra the caller left out stays null and is passed
     * on as null to the dialogs or the unbind call.
     */
    private String xm,shijian,dianliang,shebeihao,deviceId,deviceUserRelaId,shebeiyongtu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shebeixiangqing);
        Util.initTitlebar("设备详情", this);
        // Registering before the extras are read works because deviceUserRelaId, shebeihao, xm and
        // shebeiyongtu are read only when the row is clicked.
        findViewById(R.id.shebeinicheng).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both dialogs receive the same four values and the dialogxiaochuan style; they
                // differ only in the dialog class opened.
                new DialogBianjishebeinicheng(ShebeixiangqingActivity.this,R.style.dialogxiaochuan,deviceUserRelaId,shebeihao,xm,shebeiyongtu).show();
            }
        });
        findViewById(R.id.shebeiyongtu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DialogBianjishebeiyongtu(ShebeixiangqingActivity.this,R.style.dialogxiaochuan,deviceUserRelaId,shebeihao,xm,shebeiyongtu).show();
            }
        });
        Intent intent = getIntent();
        xm = intent.getStringExtra("xm");
        shijian = intent.getStringExtra("shijian");
        dianliang = intent.getStringExtra("dianliang");
        shebeihao = intent.getStringExtra("shebeihao");
        deviceId = intent.getStringExtra("deviceId");
        deviceUserRelaId = intent.getStringExtra("deviceUserRelaId");
        shebeiyongtu = intent.getStringExtra("shebeiyongtu");

        edxm = (TextView) findViewById(R.id.cfcs);
        edshijian = (TextView) findViewById(R.id.shijian);
        edshebeihao = (TextView) findViewById(R.id.shebeihao);
        eddianliang = (TextView) findViewById(R.id.dianliang);
        edyongtu = (TextView) findViewById(R.id.sbyt);
        edxm.setText(xm);
        edshijian.setText(shijian);
        edshebeihao.setText(shebeihao);
        // A percent sign is appended, so "85" displays as "85%"; a missing extra shows "null%",
        // because string concatenation turns null into "null".
        eddianliang.setText(dianliang+"%");
        edyongtu.setText(shebeiyongtu);

        btjbsb = (Button) findViewById(R.id.btjbsb);
        btjbsb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginPresent loginPresent = new LoginPresent();
                // The unbind request is keyed by deviceId, not by deviceUserRelaId; the raw
                // ICallBack means the success result arrives as Object and is not used.
                loginPresent.unBindingByUser(deviceId, new BaseNetPresent.ICallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        StatManager.instance.reportEvent("Delete_device");
                        Toast.makeText(getApplicationContext(),"解绑成功！",Toast.LENGTH_SHORT).show();
                        // Closing returns to the screen that launched this one once the device is
                        // unbound.
                        finish();
                    }

                    @Override
                    public void onFail(String message) {
                        Toast.makeText(getApplicationContext(),message,Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
