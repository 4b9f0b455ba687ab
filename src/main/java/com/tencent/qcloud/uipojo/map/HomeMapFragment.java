/*
 * Shows the user's own position on a Baidu map and lets them pick a friend or a group from a side
 * dialog, then draws those people as avatar markers. At startup the fragment asks the server for
 * the user's stored location. If that fails, it falls back to the device location client, which
 * stores, uploads and centers the first usable fix and then stops. An orientation sensor listener,
 * registered in onResume and removed in onPause, redraws the heading at the shared
 * mCurrentLat/mCurrentLon. Choosing a group fills the bottom member grid, fetches every member's
 * location and fits the zoom to their spread, while choosing a friend draws one marker. Tapping a
 * marker or a member opens a detail screen only when the server has a position for that
 * identifier.
 */
package com.tencent.qcloud.uipojo.map;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.melsania.net.BaseNetPresent;
import com.common.base.PromptHelper;
import com.common.base.UserManager;
import com.common.base.widget.recyclerview.BaseQuickAdapter;
import com.common.base.widget.recyclerview.BaseViewHolder;
import com.common.base.widget.recyclerview.CoreRecyclerView;
import com.common.base.widget.recyclerview.RecyclerViewDivider;
import com.tencent.qcloud.uikit.StatManager;
import com.tencent.qcloud.uikit.common.BaseFragment;
import com.tencent.qcloud.uikit.event.ToMeEvent;
import com.tencent.qcloud.uipojo.R;
import com.tencent.qcloud.uipojo.manager.ContactManager;
import com.tencent.qcloud.uipojo.model.FriendsModel;
import com.tencent.qcloud.uipojo.model.GroupLocationListModel;
import com.tencent.qcloud.uipojo.model.GroupModel;
import com.tencent.qcloud.uipojo.net.IMPresent;
import com.tencent.qcloud.uipojo.utils.CommonUtil;
import com.solrenia.library.save.imp.LogWriter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 地图模块
 * <p>
 * 集成百度地图
 * <p>
 * 添加传感器
 * <p>
 */
public class HomeMapFragment extends BaseFragment {
    Activity activity;
    MapView mapView;
    /**
     * Map controller taken from mapView in onCreateView; every drawing step (own-location data,
     * map status changes, markers, clear) goes through it, and the location listener returns early
     * when it is null.
     */
    private BaiduMap mBaiduMap;
    // 当前定位点
    private int mCurrentDirection = 0;
    /**
     * Latitude and longitude shared by initMap's cached restore, startLocation's server result,
     * the location listener and the sensor listener; the sensor redraw uses whichever pair was
     * written last, and 0.0 until one of them has run.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    /**
     * Radius of the last device fix, passed as accuracy only by the sensor redraw; it stays 0
     * until the location listener has run.
     */
    private float mCurrentAccracy;
    /**
     * Side dialog holding the group and friend lists; initPopFriends creates it once, after which
     * it is only hidden or shown, with isShowPop recording which of the two happened last.
     */
    private AlertDialog mPopMemuDialog;
    private SensorManager mSensorManager;
    /**
     * The sensor heading last drawn, compared against on each event to filter out small changes.
     */
    private Double lastX = 0.0;
    //可视化控件-----------------------
    AppCompatActivity appCompatActivity;
    /**
     * Wired in onCreateView: img_zhankai calls expandBottom, which shows bottom_shouqi, and
     * img_shouqi plays the leave animation whose end hides bottom_shouqi again.
     */
    ImageView img_zhankai;
    ImageView img_shouqi;
    LinearLayout bottom_shouqi;
    LinearLayout bottom_zhankai;
    /**
     * Registered with mLocClient in initMap; its callback writes the shared coordinates and stops
     * the client after the first usable fix.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    private MyLocationData locData;
    LocationClient mLocClient;
    /**
     * Which tab of the side dialog is active, starting on the group tab; checkShow and the
     * empty-state button both branch on it.
     */
    boolean isShowGroup = true;
    CoreRecyclerView recyclerViewBottom;
    TextView group_name;
    TextView group_num;
    TextView group_name2;
    TextView group_num2;
    long preTime = 0;
    CoreRecyclerView list_group;//群组界面recyclerview
    CoreRecyclerView list_friend;//个人recyclerview
    /**
     * Empty-state view inside the dialog, shown by checkShow in place of whichever list has no
     * data.
     */
    View empty;
    /**
     * Group id that onResume restores; the locate button clears it and setCurGroup lets other code
     * set it. A non-empty value makes onResume look the group up and pass it to showGroup.
     */
    String curGroup = null;

