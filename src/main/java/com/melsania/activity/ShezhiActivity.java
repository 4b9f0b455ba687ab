/*
 * Settings screen: shows the app version name, logs out, opens the change-password screen and
 * clears cached application data. Logout reports an event, opens the login screen and then wipes
 * the saved phone and login bean. It then starts an asynchronous IM logout and closes.
 */
package com.melsania.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.uikit.StatManager;
import com.tencent.qcloud.uikit.TUIKit;
import com.melsania.R;
import com.melsania.common.DataCleanManager;
import com.melsania.common.JumpManager;
import com.melsania.common.Util;

public class ShezhiActivity extends CommanActivity {

    private TextView banbenhao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shezhi);
        Util.initTitlebar("设置", this);

        banbenhao = (TextView) findViewById(R.id.banbenhao);
        String name = Util.getAppVersionName(ShezhiActivity.this);
        // Concatenating with "" makes a null version name display as the text "null" rather than
        // throwing.
        banbenhao.setText(""+name);

        findViewById(R.id.bttuichudenglu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatManager.instance.reportEvent("Setting");
                // The login screen is started first, but a newly started activity only runs after
                // this click handler returns, so the stored data below is already cleared by then.
                JumpManager.goToLoginActivity(ShezhiActivity.this);

                // The phone entry is overwritten with the literal text "null", not removed.
                Util.write("phone", "null", getApplicationContext());
                // Clearing the saved login bean makes WelcomeActivity take its navToLogin branch
                // on the next launch.
                Util.writeLoginBean(null, ShezhiActivity.this);
                // Logout completes asynchronously after finish(); TUIKit.unInit runs only on
                // success, and errors are ignored.
                TIMManager.getInstance().logout(new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {

                    }

                    @Override
                    public void onSuccess() {
                        TUIKit.unInit();
                    }
                });

                finish();
            }
        });

        findViewById(R.id.xiugaimima).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen closes after the password screen is opened, so going back from it
                // does not return here.
                JumpManager.goToXiugaipasswordActivity(ShezhiActivity.this);
                finish();
            }
        });

        findViewById(R.id.qingchuhuancun).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String dirName=new String();
                DataCleanManager.cleanApplicationData(getApplicationContext(),dirName);
                // The success toast is shown as soon as cleanApplicationData returns, without
                // checking any result.
                Toast.makeText(getApplicationContext(),"清除缓存成功！",Toast.LENGTH_SHORT).show();
            }
        });


    }
}
