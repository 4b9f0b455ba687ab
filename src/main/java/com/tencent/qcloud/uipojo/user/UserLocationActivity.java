/*
 * Shows one friend's last reported position on a Baidu map, with a bubble offering chat, sharing,
 * navigation and the distance from this device. initView reads the friend id from the intent and
 * fetches the location at once, then initMap starts the device location client; the first valid
 * device fix stores mcur, clears the map and fetches again, so the rebuilt bubble can include the
 * distance. Each successful fetch keeps the first result in locationData, which the share popup
 * built by showPopwindow and updateDistance read later. Tapping a map marker opens this same
 * screen for that marker's friend, and getStandardDate separately turns a past timestamp into a
 * relative time label.
 */
package com.tencent.qcloud.uipojo.user;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melsania.net.BaseNetPresent;
import com.common.base.CoreBaseActivity;
import com.tencent.qcloud.uikit.StatManager;
import com.tencent.qcloud.uikit.operation.GetUserInfoFromImManager;
import com.tencent.qcloud.uipojo.R;
import com.tencent.qcloud.uipojo.chat.ChatActivity;
import com.tencent.qcloud.uipojo.databinding.ActivityUserLocationBinding;
import com.tencent.qcloud.uipojo.model.GroupLocationListModel;
import com.tencent.qcloud.uipojo.net.IMPresent;
import com.tencent.qcloud.uipojo.utils.CommonUtil;
import com.tencent.qcloud.uipojo.utils.NavUtil;
import com.tencent.qcloud.uipojo.widget.IOSDialogFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/UserLocationActivity")
public class UserLocationActivity extends CoreBaseActivity{
    Activity activity;
    //地图相关
    MapView mapView;
    private BaiduMap mBaiduMap;

    String identifier;
    TextView tvDistance;
    boolean hasLocation=false;
    boolean hasGetUser=false;

    @Override
    public void initData() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        activity=this;
        ActivityUserLocationBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_user_location, topContentView, true);
        mapView=binding.bmapView;
        mBaiduMap = mapView.getMap();
        // The marker click handler in initMap starts this screen with the same "identifier" key,
        // so both entry paths fill this field the same way.
        identifier=getIntent().getExtras().getString("identifier");
        if(!StringUtils.isEmpty(identifier)) {
            // This first fetch runs before any device fix exists, so mcur is still null and its
            // bubble is drawn without a distance.
            getFriendLocation(identifier);
        }

        // initMap comes after the first fetch request; the listener it registers triggers the
        // second fetch once the device position is known.
        initMap();



        // Only builds the share popup; it is shown later from the share icon in a fetched bubble.
        showPopwindow();

    }

    /**
     * Created and started in initMap and stopped in onDestroy; the listener also stops it after
     * the first valid fix.
     */
    LocationClient mLocClient;
    /**
     * Registered in initMap and unregistered in onDestroy.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Device position in bd09ll coordinates. It stays null until the first valid fix, and every
     * distance calculation is skipped while it is null.
     */
    LatLng mcur=null;

    /***
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null || mBaiduMap == null) {
                return;
            }
            // A latitude equal to Double.MIN_VALUE is treated as no fix, so the client keeps
            // reporting every 1000 ms until a real position arrives.
            if(location.getLatitude()!=Double.MIN_VALUE){
                hasLocation = true;
                mcur = new LatLng(location.getLatitude(),
                        location.getLongitude());
                // Clearing first removes the bubble drawn by the fetch in initView, so the refetch
                // does not leave two info windows on the map.
                mBaiduMap.clear();
                getFriendLocation(identifier);
                // Stopping after the first valid fix means the friend's location is refetched once
                // with the distance, not once per second.
                mLocClient.stop();
            }

        }
    }

    /**
     * 获取手机IMEI码
     */
    private String getImei() {
        // 检查是否获得了权限（Android6.0运行时权限）
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // 没有获得授权，申请授权
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 10000);
            // Returns null while the permission request is still pending, so a caller gets a
            // device id only on a later call made after the permission is granted.
            return null;
        } else {
            TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            return tm.getDeviceId();
        }
    }

    private PopupWindow popupWindow;

    /**
     * First entry of the most recent successful fetch. The popup's click handlers and
     * updateDistance read it.
     */
    private GroupLocationListModel.GroupLocationData locationData;
    /**
     * Root view of the popup. showAtLocation also receives it as the parent view when the popup
     * opens.
     */
    private View contentView;

    private void showPopwindow() {

        // The handlers below read locationData, but the popup is opened only from the share icon
        // of a bubble, and that bubble exists only after onSuccess has set locationData.
        contentView = LayoutInflater.from(this).inflate(R.layout.pop, null);
        View wx = contentView.findViewById(R.id.wx);
        View qq = contentView.findViewById(R.id.qq);
        View fzxj = contentView.findViewById(R.id.fzxj);
        wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The last argument selects the share target: 0 for this button and 1 for the one
                // below. The callback receives the friend's name and id.
                GetUserInfoFromImManager.instance.getiCallBack().onShare(locationData.getName(), identifier, 0);
            }
        });
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GetUserInfoFromImManager.instance.getiCallBack().onShare(locationData.getName(), identifier, 1);
            }
        });
        fzxj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