    public String getCurGroup() {
        return curGroup;
    }

    public void setCurGroup(String curGroup) {
        this.curGroup = curGroup;
    }

    LatLng curGroupLat = null;

    //动画
    Animation enterAnim;//显示
    /**
     * True while bottom_shouqi is shown. expandBottom sets it, and only the end of the leave
     * animation clears it, so a second expand during the enter animation is ignored.
     */
    boolean isZhanKai = false;
    /**
     * Whether the side dialog is visible, as tracked here. The list item clicks set it to false
     * when they hide the dialog, so the next friends-button tap shows the dialog again.
     */
    boolean isShowPop = false;
    //位置坐标
    LatLng mcur = null;
    /**
     * 判断是否是第一次定位,是再次定位
     */
    boolean isFirstLoc = true;
    /**
     * Markers keyed by user identifier, filled by putDataToMarkerOptions; a repeated identifier
     * replaces the earlier entry.
     */
    HashMap<String, Marker> mapMark = new HashMap<>();
    private Marker mMarkerMe;
    /**
     * Created in initPopFriends on the dialog's decor view, so checkShow, which uses it, can only
     * run after the dialog has been built.
     */
    private PromptHelper mPromptHelper;
    /**
     * Group whose members are currently drawn. showGroup sets it, choosing a single friend clears
     * it, and the refresh button uses it to redraw that group's markers.
     */
    GroupModel.GroupModellData mCurGroup;

    /**
     * Inflates the layout, binds the views, then sets up the map and location through initMap
     * before wiring the buttons, the member grid and the bottom panel animations. initMap must run
     * before any button can call startLocation, because initMap creates mLocClient.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        LogWriter.writeLog("home", "test");

        View view = inflater.inflate(R.layout.map_fragment, null);
        activity = getActivity();
        mapView = (MapView) view.findViewById(R.id.bmapView);
        mBaiduMap = mapView.getMap();
        appCompatActivity = (AppCompatActivity) getActivity();

        //控件
        img_zhankai = (ImageView) view.findViewById(R.id.img_zhankai);
        img_shouqi = (ImageView) view.findViewById(R.id.img_shouqi);
        bottom_shouqi = (LinearLayout) view.findViewById(R.id.bottom_shouqi);
        bottom_zhankai = (LinearLayout) view.findViewById(R.id.bottom_zhankai);
        recyclerViewBottom = (CoreRecyclerView) view.findViewById(R.id.list);
        group_name = (TextView) view.findViewById(R.id.group_name);
        group_num = (TextView) view.findViewById(R.id.group_num);
        group_name2 = (TextView) view.findViewById(R.id.group_name2);
        group_num2 = (TextView) view.findViewById(R.id.group_num2);

        initMap();
        view.findViewById(R.id.img_friends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap builds and shows the dialog and returns at once, so the log line
                // and the statistics report run only on later taps, which flip between hide and
                // show.
                if (mPopMemuDialog == null) {
                    initPopFriends();
                    isShowPop = true;
                    return;
                } else {
                    if (isShowPop) {
                        mPopMemuDialog.hide();
                    } else {
                        mPopMemuDialog.show();
                    }
                    isShowPop = !isShowPop;
                }
                LogWriter.writeLog("home", "test2");
                StatManager.instance.reportEvent("Location_list");
            }
        });

        view.findViewById(R.id.img_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing curGroup stops onResume from re-showing the last group; startLocation
                // then asks the server again and may restart the device client.
                isFirstLoc = false;//重新定位
                curGroup = null;
                startLocation();
                StatManager.instance.reportEvent("Positioning");
            }
        });
        view.findViewById(R.id.img_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A redraw clears every overlay and refetches the member locations; when no group
                // is selected, nothing is redrawn and only a toast appears.
                if (mCurGroup!=null){
                    mBaiduMap.clear();
                    addGroupMark(mCurGroup);
                }else {
                    ToastUtils.showShort("刷新成功");
                }
                StatManager.instance.reportEvent("load");
            }
        });
        // Member grid for the bottom panel, laid out four per row by the GridLayoutManager set
        // further down. showGroup replaces its data, and tapping a member goes through
        // onFriendClick.
        recyclerViewBottom.init(new
                BaseQuickAdapter<GroupModel.GroupModellData.GroupMember, BaseViewHolder>(R.layout.item_map) {
                    @Override
                    protected void convert(BaseViewHolder helper, GroupModel.GroupModellData.GroupMember item) {
                        helper.setText(R.id.iv_name, item.getNickName());
                        //头像
                        ImageView profile_icon = helper.getView(R.id.profile_icon);
                        CommonUtil.setCircleImage(item.getAvatar(), profile_icon);

                        //点击监听
                        helper.setOnClickListener(R.id.ll_click, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onFriendClick(item.getIdentifier());
                            }
                        });
                    }
                }).openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);

        //动画初始化
        enterAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.pop_enter_anim);
        Animation leaveAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.pop_exit_anim);
        leaveAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The panel is hidden only at the end of the animation, so it stays visible while
                // it slides out; isZhanKai is cleared here too so that expandBottom works again.
                bottom_shouqi.setVisibility(View.GONE);
                isZhanKai = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        //底部弹窗列表
        recyclerViewBottom.getRecyclerView().setLayoutManager(new GridLayoutManager(appCompatActivity, 4, GridLayoutManager.VERTICAL, false));
        img_zhankai.setOnClickListener(v -> {
            expandBottom();
        });
        img_shouqi.setOnClickListener(v -> {
            bottom_shouqi.startAnimation(leaveAnim);
        });
        //显示4条
        recyclerViewBottom.getLayoutParams().height = (int) getResources().getDimension(R.dimen.item_contact_heigh) * 4;

        return view;
    }

    /**
     * Configures the map and the location client, starts the location lookup, gets the sensor
     * manager that onResume and onPause use, installs the marker click handler and shows the
     * cached last position. mLocClient is registered and configured before startLocation because
     * the server callback may call start on it.
     */
    private void initMap() {

        mapView.showZoomControls(false);
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);

