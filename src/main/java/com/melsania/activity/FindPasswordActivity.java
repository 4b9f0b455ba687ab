/*
 * Password recovery in two steps: the user requests a verification code for a phone number, then
 * submits the number and the code for checking. Requesting a code disables the code button. Once
 * the server confirms, a one-second timer counts down on the button and then re-enables it. A
 * successful check opens the new-password screen with the phone and code and closes this one.
 * Every server error is shown as a toast.
 */
package com.melsania.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melsania.R;
import com.melsania.common.JumpManager;
import com.melsania.common.Util;
import com.melsania.net.BaseNetPresent;
import com.melsania.net.LoginPresent;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 忘记密码界面
 *
 */

public class FindPasswordActivity extends CommanActivity {


    /**
     * Phone input, found by the id editnewpassword; edityzm below holds the code and buyzm is the
     * button that requests it.
     */
    private EditText editphone;
    private EditText edityzm;
    private TextView buyzm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        Util.initTitlebar("找回密码",this);
        editphone = (EditText) findViewById(R.id.editnewpassword);
        edityzm = (EditText) findViewById(R.id.editconfirm);
        buyzm = (TextView) findViewById(R.id.buyzm);

        buyzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Concatenating with an empty string turns the Editable into a String. The format
                // check stops the request before the button is disabled.
                final String phone = editphone.getText() + "";
                if (!Util.isPhoneNumber(phone)) {
                    Toast.makeText(getApplicationContext(), "手机号码输入有误", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Disabled before the request so further taps cannot start another one while it is
                // pending; onFail re-enables it and restores its color.
                buyzm.setEnabled(false);
                buyzm.setTextColor(getResources().getColor(R.color.hint_text_color));

                new LoginPresent().huoquyanzhengma(phone, new BaseNetPresent.ICallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        Toast.makeText(getApplicationContext(), data, Toast.LENGTH_SHORT).show();
                        // Ticks once a second, starting one second after success, and each tick
                        // runs on the UI thread because it edits the button. With recLen at 60 the
                        // label reads 已发送(59) down to 已发送(0). The next tick takes recLen to -1,
                        // cancels the timer, restores the button and resets recLen to 60 for the
                        // next request.
                        final Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        recLen--;
                                        buyzm.setText("已发送(" + recLen + ")");
                                        if (recLen < 0) {
                                            timer.cancel();
                                            buyzm.setEnabled(true);
                                            buyzm.setTextColor(getResources().getColor(R.color.yanzhenma));
                                            buyzm.setText("获取验证码");
                                            recLen = 60;
                                        }
                                    }
                                });
                            }
                        }, 1000, 1000);

                    }

                    @Override
                    public void onFail(String error) {
                        Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
                        buyzm.setEnabled(true);
                        buyzm.setTextColor(getResources().getColor(R.color.yanzhenma));
                    }
                });
            }


        });
        findViewById(R.id.btjbsb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginPresent loginPresent = new LoginPresent();
                final String phone = editphone.getText() + "";
                final String yzm  = edityzm.getText() + "";
                // The phone and code are sent without a local format check. On success the same
                // values are passed on to the new-password screen.
                loginPresent.verifiCode(phone, yzm, new BaseNetPresent.ICallBack<String>() {
                    @Override
                    public void onSuccess(String model) {
                        JumpManager.goToSetNewPasswordActivity(FindPasswordActivity.this,phone,yzm);
                        finish();
                    }

                    @Override
                    public void onFail(String error) {
                        Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

    }
    /**
     * Seconds left in the countdown, shared by the timer ticks and reset to 60 when the countdown
     * ends.
     */
    private int recLen = 60;
    private ListView list_jinjilianxiren;
}
