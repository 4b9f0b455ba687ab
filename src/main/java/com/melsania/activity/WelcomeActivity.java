/*
 * Splash screen that starts stats and crash logging and then decides where to go from the saved
 * login bean. With a bean, it fills UserManager and starts an IM login whose outcome returns
 * through the ILoginView callbacks onLoginSuccess and onLoginFail; both lead to the main screen.
 * Without a bean it opens LoginActivity and finishes. Back and Home key presses are consumed while
 * this screen is shown.
 */
package com.melsania.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.common.base.UserInfo;
import com.common.base.UserManager;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.ext.message.TIMManagerExt;
import com.tencent.qcloud.uipojo.login.presenter.PojoLoginPresenter;
import com.tencent.qcloud.uipojo.login.view.ILoginView;
import com.tencent.wxop.stat.StatService;
import com.solrenia.library.LogReport;
import com.solrenia.library.save.imp.CrashWriter;
import com.melsania.R;
import com.melsania.common.JumpManager;
import com.melsania.common.Util;
import com.melsania.model.LoginModel;

public class WelcomeActivity extends CommanActivity implements ILoginView {

    private static final String TAG = "SplashActivity";
    private final Handler mHandler = new Handler();
    /**
     * Set only by initTimer, which uses it as the postDelayed delay.
     */
    private int delay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //mta统计
        try{
            // Wrapped in try/catch so a stats start-up exception is only logged and does not stop
            // the rest of onCreate.
            StatService.startStatService(this, //context
                    "YOUR_MTA_APP_KEY", //App ID
                    "3.4.2");//版本号
            Log.d("MTA","MTA初始化成功");
        }catch (Exception e){
            Log.d("MTA","MTA初始化失败"+e);
        }

        // Passing this as the ILoginView routes the IM login result back to onLoginSuccess or
        // onLoginFail below.
        PojoLoginPresenter pojoLoginPresenter = new PojoLoginPresenter(this);

        setContentView(R.layout.activity_welcome);

        //崩溃日志
        LogReport.getInstance().setCacheSize(10 * 1024 * 1024)
                //10M
                .setLogDir(this.getApplicationContext(),
                        "sdcard/xiaoquanlog/")
                .setWifiOnly(false)
                .setLogSaver(new CrashWriter(this.getApplicationContext()))
                .init(this.getApplicationContext());

        // The bean written at login; ShezhiActivity's logout sets it to null, which sends this
        // screen to navToLogin.
        LoginModel.LoginBean loginBean = Util.readLoginBean(this);
        if (loginBean != null) {
            // UserInfo takes identifier, userSig, mobile and token in that order;
            // loginBean.getUser() must be non-null here because its fields are read directly.
            UserInfo userInfo = new UserInfo(loginBean.getIdentifier(),
                    loginBean.getUserSig(),
                    loginBean.getUser().getMobile(),
                    loginBean.getToken());
            userInfo.setName(loginBean.getUser().getUserName());
            userInfo.setIcon(loginBean.getUser().getHeadImgUrl());
            UserManager.instance.setUserInfo(userInfo);
            // The IM login is asynchronous, so onCreate returns while this screen stays open until
            // a callback navigates.
            pojoLoginPresenter.imLoginForDev(loginBean.getIdentifier(), loginBean.getUserSig());
        } else {
            navToLogin();
        }
    }

    private void initTimer() {
        delay = 13 * 1000;
        // Posts startHome once after 13 * 1000 = 13000 ms on the main-thread Handler.
        mHandler.postDelayed(() -> startHome(), delay);
    }


    /**
     * finish() removes the splash from the back stack so Back from the login screen does not
     * return here.
     */
    public void navToLogin() {
        Intent intent = new Intent(this.getApplicationContext(), LoginActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Does not finish this activity by itself; startHome calls finish() after it.
     */
    public void navToHome() {
        JumpManager.goToMainActivity(WelcomeActivity.this);
    }

    private void startHome() {
        // The bean is read again when the timer fires, so a bean cleared during the 13 seconds
        // sends the user to login instead of home.
        if (Util.readLoginBean(this) != null) {
            navToHome();
            finish();
        } else {
            navToLogin();
            finish();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks these key events as handled, so they get no default action here.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onLoginSuccess(Object result) {
        navToHome();
    }

    @Override
    public void onLoginFail(String module, int errCode, String errMsg) {
        Toast.makeText(getApplicationContext(), "自动登录失败，请重新登录！", Toast.LENGTH_SHORT).show();
        // This callback follows only the imLoginForDev call made when a saved bean existed, so the
        // bean is expected to be non-null on re-read.
        LoginModel.LoginBean loginBean = Util.readLoginBean(this);
        // initStorage reports asynchronously; navToHome below does not wait for it, so its error
        // toast may appear after the main screen opens.
        TIMManagerExt.getInstance().initStorage(loginBean.getIdentifier(), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Toast.makeText(getApplicationContext(), "初始化本地存储失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {}
        });
        navToHome();
    }

}
