/*
 * Receives WeChat authorization results and uses them either to bind WeChat to the current account
 * or to log in. onCreate registers the API client and hands it the launching intent, which
 * dispatches the result to onResp; onNewIntent does the same for later intents. A successful auth
 * response is broadcast inside the app, and its code goes to LoginPresent, with the response state
 * choosing bind or login. A login for an account with a mobile number is saved to local storage
 * and UserManager. PojoLoginPresenter then signs in to IM, and onLoginSuccess or onLoginFail can
 * each lead to the main screen.
 */
package com.melsania.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.common.base.UserInfo;
import com.common.base.UserManager;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.ext.message.TIMManagerExt;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.uikit.StatManager;
import com.tencent.qcloud.uipojo.login.presenter.PojoLoginPresenter;
import com.tencent.qcloud.uipojo.login.view.ILoginView;
import com.melsania.R;
import com.melsania.common.JumpManager;
import com.melsania.common.Util;
import com.melsania.model.LoginByWxoneModel;
import com.melsania.model.LoginModel;
import com.melsania.net.BaseNetPresent;
import com.melsania.net.LoginPresent;

/**
 * 接收微信授权回调，处理微信登录与绑定微信。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler, ILoginView {

    /**
     * Created in onCreate with the app id; onNewIntent relies on it already existing.
     */
    private IWXAPI api;
    private static final String TAG = "WXEntryActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weixinentry);

        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
        api.registerApp(Constants.APP_ID);

        // handleIntent parses the intent and, when it carries a WeChat result, calls onReq or
        // onResp on this activity.
        api.handleIntent(getIntent(), this);
        // Read only inside the login success callback, where imLoginForDev starts the IM sign-in.
        mPresenter = new PojoLoginPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Finish is requested on the first resume without waiting for the network calls started in
        // onResp; the toasts in their callbacks use the application context.
        finish();
        if (getIntent() != null) {

        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest delivery, which is then dispatched to
        // onResp just as in onCreate.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests coming from WeChat are ignored; only responses are handled.
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }

    /**
     * Copied from SendAuth.Resp.state, so a null state compares unequal to "bind" and falls into
     * the login branch.
     */
    private String state;
    /**
     * Read only by onLoginFail, which passes this fixed value to initStorage instead of the
     * logged-in identifier.
     */
    String userId_1 = "IM04";
    int re = 0;
    @Override
    public void onResp(BaseResp baseResp) {
        // setPackage keeps the broadcast inside this app. It is sent only for a successful
        // authorization response, carrying the code and isSuccess true.
        Intent intent = new Intent("ACTION_WXENTRY_RESP");
        intent.setPackage(getPackageName());
        re++;
        // Any errCode other than ERR_OK, such as a user cancel or a denial, reaches default and
        // does nothing, so onResume alone closes the activity.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:

                // An ERR_OK response of another type is reported as a failed login.
                if (baseResp instanceof SendAuth.Resp) {

                    SendAuth.Resp sendResp = (SendAuth.Resp) baseResp;
                    intent.putExtra("code", sendResp.code);

                    String code = sendResp.code;

                    intent.putExtra("isSuccess", true);
                    sendBroadcast(intent);
                    state = sendResp.state;

                    LoginPresent presenter = new LoginPresent();

                    // state 为 "bind" 时是绑定微信，否则是微信登录
                    if ("bind".equals(state)) {
                        // On success the returned openid is stored under "openid"; on failure only
                        // the server message is shown.
                        presenter.bandingWx(code, new BaseNetPresent.ICallBack<LoginByWxoneModel.LoginBean>() {
                            @Override
                            public void onSuccess(LoginByWxoneModel.LoginBean loginBean) {


                                Util.write("openid", loginBean.getUser().getOpenId(), getApplicationContext());
                                Toast.makeText(getApplicationContext(), "绑定成功！", Toast.LENGTH_SHORT).show();
                                finish();

                            }

                            @Override
                            public void onFail(String message) {

                                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {

                        presenter.login_by_wx(code, new BaseNetPresent.ICallBack<LoginByWxoneModel.LoginBean>() {
                            @Override
                            public void onSuccess(LoginByWxoneModel.LoginBean loginBean) {
                                // TextUtils.isEmpty treats both null and "" as no mobile, so such
                                // an account is sent to the phone-binding screen with its openid
                                // and token, and nothing is saved here.
                                if (TextUtils.isEmpty(loginBean.getUser().getMobile())){
                                    JumpManager.goToWxbandphoneActivity(WXEntryActivity.this,loginBean.getUser().getOpenId(),loginBean.getToken());
                                    finish();
                                }else {
                                    StatManager.instance.reportEvent("WeChat_login");
                                    // With a mobile but an empty identifier, nothing is saved and
                                    // no IM sign-in starts, so no screen change follows.
                                    if (!TextUtils.isEmpty(loginBean.getIdentifier())) {

                                        // The stored token is blanked; the new token is kept
                                        // inside the login bean written below.
                                        Util.write("token", "", WXEntryActivity.this);

                                        // 将微信登录结果转换为 LoginModel.LoginBean 保存
                                        LoginModel.LoginBean loginModelBean = new LoginModel.LoginBean();
                                        loginModelBean.setExpire(loginBean.getExpire());
                                        loginModelBean.setIdentifier(loginBean.getIdentifier());
                                        loginModelBean.setToken(loginBean.getToken());
                                        loginModelBean.setUserSig(loginBean.getUserSig());
                                        loginModelBean.setOpenId(loginBean.getUser().getOpenId());
                                        // The two response models use separate nested User
                                        // classes, so every field is copied one by one, and a
                                        // field added to one class must also be copied here.
                                        LoginModel.LoginBean.User user = new LoginModel.LoginBean.User();
                                        user.setGroupTravelAgency(loginBean.getUser().getGroupTravelAgency());
                                        user.setLastLoginIp(loginBean.getUser().getLastLoginIp());
                                        user.setLastLoginTime(loginBean.getUser().getLastLoginTime());
                                        user.setRegisterIp(loginBean.getUser().getRegisterIp());
                                        user.setRegisterTime(loginBean.getUser().getRegisterTime());
                                        user.setRemark(loginBean.getUser().getRemark());
                                        user.setDelFlag(loginBean.getUser().getDelFlag());
                                        user.setStatus(loginBean.getUser().getStatus());
                                        user.setIdNo(loginBean.getUser().getIdNo());
                                        user.setPassword(loginBean.getUser().getPassword());
                                        user.setMobile(loginBean.getUser().getMobile());
                                        user.setSex(loginBean.getUser().getSex());
                                        user.setHeadImgUrl(loginBean.getUser().getHeadImgUrl());
                                        user.setNickname(loginBean.getUser().getNickname());
                                        user.setOpenId(loginBean.getUser().getOpenId());
                                        user.setUserName(loginBean.getUser().getUserName());
                                        user.setUserId(loginBean.getUser().getUserId());
                                        user.setId(loginBean.getUser().getId());
                                        loginModelBean.setUser(user);
                                        Util.write("openid", loginBean.getUser().getOpenId(), getApplicationContext());
                                        Util.writeLoginBean(loginModelBean, WXEntryActivity.this);


                                        // UserManager gets the IM identifier and signature along
                                        // with the mobile and token, then the avatar and user
                                        // name.
                                        UserManager.instance.setUserInfo(new UserInfo(loginBean.getIdentifier(), loginBean.getUserSig(), loginBean.getUser().getMobile(), loginBean.getToken()));
                                        UserManager.getInstance().updateIcon(loginBean.getUser().getHeadImgUrl());
                                        UserManager.getInstance().updateName(loginBean.getUser().getUserName());
                                        // The "phone" key holds the IM identifier, not the mobile
                                        // number.
                                        Util.write("phone", loginBean.getIdentifier(), getApplicationContext());

                                        // Runs last, after all local state is written; the
                                        // presenter holds this activity as its ILoginView, whose
                                        // result methods are onLoginSuccess and onLoginFail below.
                                        mPresenter.imLoginForDev(loginBean.getIdentifier(), loginBean.getUserSig());
                                    }
                                }

                            }

                            @Override
                            public void onFail(String message) {

                                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } else {
                    // Shows the failure and closes at once.
                    Toast.makeText(getApplicationContext(),"登录失败！",Toast.LENGTH_SHORT).show();
                    finish();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Assigned in onCreate after handleIntent and read only once a WeChat login response has been
     * saved.
     */
    PojoLoginPresenter mPresenter;

    /**
     * Opens the main screen but does not finish this activity itself.
     */
    @Override
    public void onLoginSuccess(Object data) {
        Toast.makeText(getApplicationContext(), "登录成功！", Toast.LENGTH_SHORT).show();

        JumpManager.goToMainActivity(WXEntryActivity.this);
    }

    @Override
    public void onLoginFail(String userToken,int code, String msg) {
        Toast.makeText(getApplicationContext(), "登录失败：" + code + "  " + msg, Toast.LENGTH_SHORT).show();

        // Even after a failed sign-in, local IM storage is initialised for the fixed userId_1. If
        // that succeeds the main screen still opens; if it fails only a toast is shown.
        TIMManagerExt.getInstance().initStorage(userId_1, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Toast.makeText(getApplicationContext(), "初始化本地存储失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {

                JumpManager.goToMainActivity(WXEntryActivity.this);
            }
        });
    }
}
