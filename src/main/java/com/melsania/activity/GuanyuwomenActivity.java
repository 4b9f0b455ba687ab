/*
 * About screen with two entries, the privacy policy and the user agreement. Each tap asks the
 * server for the text through a new LoginPresent and opens the result in the web view screen with
 * a matching title. Errors are shown as toasts.
 */
package com.melsania.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.melsania.R;
import com.melsania.common.JumpManager;
import com.melsania.common.Util;
import com.melsania.net.BaseNetPresent;
import com.melsania.net.LoginPresent;

/**
 * 关于我们
 *
 */

public class GuanyuwomenActivity extends CommanActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guanyuwomen);
        Util.initTitlebar("关于我们", this);
        // Fetches the privacy policy string from the server and opens it in the web view titled
        // 隐私政策. On failure the error is shown as a toast.
        findViewById(R.id.yszc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new LoginPresent().policy(new BaseNetPresent.ICallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // The string returned by policy is passed unchanged as the web view
                        // screen's content.
                        JumpManager.goToWebviewActivity(GuanyuwomenActivity.this,data,"隐私政策");
                    }

                    @Override
                    public void onFail(String error) {
                        Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });
        // Follows the same flow as the privacy entry but calls protocol and uses the title 用户协议. A
        // new LoginPresent is made on each tap, so nothing is kept between taps.
        findViewById(R.id.yhxy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new LoginPresent().protocol(new BaseNetPresent.ICallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        JumpManager.goToWebviewActivity(GuanyuwomenActivity.this,data,"用户协议");
                    }

                    @Override
                    public void onFail(String error) {
                        Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });
    }
}
