/*
 * Runs phone-and-password sign-in in two stages. The button checks the input, sends the phone with
 * an MD5 hash of the password to LoginPresent, stores the returned bean and user info, and then
 * starts the IM login through PojoLoginPresenter. That presenter is built with this activity as
 * its ILoginView, so onLoginSuccess and onLoginFail finish the flow and navigate to the main
 * screen. The spinner is shown on each attempt and hidden on each failure path. A global-layout
 * listener detects the soft keyboard from the visible window frame and animates the form upward,
 * or back to the top. Register, forgot-password and WeChat links are also wired here, and missing
 * runtime permissions are requested on creation.
 */
package com.melsania.activity;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.blankj.utilcode.util.StringUtils;
import com.common.base.UserInfo;
import com.common.base.UserManager;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.ext.message.TIMManagerExt;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.uikit.StatManager;
import com.tencent.qcloud.uipojo.login.presenter.PojoLoginPresenter;
import com.tencent.qcloud.uipojo.login.view.ILoginView;
import com.solrenia.library.save.imp.LogWriter;
import com.melsania.R;
import com.melsania.common.JumpManager;
import com.melsania.common.Util;
import com.melsania.model.LoginModel;
import com.melsania.net.BaseNetPresent;
import com.melsania.net.LoginPresent;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends CommanActivity implements ILoginView {
    private final static String TAG = "LoginActivity";
    private static final int REQ_PERMISSION_CODE = 0x100;
    String userId_1 = "IM04";
    String userSig_1 = "YOUR_IM_USER_SIG";
    private EditText inputphone;
    /**
     * 0 while the password field has its original input type, 1 after the eye icon switched it;
     * each icon click flips it.
     */
    private int tag = 0;
    private EditText inputpassword;
    private ImageView xianshi;
    /**
     * The input type from the layout, captured once before any toggle so that the second click can
     * restore it exactly.
     */
    private int passwordInputType;
    PojoLoginPresenter mPresenter;
    private Button btn_login;
    private View regnewuser;
    private ProgressBar loading;
    private View scrollView;
    /**
     * Scroll offset used while the keyboard is open. It is computed the first time the keyboard is
     * detected and then reused; if the formula gives a negative value, it is clamped to 0.
     */
    private int scrollHegit;
    /**
     * Screen position of the scrolled view, cached on the first layout pass; later passes reuse
     * it, so it reflects where the view sat at that moment.
     */
    private int[] location;
    private int maxda = 0;
    private IWXAPI api;  //微信

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host_login);
        // The false argument turns off the WeChat SDK's signature check; the handle is only used
        // by the WeChat button below.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        inputphone = findViewById(R.id.inputphone);
        inputpassword = findViewById(R.id.inputpassword);
        scrollView = findViewById(R.id.main);
        // Global layout fires on every layout change, including the keyboard opening or closing,
        // so this handler must be idempotent; it compares the current scrollY before starting an
        // animation.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                scrollView.getWindowVisibleDisplayFrame(r);        //获取当前window的可见区域
                if (location == null) {
                    location = new int[2];
                    scrollView.getLocationOnScreen(location);       //获取该view在整个屏幕的位置
                }
                int screenHeight = scrollView.getRootView().getHeight(); // 根视图高度(包括statusbar)
                int heightDifference = screenHeight - r.bottom;    // 屏幕-window可见部分=底部被遮盖的高度(即键盘高度,如果有的话，包括底部的软键盘)

                // Example: view at y=0, height 1800, root height 2000, keyboard 800 gives 0 + 1800
                // - (2000 - 800) - 250 = 350 pixels of scroll, leaving 250 pixels of the form
                // bottom hidden under the keyboard.
                if (scrollHegit == 0 && heightDifference > 120) {      //该view的底部位置-可见的高度=应该滚动到的位置
                    scrollHegit = location[1] + scrollView.getHeight() - (screenHeight - heightDifference) - 250;
                }
                if (heightDifference > 120) {        //当键盘高度大于120时(这里把120当做键盘存在与否的临界值)
                    // Skipping when already at the target stops repeated layout passes from
                    // restarting the 250 ms animation.
                    if (scrollView.getScrollY() != scrollHegit) {
                        if (scrollHegit < 0) scrollHegit = 0;
                        scrollToPos(0, scrollHegit);
                        Log.e("melsania", scrollHegit + "");
                        LogWriter.writeLog("scrollHegit", scrollHegit + "");
                    }
                } else if (scrollView.getScrollY() != 0) {      //只处理键盘隐藏后滚回最顶端,键盘未隐藏就无需滚动了
                    if (scrollHegit < 0) scrollHegit = 0;
                    // The return animation starts from the cached target, not from the live
                    // scrollY, so it jumps to that value first if the view was scrolled elsewhere.
                    scrollToPos(scrollHegit, 0);
                    Log.e("melsania1", scrollHegit + "");
                    LogWriter.writeLog("scrollHegit", scrollHegit + "");
                }
            }
        });
        passwordInputType = inputpassword.getInputType();
        xianshi = findViewById(R.id.xianshi);
        xianshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click switches between the fixed type 128 and the saved original type and
                // swaps the icon to match.
                if (tag == 0) {
                    inputpassword.setInputType(128);
                    xianshi.setImageResource(R.drawable.buxianshi);
                    tag = 1;
                } else {
                    inputpassword.setInputType(passwordInputType);
                    xianshi.setImageResource(R.drawable.xianshi);
                    tag = 0;
                }
            }
        });
        loading = (ProgressBar) findViewById(R.id.loading);


        btn_login = (Button) findViewById(R.id.btn_hostLogin);
        btn_login.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The spinner is shown before validation, so each branch that stops early must
                // hide it again.
                loading.setVisibility(View.VISIBLE);
                final String phone = inputphone.getText().toString();
                String pwd = inputpassword.getText().toString();
                if (!Util.isPhoneNumber(phone)) {
                    Toast.makeText(getApplicationContext(), "请输入手机号码", Toast.LENGTH_SHORT).show();
                    loading.setVisibility(View.GONE);
                } else if (TextUtils.isEmpty(pwd)) {
                    Toast.makeText(getApplicationContext(), "请输入密码", Toast.LENGTH_SHORT).show();
                    loading.setVisibility(View.GONE);
                } else {
                    // Only the MD5 hash of the password is sent; the raw text stays in the field.
                    new LoginPresent().login(phone, Util.getStringMD5(pwd), new BaseNetPresent.ICallBack<LoginModel.LoginBean>() {
                        @Override
                        public void onSuccess(LoginModel.LoginBean bean) {
                            // An empty identifier is treated as a failed login: the spinner is
                            // hidden with no message, and nothing is stored.
                            if (!TextUtils.isEmpty(bean.getIdentifier())) {
                                // The saved token is cleared before the new bean is written;
                                // onLoginFail later reads this bean back through readLoginBean for
                                // the identifier.
                                Util.write("token", "", LoginActivity.this);
                                Util.writeLoginBean(bean, LoginActivity.this);
                                StatManager.instance.reportEvent("log_in");
                                // The user info always gets the identifier, sig, entered phone and
                                // token; name and avatar are only updated when the server returned
                                // non-empty values.
                                UserManager.getInstance().setUserInfo(new UserInfo(bean.getIdentifier(), bean.getUserSig(), phone,
                                        bean.getToken()));
                                if (bean.getUser() != null) {
                                    if (!StringUtils.isEmpty(bean.getUser().getUserName())) {
                                        UserManager.getInstance().updateName(bean.getUser().getUserName());
                                    }
                                    if (!StringUtils.isEmpty(bean.getUser().getHeadImgUrl())) {
                                        UserManager.getInstance().updateIcon(bean.getUser().getHeadImgUrl());
                                    }
                                }
                                Util.write("phone", phone, getApplicationContext());
                                // Second stage: the spinner stays visible, and the result arrives
                                // through onLoginSuccess or onLoginFail.
                                mPresenter.imLoginForDev(bean.getIdentifier(), bean.getUserSig());
                            } else {
                                loading.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                            loading.setVisibility(View.GONE);
                        }
                    });
                }

            }
        });
        regnewuser = findViewById(R.id.hostRegisterNewUser);
        regnewuser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpManager.goToRegisterActivity(LoginActivity.this);
            }
        });

        findViewById(R.id.wjmm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatManager.instance.reportEvent("forget_password");
                JumpManager.goToFindpasswordActivity(LoginActivity.this);
            }
        });

        mPresenter = new PojoLoginPresenter(this);
        // Asks for any missing runtime permissions each time this screen is created; the grant
        // result is passed straight to the superclass.
        checkPermission();
        findViewById(R.id.id_wxdl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatManager.instance.reportEvent("WeChat_login");
                final SendAuth.Req req = new SendAuth.Req();
                // Requests these comma-separated WeChat OAuth scopes with a fixed state value;
                // this method only sends the request and does not handle the reply.
                req.scope = "snsapi_userinfo,snsapi_friend,snsapi_message,snsapi_contact";
                req.state = "none";
                api.sendReq(req);
            }
        });
    }

    /**
     * 滚动到指定位置
     */
    private void scrollToPos(int scrollStart, int scrollEnd) {
        // Animates scrollY from scrollStart to scrollEnd over 250 ms; the x scroll is always reset
        // to 0.
        ValueAnimator animator = ValueAnimator.ofInt(scrollStart, scrollEnd);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollView.scrollTo(0, (int) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes getIntent return the newest Intent when the activity is reused rather than
        // recreated.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        if (intent == null) return;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Collects each of the six permissions not yet granted and requests them all in one dialog
     * with REQ_PERMISSION_CODE. It returns false when a request was made. It returns true before
     * Android M, where install-time grants apply, or when all six are already granted.
     */
    private boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> lackPermission = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                lackPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                lackPermission.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                lackPermission.add(Manifest.permission.RECORD_AUDIO);
            }
            if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                lackPermission.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                lackPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                lackPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }

            if (lackPermission.size() != 0) {
                // The list is non-empty here, so toArray returns an array sized to the list,
                // either by reusing the one-slot array or allocating a larger one.
                ActivityCompat.requestPermissions(this, lackPermission.toArray(new String[1]), REQ_PERMISSION_CODE);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onLoginSuccess(Object data) {
        Toast.makeText(getApplicationContext(), "登录成功！", Toast.LENGTH_SHORT).show();
        JumpManager.goToMainActivity(this);
    }

    @Override
    public void onLoginFail(String module, int errCode, String errMsg) {
        Toast.makeText(getApplicationContext(), "登录失败：" + errCode + "  " + errMsg, Toast.LENGTH_SHORT).show();
        loading.setVisibility(View.GONE);
        TIMManagerExt.getInstance().initStorage(Util.readLoginBean(this).getIdentifier(), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Toast.makeText(getApplicationContext(), "初始化本地存储失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                JumpManager.goToMainActivity(LoginActivity.this);
            }
        });


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }
}