        //自定义定位图标闪烁
        mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true,
                null));

        // 定位初始化
        mLocClient = new LocationClient(getActivity());
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开GPS
        option.setCoorType("gcj02");// 设置坐标类型
        // Asks for a fix every 1000 ms, but the listener stops the client after its first usable
        // fix, so this interval only matters until then.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        startLocation();


        // 获取传感器管理实例
        mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);

        //mapmarkListener
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Markers added by putDataToMarkerOptions carry the user's location data under the
                // key data. A marker without extra info posts a ToMeEvent instead of opening a
                // detail screen.
                Bundle bundle = marker.getExtraInfo();
                if (bundle == null) {
                    EventBus.getDefault().post(new ToMeEvent());
                    return false;
                }
                GroupLocationListModel.GroupLocationData data = (GroupLocationListModel.GroupLocationData) bundle.getSerializable("data");
                Log.d("****", data.getIdentifer());
                // The identifier goes through onFriendClick, which checks again that a location
                // exists before navigating.
                HomeMapFragment.this.onFriendClick(data.getIdentifer());
                return false;
            }
        });

        // Restores the position last stored by the location listener, so the map centers at once
        // while the server request and any new fix are still pending. The values were written with
        // String.valueOf from doubles, so they parse back to the same numbers.
        String lat = SPUtils.getInstance().getString("lat", null);
        String lon = SPUtils.getInstance().getString("lon", null);
        if (lat != null && lon != null && !StringUtils.isEmpty(lat) && !StringUtils.isEmpty(lon)) {
            mCurrentLat = Double.parseDouble(lat);
            mCurrentLon = Double.parseDouble(lon);
            LatLng ll = new LatLng(mCurrentLat, mCurrentLon);
            locData = new MyLocationData.Builder()
                    .direction(mCurrentDirection).latitude(mCurrentLat)
                    .longitude(mCurrentLon).build();
            mBaiduMap.setMyLocationData(locData);

            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(ll).zoom(18.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }

    }

    /**
     * Only the callbacks below touch the map. A later device fix from mLocClient overwrites
     * whatever the server result drew.
     */
    private void startLocation() {
        if (UserManager.getInstance().getUserInfo() != null) {
            // The list holds only the user's own identifier, so data.get(0) below is taken as that
            // user's entry.
            List<String> ids = new ArrayList<>();
            ids.add(UserManager.getInstance().getUserInfo().getIdentifier());
            new IMPresent().getLocationsByFriendIDs(ids, new BaseNetPresent.ICallBack<List<GroupLocationListModel.GroupLocationData>>() {
                @Override
                public void onSuccess(List<GroupLocationListModel.GroupLocationData> data) {
                    // The server-side location of the current user is tried first. The device
                    // location client only starts when the server has no entry (or one without a
                    // position) or the request fails. Nothing happens when no user is logged in.
                    if (data == null || data.size() == 0 || data.get(0).getLatitude() == null) {
                        mLocClient.start();
                        return;
                    }
                    GroupLocationListModel.GroupLocationData userLocalData = data.get(0);
                    // The server returns coordinates as strings, so they are parsed into a LatLng
                    // before drawing.
                    LatLng ll = new LatLng(Double.parseDouble(userLocalData.getLatitude()), Double.parseDouble(userLocalData.getLongitude()));
                    // Kept for the sensor-driven redraws, which draw the heading at this position.
                    mCurrentLat = ll.latitude;
                    mCurrentLon = ll.longitude;
                    locData = new MyLocationData.Builder()
                            .direction(mCurrentDirection).latitude(ll.latitude)
                            .longitude(ll.longitude).build();
                    // Centers at zoom 18, the same level used by the device fix and the cached
                    // restore.
                    mBaiduMap.setMyLocationData(locData);

                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(ll).zoom(18.0f);
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                }

                @Override
                public void onFail(String msg) {
                    mLocClient.start();
                }
            });
        }
    }

    /**
     * 定位响应监听器
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view销毁后不在处理新接收的位置
            if (location == null) {
                return;
            }
            if (mBaiduMap == null) {
                return;
            }
            // A fix whose latitude equals Double.MIN_VALUE is dropped before anything is stored,
            // uploaded or drawn.
            if (location.getLatitude() == Double.MIN_VALUE) {
                return;
            }

            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            // Stored as strings for initMap to restore on the next start.
            SPUtils.getInstance().put("lat", String.valueOf(mCurrentLat));
            SPUtils.getInstance().put("lon", String.valueOf(mCurrentLon));
            // Uploads with longitude as the first argument and latitude as the second.
            new IMPresent().uploadLocation("" + mCurrentLon, "" + mCurrentLat);
            mcur = new LatLng(mCurrentLat, mCurrentLon);
            mCurrentAccracy = location.getRadius();

            // Stopping after one fix keeps the periodic scan from running on; the next
            // startLocation may start the client again.
            mLocClient.stop();

            LatLng ll = new LatLng(mCurrentLat, mCurrentLon);
            locData = new MyLocationData.Builder()
                    .direction(mCurrentDirection).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            // The direction is the last sensor heading, so the arrow keeps pointing the same way
            // when the position updates.
            mBaiduMap.setMyLocationData(locData);

            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(ll).zoom(18.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

        }
    }

    /**
     * Shows and animates bottom_shouqi once. While isZhanKai is true the call does nothing, so
     * showGroup can call it on every group selection without replaying the animation.
     */
    private void expandBottom() {
        if (isZhanKai) return;
        bottom_shouqi.setVisibility(View.VISIBLE);
        bottom_shouqi.startAnimation(enterAnim);
        isZhanKai = true;
    }

    /**
     * Builds the side dialog on the right, at two thirds of the screen width and full height, then
     * binds the tabs, lists and empty state and fills the active tab through checkShow. It runs
     * once; later toggles reuse this dialog and its adapters.
     */
    private void initPopFriends() {
        mPopMemuDialog = new AlertDialog.Builder(getActivity()).create();
        mPopMemuDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog is shown before its window content is set; the window size and views below
        // are configured on the dialog while it is showing.
        mPopMemuDialog.show();

        //窗口配置
        Window window = mPopMemuDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.RIGHT);

        window.setContentView(R.layout.map_friends_pop);
        mPromptHelper = new PromptHelper(window.getDecorView());
        mPromptHelper.showPrompt(R.mipmap.empty_no_contact, "暂无好友");

        Display d = appCompatActivity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = mPopMemuDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        // For example, a display 1080 px wide gives a dialog 720 px wide; integer division drops
        // any remainder.
        p.width = d.getWidth() * 2 / 3; // 宽度设置为屏幕的2/3
        p.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(p);
        window.setBackgroundDrawableResource(android.R.color.white);

        //添加点击监听
        View group = window.findViewById(R.id.group);
        View friend = window.findViewById(R.id.friend);
        TextView txt_group = (TextView) window.findViewById(R.id.txt_group);
        TextView txt_friend = (TextView) window.findViewById(R.id.txt_friend);
        View txt_line_group = window.findViewById(R.id.txt_line_group);
        View txt_line_friend = window.findViewById(R.id.txt_line_friend);
        View empty_btn = window.findViewById(R.id.empty_btn);
        list_group = (CoreRecyclerView) window.findViewById(R.id.list_group);

        //数据为空时点击
        empty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty-state button opens group creation on the group tab and adding a user
                // on the friend tab, following isShowGroup at the moment of the tap.
                if (isShowGroup) {
                    ARouter.getInstance().build("/app/CreateGroupActivity")
                            .navigation();
                } else {
                    ARouter.getInstance().build("/app/AddUserActivity")
                            .navigation();
                }
            }
        });

        //数据为空占位图
        empty = window.findViewById(R.id.empty);
        list_friend = (CoreRecyclerView) window.findViewById(R.id.list_friend);

        //切换群
        group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt_group.setTextColor(Color.parseColor("#F5A623"));
                txt_friend.setTextColor(Color.parseColor("#9C9B9E"));
                txt_line_group.setVisibility(View.VISIBLE);
                txt_line_friend.setVisibility(View.GONE);
                list_group.setVisibility(View.VISIBLE);
                list_friend.setVisibility(View.GONE);
                // checkShow below reads this flag to decide which list to refill or whether to
                // show the empty state.
                isShowGroup = true;
                checkShow();
            }
        });
        //切换到个人
        friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt_friend.setTextColor(Color.parseColor("#F5A623"));
                txt_group.setTextColor(Color.parseColor("#9C9B9E"));
                txt_line_friend.setVisibility(View.VISIBLE);
                txt_line_group.setVisibility(View.GONE);
                list_group.setVisibility(View.GONE);
                list_friend.setVisibility(View.VISIBLE);
                isShowGroup = false;
                checkShow();
            }
        });

        list_friend.init(new BaseQuickAdapter<FriendsModel.FriendsModelData.Friends, BaseViewHolder>(R.layout.item_contact) {

            @Override
            protected void convert(BaseViewHolder helper, FriendsModel.FriendsModelData.Friends item) {
                helper.setText(R.id.iv_name, item.getName());

                //头像
                ImageView profile_icon = helper.getView(R.id.profile_icon);
                CommonUtil.setCircleImage(item.getAvatar(), profile_icon);
                // Choosing a friend hides the dialog and drops the selected group, so refresh no
                // longer redraws it, then draws just this friend's marker.
                helper.setOnClickListener(R.id.ll_click, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPopMemuDialog.hide();
                        isShowPop = false;
                        mCurGroup = null;
                        getFriendLocation(item.getIdentifier());
                    }
                });
            }
        });
        //分割线
        list_friend.getRecyclerView().addItemDecoration(new RecyclerViewDivider(
                getActivity(), LinearLayoutManager.HORIZONTAL));
        //设置adapter
        list_group.init(new BaseQuickAdapter<GroupModel.GroupModellData, BaseViewHolder>(R.layout.item_map_group) {
            @Override
            protected void convert(BaseViewHolder helper, GroupModel.GroupModellData item) {
                helper.setText(R.id.iv_name, item.getName());
                // The count is the size of the group's cached member list, followed by a unit
                // string.
                helper.setText(R.id.iv_num, item.getMemberList().size() + "人");

                //点击
                helper.setOnClickListener(R.id.ll_click, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hides the dialog and hands the group to showGroup, which fills the
                        // bottom panel and redraws the map for its members.
                        mPopMemuDialog.hide();
                        isShowPop = false;
                        showGroup(item);
                    }
                });

            }
        });
        //分割线
        list_group.getRecyclerView().addItemDecoration(new RecyclerViewDivider(
                getActivity(), LinearLayoutManager.HORIZONTAL));

        //空状态判断
        checkShow();
    }

    /**
     * Opens the user location screen for an identifier only if the server returns a latitude for
     * it. An empty result, a null latitude and a failed request all give the same toast. Called
     * from the bottom member grid and from marker taps.
     */
    public void onFriendClick(String identifier) {
        //查看是否有位置信息，如果有位置信息，跳转到详情页面。没有则提示暂无位置信息
        List<String> ids = new ArrayList<>();
        ids.add(identifier);
        new IMPresent().getLocationsByFriendIDs(ids, new BaseNetPresent.ICallBack<List<GroupLocationListModel.GroupLocationData>>() {
            @Override
            public void onSuccess(List<GroupLocationListModel.GroupLocationData> data) {
                if (data == null || data.size() == 0 || data.get(0).getLatitude() == null) {
                    ToastUtils.showShort("暂无位置信息");
                    return;
                }
                ARouter.getInstance().build("/app/UserLocationActivity")
                        .withString("identifier", identifier).navigation();
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showShort("暂无位置信息");
            }
        });
    }

    /**
     * Clears every overlay before the request, so the map stays empty when the friend has no
     * location. On success it adds one avatar marker and animates to zoom 18 on it; the marker
     * appears only once addMark's image load finishes.
     */
    private void getFriendLocation(String id) {
        List<String> ids = new ArrayList<>();
        ids.add(id);
        mBaiduMap.clear();
        new IMPresent().getLocationsByFriendIDs(ids, new BaseNetPresent.ICallBack<List<GroupLocationListModel.GroupLocationData>>() {
            @Override
            public void onSuccess(List<GroupLocationListModel.GroupLocationData> data) {
                if (data == null || data.size() == 0 || data.get(0).getLatitude() == null) {
                    ToastUtils.showShort("暂无位置信息");
                    return;
                }
                GroupLocationListModel.GroupLocationData userData = data.get(0);
                LatLng ll = new LatLng(Double.parseDouble(userData.getLatitude()), Double.parseDouble(userData.getLongitude()));
                addMark(userData.getHeadImgUrl(), ll, userData);
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showShort("暂无位置信息");
            }
        });
    }

    /**
     * Stores the group as mCurGroup, fills both name and count labels, opens the bottom panel,
     * loads the members into the grid, sizes the grid by row count, then clears the map and draws
     * the members' markers. Clearing before addGroupMark removes markers left by a friend or group
     * shown earlier.
     */
    private void showGroup(GroupModel.GroupModellData item) {
        mCurGroup=item;
        group_name.setText(item.getName());
        group_name2.setText(item.getName());
        expandBottom();
        group_num.setText("(" + item.getMemberList().size() + "人)");
        group_num2.setText("(" + item.getMemberList().size() + "人)");
        recyclerViewBottom.getAdapter().setNewData(item.getMemberList());
        //改变其实按高度
        ViewGroup.LayoutParams layoutParams = recyclerViewBottom.getLayoutParams();
        bottom_zhankai.setVisibility(View.VISIBLE);
        // Rows are counted as ceil(size / 4), with four members per row to match the grid's span
        // count. The height is held at 3 rows once that exceeds 3, which means 13 or more members.
        // For example, 10 members give 2 + 1 = 3 rows, and 13 or 20 members give 3 rows.
        if (item.getMemberList().size() > 3 * 4) {
            //定义高度
            layoutParams.height = (int) getResources().getDimension(R.dimen.item_contact_heigh) * 3;
        } else {
            // With 0 members this gives 0 rows and a height of 0; with 5 members, 5 / 4 = 1 plus 1
            // for the remainder gives 2 rows.
            layoutParams.height = (int) getResources().getDimension(R.dimen.item_contact_heigh) * (item.getMemberList().size() / 4
                    + (item.getMemberList().size() % 4 > 0 ? 1 : 0));
        }
        recyclerViewBottom.setLayoutParams(layoutParams);

        //清除现有数据
        mBaiduMap.clear();

        SPUtils.getInstance().getString("show_me").contains(mCurGroup.getGroupId());

        //展示群组所有人的位置
        addGroupMark(mCurGroup);
    }

    /**
     * Fetches locations for every member of the group and adds a marker for each entry that has
     * both coordinates. It then jumps the map to the centre of their bounding box, at a zoom
     * chosen from the box's diagonal. A group with no members makes no request.
     */
    private void addGroupMark(GroupModel.GroupModellData item) {
        if (item.getMemberList().size() > 0) {
            //当前屏幕包含所有的接收信息
            List<String> ids = new ArrayList<>();
            for (int i = 0; i < item.getMemberList().size(); i++) {
                ids.add(item.getMemberList().get(i).getIdentifier());
            }
            new IMPresent().getLocationsByFriendIDs(ids, new BaseNetPresent.ICallBack<List<GroupLocationListModel.GroupLocationData>>() {
                @Override
                public void onSuccess(List<GroupLocationListModel.GroupLocationData> data) {
                    double centerLatitude;
                    double centerLongitude;
                    // The bounds start inverted, with min above max, so the first valid point sets
                    // all four.
                    double minLatitude = 90;
                    double maxLatitude = -90;
                    double minLongitude = 180;
                    double maxLongitude = -180;
                    if (data == null || data.size() == 0) {
                        ToastUtils.showShort("暂无位置信息");
                    } else {
                        for (int i = 0; i < data.size(); i++) {
                            GroupLocationListModel.GroupLocationData userData = data.get(i);
                            if (userData == null || userData.getLatitude() == null || userData.getLongitude() == null) {
                                continue;
                            }
                            LatLng ll = new LatLng(Double.parseDouble(userData.getLatitude()), Double.parseDouble(userData.getLongitude()));
                            if (ll.latitude > maxLatitude) {
                                maxLatitude = ll.latitude;
                            }
                            if (ll.latitude < minLatitude) {
                                minLatitude = ll.latitude;
                            }
                            if (ll.longitude > maxLongitude) {
                                maxLongitude = ll.longitude;
                            }
                            if (ll.longitude < minLongitude) {
                                minLongitude = ll.longitude;
                            }
                            // addMark adds each marker only after its avatar loads, so markers may
                            // appear after the map has already moved.
                            addMark(userData.getHeadImgUrl(), ll, userData);
                        }
                    }

                    // When no member has coordinates, the bounds keep their starting values of
                    // 90/-90 and 180/-180, and the map stays where it is.
                    if (maxLatitude < minLatitude) {
                        return;
                    }
                    LatLng p1ll = new LatLng(minLatitude, minLongitude);
                    LatLng p2ll = new LatLng(maxLatitude, maxLongitude);

                    // The centre is the midpoint of the box; for example, latitudes 30.0 and 32.0
                    // give 31.0.
                    centerLatitude = (minLatitude + maxLatitude) / 2;
                    centerLongitude = (minLongitude + maxLongitude) / 2;
                    // Diagonal in metres between the south-west and north-east corners of the box,
                    // taken from the map SDK's distance utility.
                    double lengthOfDiagonal = DistanceUtil.getDistance(p1ll, p2ll);
                    int[] distanceList = {10, 20, 50, 100, 200, 500, 1000, 2000, 5000, 10000,
                            20000, 25000, 50000, 100000, 200000, 500000, 1000000, 2000000};
                    int[] zoomList = {20, 19, 18, 17, 16, 15, 14, 13, 12, 11, 10, 9, 8, 7, 6, 5, 4, 3};
                    int index = distanceList.length - 1;
                    // The span is divided by 9 and matched against the first distance that is
                    // larger, whose zoom sits at the same index in zoomList. For example, a 3,600
                    // m diagonal gives 400, the first larger entry is 500 at index 5, so the zoom
                    // is 15. A single member gives a diagonal of 0 and zoom 20. If no entry is
                    // larger, the widest zoom, 3, is used.
                    double scaledDiagonal = lengthOfDiagonal / 9;
                    for (int i = 0; i < distanceList.length; i++) {
                        if (scaledDiagonal < distanceList[i]) {
                            index = i;
                            break;
                        }
                    }

                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(new LatLng(centerLatitude, centerLongitude));
                    builder.zoom(zoomList[index]);
                    // setMapStatus moves the map without animation, unlike the single-user paths,
                    // which use animateMapStatus.
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory
                            .newMapStatus(builder.build()));
                }

                @Override
                public void onFail(String msg) {
                    ToastUtils.showShort("暂无位置信息");
                }
            });
        }
    }

    /**
     * Registers the orientation listener at UI rate. It also re-shows the group whose id is in
     * curGroup, taking that group from ContactManager's current data for the id.
     */
    @Override
    public void onResume() {
        super.onResume();

        // 为系统的方向传感器注册监听器
        mSensorManager.registerListener(mSensorListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_UI);

        if (!StringUtils.isEmpty(curGroup)) {
            GroupModel.GroupModellData group = ContactManager.getInstance().getmGroupById(curGroup);
            showGroup(group);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so heading updates stop while the fragment is
        // paused.
        mSensorManager.unregisterListener(mSensorListener);
    }

    @Override
    public void onDestroy() {
        // 退出时停止定位，关闭定位图层，销毁地图
        mLocClient.stop();
        mBaiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Fills the active tab from ContactManager's data or shows the shared empty view with a
     * matching prompt. It relies on the views and mPromptHelper set in initPopFriends, and it is
     * only called from there and from the tab clicks.
     */
    private void checkShow() {
        if (isShowGroup) {
            // Asks ContactManager for the user's groups before its stored group list is read
            // below.
            ContactManager.instance.getUserGroupList();
            List<GroupModel.GroupModellData> groups = ContactManager.instance.getmGroupList();
            if (groups != null && groups.size() > 0) {
                list_group.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);
                list_group.getAdapter().setNewData(groups);
            } else {
                list_group.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
                mPromptHelper.showPrompt(R.mipmap.empty_no_contact, "暂无群聊");
            }
        } else {
            FriendsModel.FriendsModelData friends = ContactManager.instance.getmContactUser();
            // A null container, a null friend list and an empty list all count as having no
            // friends.
            if (friends != null && friends.getFriend() != null && friends.getFriend().size() > 0) {
                list_friend.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);
                list_friend.getAdapter().setNewData(friends.getFriend());
            } else {
                list_friend.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
                mPromptHelper.showPrompt(R.mipmap.empty_no_contact, "暂无好友");
            }
        }
    }

    /**
     * 传感器响应监听器
     */
    SensorEventListener mSensorListener = new SensorEventListener() {
        // Reads the heading from values at DATA_X and redraws the own-location data with it, at
        // the shared coordinates and accuracy.
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            double x = sensorEvent.values[SensorManager.DATA_X];
            // The marker is redrawn only when the heading moves by more than 1 degree from the
            // heading last drawn, so a steady drift of under 1 degree per event still redraws.
            if (Math.abs(x - lastX) > 1.0) {
                // The heading is cut to whole degrees, so 123.7 is drawn as 123, while lastX keeps
                // the unrounded 123.7 for the next comparison.
                mCurrentDirection = (int) x;
                locData = new MyLocationData.Builder()
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        .accuracy(mCurrentAccracy)
                        .direction(mCurrentDirection)
                        .latitude(mCurrentLat)
                        .longitude(mCurrentLon)
                        .build();
                mBaiduMap.setMyLocationData(locData);
                lastX = x;
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * Adds a marker overlay at the point with the given icon and z-index 15. For a non-null user
     * it records the marker in mapMark and attaches the user's data under the key data, which is
     * the key the marker click handler reads back.
     */
    private void putDataToMarkerOptions(BitmapDescriptor bitmap, LatLng point, GroupLocationListModel.GroupLocationData user) {
        // 初始化markerOptions对象 需要传入一个bitem
        MarkerOptions markerOptions = new MarkerOptions()
                .position(point)
                .icon(bitmap)
                .zIndex(15);
        // 获得地图上添加的marker对象
        Marker marker = (Marker) mBaiduMap.addOverlay(markerOptions);
        if (user != null) {
            mapMark.put(user.getIdentifer(), marker);
        }
        if (user != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", user);
            marker.setExtraInfo(bundle);
        }
    }

    /**
     * Builds a marker icon from the avatar URL. Glide loads a rounded 100 by 100 image, which
     * becomes the ImageView's background inside a padded LinearLayout with a rounded background,
     * and that layout is turned into a BitmapDescriptor. The marker is added only from
     * onResourceReady, so it appears once the image is ready.
     */
    private void addMark(String head, LatLng latLng, GroupLocationListModel.GroupLocationData user) {
        final ImageView imageView = new ImageView(this.activity);
        imageView.setBackgroundColor(
                Color.parseColor("#ff0000")
        );
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(100))
                .override(100, 100);
        Glide.with(this.activity)
                .load(head)
                .apply(options)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {

                        imageView.setBackground(resource);


                        LinearLayout layout = new LinearLayout(HomeMapFragment.this.activity);
                        layout.setPadding(8, 8, 8, 8);
                        layout.setBackgroundResource(R.drawable.map_lin_radius);
                        layout.setGravity(Gravity.CENTER);
                        layout.addView(imageView);


                        final BitmapDescriptor descriptor = BitmapDescriptorFactory
                                .fromView(layout);
                        HomeMapFragment.this.putDataToMarkerOptions(descriptor, latLng, user);
                    }
                });
    }
}
