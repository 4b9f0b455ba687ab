package com.melsania;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.StringUtils;
import com.common.base.CoreBaseActivity;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.uikit.StatManager;
import com.tencent.qcloud.uikit.business.session.model.SessionManager;
import com.tencent.qcloud.uikit.event.ToMeEvent;
import com.tencent.qcloud.uikit.operation.GetUserInfoFromImManager;
import com.tencent.qcloud.uikit.operation.ICallBack;
import com.tencent.qcloud.uipojo.login.presenter.PojoLoginPresenter;
import com.tencent.qcloud.uipojo.manager.ContactManager;
import com.tencent.qcloud.uipojo.map.HomeMapFragment;
import com.tencent.qcloud.uipojo.session.SessionFragment;
import com.tencent.qcloud.uipojo.utils.Notify;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.melsania.common.Util;
import com.melsania.fragment.MeFragment;
import com.melsania.wxapi.WxShareManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends CoreBaseActivity implements SessionManager.MessageUnreadWatcher {
    public static boolean init = false;

    private TextView sessionBtn;
    private TextView mapBtn;
    private TextView mySelfBtn;
    private TextView mMsgUnread ;

    private TextView lastButton ;

    private HomeMapFragment mapFragment;//首页
    private SessionFragment sessionFragment;//会话
    private MeFragment selfInfoFragment;//我的

    String curGroup = null;
    Fragment old = null;
    private static MainActivity instance ;
    private static Tencent mTencent;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        selfInfoFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initView();
        curGroup = intent.getStringExtra("group"); //获取当前群组
        if (mapFragment != null) {
            mapFragment.setCurGroup(curGroup); //将当前群组传递给地图Fragment
        }
    }

    private String getImei(){
        if (ActivityCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(MainActivity.this, new String[]{android.Manifest.permission.READ_PHONE_STATE}, 10000);
            return null;
        }
        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
        return telephonyManager.getDeviceId();
    }

    private void doShareToQQ(Bundle params) {
        if (null != mTencent) {

            IUiListener listener = new IUiListener() {
                @Override
                public void onComplete(Object response) {
                    Toast.makeText(MainActivity.this, response.toString(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(UiError e) {
                    Toast.makeText(MainActivity.this, e.errorMessage, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel() {
                    Toast.makeText(MainActivity.this, "用户取消", Toast.LENGTH_SHORT).show();
                }
            };

            mTencent.shareToQQ(this, params, listener);
        }
    }

    private void initView() {
        if (init) {
            return;
        }

        init = true;
        //注册eventbus
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_main);

        sessionBtn = (TextView) findViewById(R.id.session);
        mapBtn = (TextView) findViewById(R.id.contact);
        mySelfBtn = (TextView) findViewById(R.id.mine);
        mMsgUnread = (TextView) findViewById(R.id.msg_total_unread);
        mapFragment = new HomeMapFragment();
        sessionFragment = new SessionFragment();
        selfInfoFragment = new MeFragment();
        old = mapFragment;
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.empty_view, mapFragment);
        transaction.add(R.id.empty_view, sessionFragment);
        transaction.add(R.id.empty_view, selfInfoFragment);
        transaction.show(mapFragment).hide(sessionFragment).hide(selfInfoFragment);
        transaction.commitAllowingStateLoss();
        SessionManager.getInstance().addUnreadWatcher(this);
        //拉取用户和分组信息
        ContactManager.instance.getUserList();
        ContactManager.instance.getUserGroupList();
        lastButton = mapBtn;
        GetUserInfoFromImManager.instance.setiCallBack(new ICallBack() {
            @Override
            public void goHome(String groupid) {
                Intent intent = new Intent(MainActivity.this, MainActivity.class);
                intent.putExtra("group", groupid); //将所在群组传递到主页面
                startActivity(intent);
            }

            @Override
            public void onShare(String url, final String userId, int appName) {
                if (appName==0){
                    WxShareManager wxShareManager = new WxShareManager(MainActivity.this);
                    if (url !=null){
                        wxShareManager.shareUrl("位置","用户"+ Util.readLoginBean(MainActivity.this).getUser().getUserName()+"给您分享了","http://www.share-host.example/platform-wap/xc-h5/page/position.html?userId="+userId + "&imei=" + url );
                    }
                }
                if (appName==1){
                    mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",MainActivity.this);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "位置");
                    bundle.putString("targetUrl", "http://www.share-host.example/platform-wap/xc-h5/page/position.html?userId=" + userId + "&imei=" + url);
                    bundle.putString("summary", "用户"+ Util.readLoginBean(MainActivity.this).getUser().getUserName()+"给您分享了");
                    bundle.putString("imageUrl", Util.readLoginBean(MainActivity.this).getUser().getHeadImgUrl());
                    bundle.putString("appName", "示例应用");
                    bundle.putInt("req_type", 1);
                    doShareToQQ(bundle);
                }
            }

            @Override
            public void showSysNotify() {
                new Notify(MainActivity.this).setNotification(null, "安全警告", "超出安全区域告警", "sysnotify", false);
            }

            @Override
            public void showNormalNotify(String title, String content, String callText, String tag, boolean isAutoCancel) {
                new Notify(MainActivity.this).setNotification(title, content, callText, tag, isAutoCancel);
            }
        });
    }

    public void tabClick(View view) {
        changeMenuState();

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        switch (view.getId()) {
            case R.id.map_btn_group: {
                transaction.show(mapFragment).hide(sessionFragment).hide(selfInfoFragment);
                if (mapFragment != null) {
                    mapFragment.setCurGroup(curGroup);
                }
                mapBtn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.map_selected), null, null );
                mapBtn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                lastButton = mapBtn;
                StatManager.instance.reportEvent("Home");
                break;
            }
            case R.id.session_btn_group: {
                transaction.show(sessionFragment).hide(mapFragment).hide(selfInfoFragment);
                sessionBtn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.session_selected), null, null );
                sessionBtn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                lastButton = sessionBtn;
                StatManager.instance.reportEvent("Message");
                break;
            }
            case R.id.myself_btn_group: {
                transaction.show(selfInfoFragment).hide(sessionFragment).hide(mapFragment);
                StatManager.instance.reportEvent("My");
                mySelfBtn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.myself_selected), null, null );
                mySelfBtn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                lastButton = mySelfBtn;
                break;
            }
            default:
                break;
        }
        transaction.commitAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toMeMessage(ToMeEvent event){
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.show(selfInfoFragment).hide(sessionFragment).hide(mapFragment);
        transaction.commitAllowingStateLoss();
    }


    private void changeMenuState(){
        if (lastButton == null){
            return;
        }
        switch (lastButton.getId()){
            case R.id.contact:{
                mapBtn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.map_normal), null, null );
                mapBtn.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            }
            case R.id.session:{
                sessionBtn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.session_normal), null, null );
                sessionBtn.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            }
            case R.id.mine:{
                mySelfBtn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.myself_normal), null, null );
                mySelfBtn.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            }
        }
    }

    @Override
    public void updateUnread(int count) {
        if (count > 0){
            mMsgUnread.setVisibility(View.VISIBLE);
        }else{
            mMsgUnread.setVisibility(View.GONE);
        }
        String text = count + "";
        if (count > 99){
            text = "99+";
        }
        mMsgUnread.setText(text);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        SessionManager.getInstance().removeUnreadWatcher(this);
        unregisterReceiver(netReceiver);
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        init = false;
        instance = this;
        initView();

        List<String> permissions = new ArrayList<>();

        if (ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (permissions.size() != 0) {
            ActivityCompat.requestPermissions(MainActivity.this, permissions.toArray(new String[1]), 256);
        }

        initReceiver();
        if (getIntent() != null) {
            curGroup = getIntent().getStringExtra("group"); //获取当前群组
            if (mapFragment != null) {
                mapFragment.setCurGroup(curGroup); //将当前群组传递给地图Fragment
            }
        }
    }

    @Override
    public void initData() {

    }

    public static void exitApp() {
        if (instance != null) {
            instance.finish();
        }
    }

    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void initReceiver() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("android.net.ethernet.ETHERNET_STATE_CHANGED");
        mFilter.addAction("android.net.ethernet.STATE_CHANGE");
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        mFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(netReceiver, mFilter);
    }

    // 网络恢复时若IM未登录则重新登录
    BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) {
                } else {
                    if (StringUtils.isEmpty(TIMManager.getInstance().getLoginUser())){
                        new PojoLoginPresenter(null).imLoginForDev(Util.readLoginBean(MainActivity.this).getIdentifier(),Util.readLoginBean(MainActivity.this).getUserSig());
                    }
                    if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    }
                }
            }
        }
    };

}