// 得到剪贴板管理器
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Builds a link from the friend id and the entry's name, then puts it on the
                // clipboard.
                cmb.setText("http://www.location-share.example/platform-wap/xc-h5/page/position.html?userId="+identifier+"&imei="+locationData.getName());
                Toast.makeText(UserLocationActivity.this,"链接已复制成功！",Toast.LENGTH_SHORT).show();
            }
        });
        // The popup spans the full width and is as tall as its content.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹窗外可点击
        popupWindow.setFocusable(true);
        // 设置弹窗的背景
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        // Together with focus and the background set above, this lets a tap outside the popup
        // dismiss it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        //popupWindow消失时@style是在values包中创建的，styles样式，anim_style为style取得名

        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);

    }

    /**
     * 定位地图相关
     */
    private void initMap() {
        mapView.showZoomControls(false);
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // In FOLLOWING mode the map keeps the device's own position in view once the my-location
        // layer gets fixes.
        mBaiduMap
                .setMyLocationConfiguration(new MyLocationConfiguration( MyLocationConfiguration.LocationMode.FOLLOWING, true, null));
        // 定位初始化
        mLocClient = new LocationClient(this);

       mLocClient.registerLocationListener(myListener);

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        // mcur is built from these bd09ll coordinates and compared against the friend's stored
        // latitude and longitude.
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Asks for a fix every 1000 ms; the listener stops the client after the first valid one.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();

        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Bundle extraInfo = marker.getExtraInfo();
                // A marker is expected to carry a serializable GroupLocationData under the key
                // "data"; its identifier selects the friend for the new screen.
                GroupLocationListModel.GroupLocationData nowItem = (GroupLocationListModel.GroupLocationData) extraInfo.getSerializable("data");

                Log.d("****",nowItem.getIdentifer());
                ARouter.getInstance().build("/app/UserLocationActivity")
                        .withString("identifier", nowItem.getIdentifer()).navigation();

                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // A client still waiting for its first fix stops here and lets this screen go.
        mLocClient.unRegisterLocationListener(myListener);
        mLocClient.stop();
        // The client is stopped before the superclass teardown runs.
        super.onDestroy();
    }

    /**
     * Fetches the location of a single friend and rebuilds the whole bubble on every call, so a
     * later call fully replaces what an earlier one drew once the map is cleared.
     */
    private void getFriendLocation(String id) {
        //默认载入第0项
        List<String> ids = new ArrayList<>();
        ids.add(id);
        new IMPresent().getLocationsByFriendIDs(ids,new BaseNetPresent.ICallBack<List<GroupLocationListModel.GroupLocationData>>() {
            @Override
            public void onSuccess(List<GroupLocationListModel.GroupLocationData> data) {
                // A null or empty list and a failed request both end in the same "no location
                // info" toast, and the map is left as it is.
                if(data == null || data.size() == 0){
                    ToastUtils.showShort("暂无位置信息");
                    return;
                }
                 // The request asks for one id, so only the first entry is used.
                 locationData = data.get(0);
                setTitle(locationData.getName());
                // The model holds latitude and longitude as strings, and they are parsed here.
                LatLng latLng= new LatLng(Double.parseDouble(locationData.getLatitude()),Double.parseDouble(locationData.getLongitude()));

                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                View bubbleView = inflater.inflate(R.layout.item_map_mark, null);
                ImageView profileIcon = bubbleView.findViewById(R.id.profile_icon);
                profileIcon.setVisibility(View.VISIBLE);
                CommonUtil.setSmallCircleImage(locationData.getHeadImgUrl(), profileIcon);


                bubbleView.findViewById(R.id.img_msg).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Starts a one-to-one chat with the friend in this entry and reports a
                        // "Chat" event.
                        ChatActivity.startC2CChat(activity,locationData.getIdentifer());
                        StatManager.instance.reportEvent("Chat");
                    }
                });

                TextView tvName = bubbleView.findViewById(R.id.tv_name);
                tvName.setText(locationData.getName());
                // Kept in a field so updateDistance can rewrite the distance on the bubble drawn
                // last.
                tvDistance = bubbleView.findViewById(R.id.tv_distance);


                // mcur is null on the fetch from initView and set on the fetch from the listener,
                // so only the second bubble shows a distance.
                if(mcur!=null) {
                    // The cast binds before the multiply, so this is the truncated whole metres
                    // and "* 10 / 10" leaves it unchanged. Above 1000 m the distance shows in km
                    // to one decimal place, rounded down: 1999 m shows "1.9km", and exactly 1000
                    // stays "1000m".
                    int distance = (int) DistanceUtil.getDistance(mcur,latLng) * 10 / 10;
                    String dis = distance + "m";
                    if(distance>1000){
                        dis = (distance/100)/10.0+"km";
                    }

                    tvDistance.setText(dis);
                }
                TextView tvTime = bubbleView.findViewById(R.id.tv_time);
                // The prefix reads "updated at", followed by the server's description of when the
                // location was taken.
                tvTime.setText("更新于:"+locationData.getLocateTimeDesc());

                bubbleView.findViewById(R.id.img_share).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Opens the share popup built in showPopwindow at the bottom of the
                        // window.
                        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
                    }
                });
                bubbleView.findViewById(R.id.img_location).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The item order matters: index 0 opens Baidu Maps, and any other index
                        // opens Gaode (AMap).
                        String items[] = {"百度地图", "高德地图"};
                        StatManager.instance.reportEvent("navigation");
                        IOSDialogFragment fragment = IOSDialogFragment.newInstance(items, new IOSDialogFragment.ButtomDialogListener() {
                            @Override
                            public void onClick(int which) {
                                //点击选项
                                if(which==0){
                                    NavUtil.goToBaiduMap(latLng,activity);
                                }else{
                                    NavUtil.goToGaodeMap(latLng,activity);
                                }
                            }
                        });
                        if (!fragment.isAdded()) {
                            fragment.show(getFragmentManager(), "buttom_dialog");
                        }
                    }
                });

                // The bubble is anchored at the friend's position and shifted by -77 on the y
                // axis.
                InfoWindow mInfoWindow = new InfoWindow(bubbleView, latLng, -77);
                mBaiduMap.showInfoWindow(mInfoWindow);
                MapStatus.Builder builder = new MapStatus.Builder();
                // The camera animates to the friend's position at zoom 18 on every successful
                // fetch.
                builder.target(latLng).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showShort("暂无位置信息");
            }
        });




    }


    /**
     * Uses the same whole-metre and km formatting as onSuccess. It does nothing until both a
     * device fix and a fetched entry exist, and tvDistance is always set in the same callback as
     * locationData.
     */
    private void updateDistance() {
        if(mcur!=null&&locationData!=null) {
            LatLng latLng= new LatLng(Double.parseDouble(locationData.getLatitude()),Double.parseDouble(locationData.getLongitude()));
            int distance = (int) DistanceUtil.getDistance(mcur,latLng) * 10 / 10;
            String dis = distance + "m";
            if(distance>1000){
                dis = (distance/100)/10.0+"km";
            }

            tvDistance.setText(dis);
        }

    }

    private void showMark(){
        // Refetches only when both flags are true.
        if(hasGetUser&&hasLocation){
            getFriendLocation(identifier);
        }

    }

    public static String getStandardDate(long timeStamp) {

        StringBuffer sb = new StringBuffer();

        // A timestamp in the future makes t negative, so every unit is zero or below and the
        // result is "刚刚".
        long t = System.currentTimeMillis()- timeStamp;
        // Every unit is rounded down, and a unit is used from two of it on; below that the next
        // smaller unit shows. For example, t = 90000 gives seconds 90 and minutes 1, so the result
        // is "90秒前".
        long seconds = (long) Math.ceil(t/1000);
        // Each unit is floored, so t = 7199999 gives minutes 119 and hours 1. Because hours - 1 is
        // not above 0, the result is "119分钟前".
        long minutes =(long) Math.floor((t/60)/1000.0f);
        long hours = (long) Math.floor((t/60/60)/1000.0f);
        long day = (long) Math.floor((t/24/60/60)/1000.0f);

        if (day - 1 > 0) {
            sb.append(day+"天");
        }else if(hours - 1 > 0){
            // With day equal to 1, hours falls between 24 and 47, so any of these values shows
            // "1天".
            if (hours >= 24) {
                sb.append("1天");
            }else{
                sb.append(hours+"小时");
            }
        }else if (minutes - 1 > 0){
            if (minutes == 60) {
                sb.append("1小时");
            }else {
                sb.append(minutes+"分钟");
            }
        }else if (seconds - 1 > 0){
            // When t is 60 s, minutes rounds down to 1 and falls through to this branch, so 60
            // s reads as one minute. The minutes == 60 and hours >= 24 checks do the same at the
            // next units.
            if (seconds == 60) {
                sb.append("1分钟");
            }else {
                sb.append(seconds+"秒");
            }
        }else {
            // Reached when seconds is at most 1, that is t below 2000 ms. In this case alone no
            // "前" ("ago") suffix is added.
            sb.append("刚刚");
        }
        if(!sb.toString().equals("刚刚")){
            sb.append("前");
        }
        return sb.toString();
    }
}
