/*
 * Registers a new account by phone, SMS code and password. The code button first checks the number
 * with verifiPhone, and only on success disables itself and asks for a code with huoquyanzhengma.
 * After the code is sent, a Timer counts down once per second on the UI thread and then re-enables
 * the button. The submit button checks phone, code, password and the agreement checkbox, then
 * sends the MD5-hashed password with zhuce and closes on success. The agreement link fetches a URL
 * and opens it in a web view. onDestroy cancels any running countdown so the timer thread stops
 * with the screen.
 */
package com.melsania.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qcloud.uikit.StatManager;
import com.melsania.R;
import com.melsania.common.JumpManager;
import com.melsania.common.Util;
import com.melsania.net.BaseNetPresent;
import com.melsania.net.LoginPresent;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends CommanActivity {

    private EditText inputphone, inputyanzhengma, inputpassword;
    private String password;
    private TextView huoquyanzhengma;
    /**
     * Seconds left in the code countdown; it is a field so that each tick can change it, and it is
     * reset to 60 when the countdown ends.
     */
    private int recLen = 60;
    private Button btn_hostLogin;
    private CheckBox renzheng;
    /**
     * The countdown timer, replaced on each successful code request; onDestroy cancels the latest
     * one.
     */
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host_register);
        // Closing this screen returns to whatever activity started it.
        findViewById(R.id.gotologin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        inputphone = (EditText) findViewById(R.id.inputphone);
        inputyanzhengma = (EditText) findViewById(R.id.inputyanzhengma);
        inputpassword = (EditText) findViewById(R.id.inputpassword);
        renzheng = (CheckBox) findViewById(R.id.renzheng);
        findViewById(R.id.yhxy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LoginPresent().protocol(new BaseNetPresent.ICallBack<String>() {
                    @Override
                    public void onSuccess(String url) {
                        JumpManager.goToWebviewActivity(RegisterActivity.this, url, "用户协议");
                    }

                    @Override
                    public void onFail(String msg) {
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        huoquyanzhengma = (TextView) findViewById(R.id.huoquyanzhengma);
        huoquyanzhengma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appending "" turns the Editable into a String, the same as toString here.
                final String phone = inputphone.getText() + "";
                if (!Util.isPhoneNumber(phone)) {
                    Toast.makeText(getApplicationContext(), "请输入手机号码", Toast.LENGTH_SHORT).show();
                } else {
                    final LoginPresent huoquyanzhengmaPresent = new LoginPresent();
                    // Any failure of the number check shows the same fixed toast, whatever msg
                    // says; the button is not disabled on that path.
                    huoquyanzhengmaPresent.verifiPhone(phone, new BaseNetPresent.ICallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            // The button is disabled before the code request, so a second tap
                            // cannot start a parallel request or a second timer; it is re-enabled
                            // on failure or when the countdown ends.
                            huoquyanzhengma.setEnabled(false);
                            huoquyanzhengma.setTextColor(getResources().getColor(R.color.hint_text_color));
                            huoquyanzhengmaPresent.huoquyanzhengma(phone, new BaseNetPresent.ICallBack<String>() {
                                @Override
                                public void onSuccess(String msg) {
                                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                                    timer = new Timer();
                                    TimerTask timerTask = new TimerTask() {
                                        @Override
                                        public void run() {
                                            // TimerTask runs on the Timer's background thread, and
                                            // views may only be changed on the UI thread, so each
                                            // tick is posted there.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    recLen--;
                                                    huoquyanzhengma.setText("已发送(" + recLen + ")");
                                                    // Trace: the first tick after 1 s shows 59, and the
                                                    // 60th shows 0. The 61st sets -1, which triggers the
                                                    // reset, so the button stays disabled for about 61
                                                    // seconds.
                                                    if (recLen < 0) {
                                                        timer.cancel();
                                                        huoquyanzhengma.setEnabled(true);
                                                        huoquyanzhengma.setTextColor(getResources().getColor(R.color.yanzhenma));
                                                        huoquyanzhengma.setText("获取验证码");
                                                        recLen = 60;
                                                    }
                                                }
                                            });
                                        }
                                    };
                                    timer.schedule(timerTask, 1000, 1000);
                                }

                                @Override
                                public void onFail(String msg) {
                                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                                    huoquyanzhengma.setEnabled(true);
                                    huoquyanzhengma.setTextColor(getResources().getColor(R.color.yanzhenma));
                                }
                            });
                        }

                        @Override
                        public void onFail(String msg) {
                            Toast.makeText(getApplicationContext(), "该手机号码已注册", Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            }
        });

        btn_hostLogin = (Button) findViewById(R.id.btn_hostLogin);
        btn_hostLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String phone = inputphone.getText().toString();
                String yanzhengma = inputyanzhengma.getText().toString();
                String pwd = inputpassword.getText().toString();
                // The hash is computed before validation and kept in the password field; only the
                // zhuce call uses it.
                password = Util.getStringMD5(pwd);
                if (!Util.isPhoneNumber(phone)) {
                    Toast.makeText(getApplicationContext(), "请输入手机号码", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(yanzhengma)) {
                    Toast.makeText(getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(pwd)) {
                    Toast.makeText(getApplicationContext(), "请输入密码", Toast.LENGTH_SHORT).show();
                } else if (!renzheng.isChecked()) {
                    Toast.makeText(getApplicationContext(), "请您阅读并同意《星河用户协议》", Toast.LENGTH_SHORT).show();
                } else {
                    new LoginPresent().zhuce(phone, yanzhengma, password, new BaseNetPresent.ICallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            StatManager.instance.reportEvent("registered");
                            Toast.makeText(getApplicationContext(), "注册成功！", Toast.LENGTH_SHORT).show();
                            // Registration does not log in; finishing the screen returns to the
                            // screen below it.
                            finish();
                        }

                        @Override
                        public void onFail(String msg) {
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer stays null if no code was ever sent, so it is only cancelled when a countdown was
        // started.
        if (timer != null) {
            timer.cancel();
        }
    }
}
