/*
 * Shown after a first WeChat sign-in, this screen makes the user bind a phone number, using the
 * openId and accessToken passed in the launching intent. The code button checks the number,
 * disables itself and asks LoginPresent for an SMS code; on success a Timer counts recLen down
 * once per second on the UI thread and restores the button when the count drops below zero. The
 * bind button caches the WeChat token, then sends the phone, code and a fixed password to
 * LoginPresent.bandingPhone. A non-empty identifier in the reply is stored with the user data
 * before the IM presenter's imLoginForDev runs, and that result comes back through onLoginSuccess
 * or onLoginFail.
 */
package com.melsania.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.common.base.UserInfo;
import com.common.base.UserManager;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.ext.message.TIMManagerExt;
import com.tencent.qcloud.uikit.StatManager;
import com.tencent.qcloud.uipojo.login.presenter.PojoLoginPresenter;
import com.tencent.qcloud.uipojo.login.view.ILoginView;
import com.melsania.R;
import com.melsania.common.JumpManager;
import com.melsania.common.Util;
import com.melsania.model.LoginModel;
import com.melsania.net.BaseNetPresent;
import com.melsania.net.LoginPresent;

import java.util.Timer;
import java.util.TimerTask;

//微信第一次登录时跳到这个界面，要求绑定手机号码。
public class WxBandPhoneActivity extends CommanActivity implements ILoginView{

    private EditText editphone;
    private EditText edityzm;
    private TextView buyzm;
    private ListView list_jinjilianxiren;

    String userId_1 = "IM04";
    /**
     * Seconds left in the resend countdown; the timer task lowers it and resets it to 60 once it
     * goes below zero, so the next countdown starts from 60 again.
     */
    private int recLen = 60;

    /**
     * Built with this activity as its ILoginView, so the result of imLoginForDev is delivered to
     * onLoginSuccess or onLoginFail below.
     */
    PojoLoginPresenter mPresenter;

    private Intent intent;
    private String openId;
    private String accessToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the find-password layout, so the views with ids editnewpassword and editconfirm
        // hold the phone number and the SMS code on this screen.
        setContentView(R.layout.activity_find_password);
        Toast.makeText(this.getApplicationContext(),"第一次登陆，请绑定手机号",Toast.LENGTH_LONG).show();
        Util.initTitlebar("绑定手机号码",this);
        intent = getIntent();
        openId = intent.getStringExtra("openId");
        accessToken = intent.getStringExtra("accessToken");

        mPresenter = new PojoLoginPresenter(this);

        editphone = (EditText) findViewById(R.id.editnewpassword);
        edityzm = (EditText) findViewById(R.id.editconfirm);
        buyzm = (TextView) findViewById(R.id.buyzm);
        //获取验证码
        buyzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Concatenating the Editable with an empty string turns it into a String for the
                // phone check.
                String phone = editphone.getText()+"";
                if(!Util.isPhoneNumber(phone)){
                    Toast.makeText(getApplicationContext(),"手机号码输入有误",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Disabled before the request so it cannot be sent twice while one is pending;
                // onFail re-enables it, and onSuccess keeps it disabled until the countdown ends.
                buyzm.setEnabled(false);
                buyzm.setTextColor(getResources().getColor(R.color.hint_text_color));
                LoginPresent loginPresent = new LoginPresent();
                loginPresent.huoquyanzhengma(phone, new BaseNetPresent.ICallBack<String>() {
                    @Override
                    public void onSuccess(String msg) {
                        Toast.makeText(getApplicationContext(),msg,Toast.LENGTH_SHORT).show();

                        //设置Timer定时器，倒计时60s后可以再发验证码
                        final Timer timer = new Timer();
                        TimerTask timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                // The Timer thread does not touch views directly; each tick posts
                                // to the UI thread, where recLen is read and changed.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Trace: the first tick shows 59 and the 60th shows 0; on
                                        // the 61st tick recLen becomes -1, so the button is
                                        // enabled again and relabelled about 61 seconds after the
                                        // code was sent.
                                        recLen --;
                                        buyzm.setText("已发送("+recLen+")");
                                        if(recLen < 0){
                                            timer.cancel();
                                            buyzm.setEnabled(true);
                                            buyzm.setTextColor(getResources().getColor(R.color.yanzhenma));
                                            buyzm.setText("获取验证码");
                                            recLen = 60;
                                        }
                                    }
                                });
                            }
                        };
                        // The first tick comes 1000 ms after scheduling and the rest follow every
                        // 1000 ms.
                        timer.schedule(timerTask,1000,1000);

                    }
                    @Override
                    public void onFail(String msg) {
                        Toast.makeText(getApplicationContext(),msg,Toast.LENGTH_SHORT).show();
                        // A failed request skips the countdown, so the button is restored here
                        // right away.
                        buyzm.setEnabled(true);
                        buyzm.setTextColor(getResources().getColor(R.color.yanzhenma));
                    }
                });
            }
        });

        findViewById(R.id.btjbsb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginPresent loginPresent = new LoginPresent();
                // Final because the success callback stores this value under "phone".
                final String phone = editphone.getText().toString();
                String yanzhengma = edityzm.getText().toString();
                // The bind request always carries this fixed password string.
                String password = "123456";

                //请求前先缓存微信的token
                Util.write("token",accessToken,WxBandPhoneActivity.this);
                //请求网络，进行绑定手机。
                loginPresent.bandingPhone(phone, yanzhengma, password, new BaseNetPresent.ICallBack<LoginModel.LoginBean>() {
                    @Override
                    public void onSuccess(LoginModel.LoginBean data) {
                        String userID = data.getIdentifier();
                        // When the reply has an empty identifier, nothing is stored and no message
                        // is shown, so the user stays on this screen.
                        if (!TextUtils.isEmpty(userID)) {
                            StatManager.instance.reportEvent("WeChat_login");
                            Util.write("token", "", WxBandPhoneActivity.this);//清空上一次的token
                            // The login bean is saved before IM login because onLoginFail reads
                            // its identifier back through Util.readLoginBean.
                            Util.writeLoginBean(data, WxBandPhoneActivity.this);
                            String sig = data.getUserSig();
                            // UserManager gets the identifier, the IM signature, the bound mobile
                            // number and the session token from the reply.
                            UserManager.instance.setUserInfo(new UserInfo(userID, sig,data.getUser().getMobile(),data.getToken()));
                            Util.write("phone",phone,getApplicationContext());
                            mPresenter.imLoginForDev(userID, sig);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                        // On a failed bind the message is shown and this screen closes.
                        finish();
                    }
                });
            }
        });
        // This is the same view that got the bind listener above; only its label changes here.
        final Button btjbsb = (Button) findViewById(R.id.btjbsb);
        btjbsb.setText("绑定");
    }

    @Override
    public void onLoginSuccess(Object username) {
        //登录成功！
        Toast.makeText(getApplicationContext(), "登录成功！", Toast.LENGTH_SHORT).show();
        // A successful IM login goes straight to the main screen.
        JumpManager.goToMainActivity(this);
    }

    @Override
    public void onLoginFail(String module, int errId, String errMsg) {
        //登录失败！
        Toast.makeText(getApplicationContext(), "登录失败：" + errId + "  " + errMsg, Toast.LENGTH_SHORT).show();

        //初始化本地存储
        TIMManagerExt.getInstance().initStorage(Util.readLoginBean(this).getIdentifier(), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                //错误码code和错误描述desc，可用于定位请求失败原因
                Toast.makeText(getApplicationContext(), "初始化本地存储失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                JumpManager.goToMainActivity(WxBandPhoneActivity.this);
            }
        });
    }


}
