/*
 * Shows a Baidu map centred on the device's last position, with a bottom panel of group members
 * and a side dialog that lists groups or friends. onCreateView binds the views, calls initMap to
 * start the location client and sets up the member grid. The first valid fix stops the client,
 * sets the my-location data and moves the camera through toLocation. The orientation sensor,
 * registered in onResume and removed in onPause, turns the location arrow using the last fix
 * stored in mCurrentLat, mCurrentLon and mCurrentAccracy. Picking a group in the side dialog fills
 * the bottom grid, and tapping a member looks up that member's location and opens an info window
 * there.
 */
package com.melsania.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.melsania.net.BaseNetPresent;
import com.common.base.PromptHelper;
import com.common.base.widget.recyclerview.BaseQuickAdapter;
import com.common.base.widget.recyclerview.BaseViewHolder;
import com.common.base.widget.recyclerview.CoreRecyclerView;
import com.common.base.widget.recyclerview.RecyclerViewDivider;
import com.tencent.qcloud.uikit.common.BaseFragment;
import com.tencent.qcloud.uipojo.chat.ChatActivity;
import com.tencent.qcloud.uipojo.manager.ContactManager;
import com.tencent.qcloud.uipojo.model.FriendsModel;
import com.tencent.qcloud.uipojo.model.GroupLocationListModel;
import com.tencent.qcloud.uipojo.model.GroupModel;
import com.tencent.qcloud.uipojo.net.IMPresent;
import com.tencent.qcloud.uipojo.utils.NavUtil;
import com.tencent.qcloud.uipojo.widget.IOSDialogFragment;
import com.melsania.R;

import java.util.ArrayList;
import java.util.List;

public class MapFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.map_fragment, null);

        // The activity is kept so that Glide, ChatActivity and NavUtil calls made later from
        // callbacks can use it.
        activity = getActivity();
        // 初始化地图
        mapView = (MapView) view.findViewById(R.id.bmapView);

        mBaiduMap = mapView.getMap();
        // The cast requires the host to be an AppCompatActivity; any other host throws
        // ClassCastException here.
        appCompatActivity = (AppCompatActivity) getActivity();
        img_zhankai = view.findViewById(R.id.img_zhankai);
        img_shouqi = view.findViewById(R.id.img_shouqi);
        bottom_shouqi = view.findViewById(R.id.bottom_shouqi);
        bottom_zhankai = view.findViewById(R.id.bottom_zhankai);
        recyclerViewBottom = view.findViewById(R.id.list);
        group_name = view.findViewById(R.id.group_name);
        group_num = view.findViewById(R.id.group_num);
        // initMap needs mapView and mBaiduMap, so it must run after they are bound above. It also
        // sets mSensorManager, which onResume uses later.
        initMap();
        // 添加联系人
        view.findViewById(R.id.img_friends).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The side dialog is built on the first tap, and initPopFriends shows it
                        // itself. Later taps only hide or show that same window, so its lists and
                        // tab state survive between openings.
                        if (mPopMemuDialog == null) {
                            initPopFriends();
                        } else {
                            if (mPopMemuDialog.isShowing()) {
                                mPopMemuDialog.hide();
                            } else {
                                mPopMemuDialog.show();
                            }
                        }
                    }
                });
        // The button is hidden right after its listener is set, so the listener runs only if
        // something makes the button visible again.
        view.findViewById(R.id.img_friends).setVisibility(View.GONE);

        //定位
        view.findViewById(R.id.img_location).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing isFirstLoc lets the sensor listener start turning the arrow.
                        // The restarted client is stopped again by MyLocationListenner after its
                        // next valid fix.
                        isFirstLoc = false;
                        mLocClient.start();
                    }
                });
        view.findViewById(R.id.img_location).setVisibility(View.GONE);

        view.findViewById(R.id.img_refresh).setVisibility(View.GONE);
        //群成员列表
        recyclerViewBottom.init(new BaseQuickAdapter<GroupModel.GroupModellData.GroupMember, BaseViewHolder>
                (R.layout.item_map) {
            @Override
            protected void convert(BaseViewHolder helper, final GroupModel.GroupModellData.GroupMember item) {
                // Each member cell shows the nickname and the avatar. Tapping the cell looks up
                // that member's position.
                helper.setText(R.id.iv_name, item.getNickName());
                ImageView profile_icon = helper.getView(R.id.profile_icon);
                // The avatar is decoded at 300 by 300 px, and its corners are rounded with a 160
                // px radius.
                RequestOptions options = RequestOptions
                        .bitmapTransform(new RoundedCorners(160))
                        .override(300, 300);
                Glide.with(activity).load(item.getAvatar()).apply(options).into(profile_icon);
                helper.setOnClickListener(R.id.ll_click, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.showShort("ddd");
                        List<String> list = new ArrayList<>();
                        // A list with one id lets the same group lookup call serve a single
                        // member.
                        list.add(item.getIdentifier());
                        new IMPresent().getLocationsByFriendIDs(list, new BaseNetPresent.ICallBack<List<GroupLocationListModel.GroupLocationData>>() {
                            @Override
                            public void onSuccess(List<GroupLocationListModel.GroupLocationData> data) {
                                // Only the first returned entry is used, and a null or empty
                                // result leaves the map unchanged. Latitude and longitude arrive
                                // as strings, so a value that is not numeric makes
                                // Double.parseDouble throw NumberFormatException inside this
                                // callback.
                                if (data != null && data.size() > 0) {
                                    LatLng latLng = new LatLng(Double.parseDouble(data.get(0).getLatitude()), Double.parseDouble(data.get(0).getLongitude()));
                                    toLocation(latLng, data.get(0));
                                }
                            }

                            @Override
                            public void onFail(String msg) {

                            }
                        });

                    }
                });


            }
        }).openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);

        /*****
         *
         * 设置底部栏动画
         *
         */
        final Animation enter = AnimationUtils.loadAnimation(getActivity(), R.anim.pop_enter_anim);
        // The exit animation hides the panel only in onAnimationEnd, so the slide-out stays
        // visible while it plays. The enter path makes the panel visible before its animation
        // starts.
        Animation exit = AnimationUtils.loadAnimation(getActivity(), R.anim.pop_exit_anim);
        exit.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bottom_shouqi.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Four columns per row; the row count worked out when a group is chosen assumes this same
        // width of 4.
        recyclerViewBottom.getRecyclerView().setLayoutManager(new GridLayoutManager(appCompatActivity, 4, GridLayoutManager.VERTICAL, false));

        img_zhankai.setOnClickListener(v -> {
            bottom_shouqi.setVisibility(View.VISIBLE);
            bottom_shouqi.startAnimation(enter);
        });

        img_shouqi.setOnClickListener(v -> {
            bottom_shouqi.startAnimation(exit);
        });

        // Before any group is chosen, the grid is four rows tall; with a row height of 60 px that
        // gives 240 px.
        int dimension = (int) getResources().getDimension(R.dimen.item_contact_heigh);
        recyclerViewBottom.getLayoutParams().height = dimension *4;

        return view;
    }

    private void initMap() {// 隐藏缩放控件
        mapView.showZoomControls(false);
        mBaiduMap.setMyLocationEnabled(true);
        // FOLLOWING keeps the map on the user while waiting for the first fix. MyLocationListenner
        // later swaps this for NORMAL mode with its own marker.
        mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING,
                true, null));
        mLocClient = new LocationClient(getActivity());
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);        // 打开gps
        option.setCoorType("bd09ll");     // 设置坐标类型
        // The scan interval is 1000 ms, but the listener stops the client after the first valid
        // fix, so each start gives one usable fix.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();

        // mSensorManager is set here, inside onCreateView. The lifecycle runs that before
        // onResume, where the sensor listener is registered.
        mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
    }

    private void initPopFriends() {
        mPopMemuDialog = new AlertDialog.Builder(getActivity()).create();
        mPopMemuDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog is shown before its window content is replaced, because AlertDialog sets up
        // its own layout when first shown. If the order were reversed, that layout would cover
        // map_friends_pop.
        mPopMemuDialog.show();
        final Window window = mPopMemuDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        // Right gravity, full height and two thirds of the display width make the dialog act as a
        // side panel on the right.
        window.setGravity(Gravity.RIGHT);
        window.setContentView(R.layout.map_friends_pop);

        // The PromptHelper is tied to the dialog's decor view, and checkShow reuses it to change
        // the empty-state text for each tab.
        mPromptHelper = new PromptHelper(window.getDecorView());
        mPromptHelper.showPrompt(R.mipmap.empty_no_contact, "暂无好友");

        Display display = appCompatActivity.getWindowManager()
                .getDefaultDisplay();
        WindowManager.LayoutParams lp;
        lp = mPopMemuDialog.getWindow().getAttributes();
        // The popup is two thirds of the display width, for example 1080 px gives 720 px.
        lp.width = (display.getWidth()) * 2 / 3;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        window.setAttributes(lp);
        window.setBackgroundDrawableResource(android.R.color.white);


        //初始化监听
        LinearLayout group = (LinearLayout) window.findViewById(R.id.group);
        LinearLayout friend = (LinearLayout) window.findViewById(R.id.friend);
        TextView txt_group = (TextView) window.findViewById(R.id.txt_group);
        TextView txt_friend = (TextView) window.findViewById(R.id.txt_friend);
        View txt_line_group = window.findViewById(R.id.txt_line_group);
        View txt_line_friend = window.findViewById(R.id.txt_line_friend);
        View empty_btn = window.findViewById(R.id.empty_btn);

        // list_group, list_friend, empty and mPromptHelper must all be set before checkShow runs,
        // so the checkShow call at the end of this method has to stay last.
        list_group = (CoreRecyclerView) window.findViewById(R.id.list_group);
        empty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty-state button depends on the current tab: from the group tab it opens
                // group creation, from the friend tab it opens the add-user screen.
                if (isShowGroup) {
                    //创建群组
                    ARouter.getInstance()
                            .build("/app/CreateGroupActivity")
                            .navigation();

                } else {
                    //进入添加人
                    ARouter.getInstance().build("/app/AddUserActivity").navigation();
                }
            }
        });

        empty = window.findViewById(R.id.empty);
        list_friend = (CoreRecyclerView) window.findViewById(R.id.list_friend);


        group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching tabs changes colours, the underline and which list is visible, then
                // calls checkShow. checkShow may hide the list again and show the empty view if
                // there is no data.
                txt_group.setTextColor(Color.parseColor("#F5A623"));
                txt_friend.setTextColor(Color.parseColor("#9C9B9E"));
                txt_line_group.setVisibility(View.VISIBLE);
                txt_line_friend.setVisibility(View.GONE);
                list_group.setVisibility(View.VISIBLE);
                list_friend.setVisibility(View.GONE);
                isShowGroup = true;
                checkShow();
            }
        });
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
        //初始化列表
        list_friend.init(new BaseQuickAdapter<FriendsModel.FriendsModelData.Friends, BaseViewHolder>(R.layout.item_contact) {
            @Override
            protected void convert(BaseViewHolder helper, final FriendsModel.FriendsModelData.Friends item) {
                // Friend cells show only the identifier, and no click handler is attached.
                helper.setText(R.id.iv_name, item.getIdentifier());

            }
        });
        list_friend.getRecyclerView().addItemDecoration(new RecyclerViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL));
        list_group.init(new BaseQuickAdapter<GroupModel.GroupModellData, BaseViewHolder>(R.layout.item_map_group) {
            @Override
            protected void convert(BaseViewHolder helper, final GroupModel.GroupModellData item) {
                helper.setText(R.id.iv_name, item.getName());
                // The count label adds the 人 suffix to the member count, so a group of 5 shows 5人.
                helper.setText(R.id.iv_num, item.getMemberList().size() + "人");
                helper.setOnClickListener(R.id.ll_click, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Choosing a group shows its name and count in the bottom panel and puts
                        // its members into the bottom grid.
                        group_name.setText(item.getName());
                        group_num.setText("(" + item.getMemberList().size() + "人)");
                        recyclerViewBottom.getAdapter().setNewData(item.getMemberList());
                        ViewGroup.LayoutParams layoutParams = recyclerViewBottom.getLayoutParams();
                        bottom_zhankai.setVisibility(View.VISIBLE);
                        // The row count is size/4 rounded up. For 9 members, 9/4 is 2 and the
                        // remainder 1 adds one row, so 3 rows times item_contact_heigh.
                        int dimension = (int) getResources().getDimension(R.dimen.item_contact_heigh);
                        // 每行4个，按行数计算高度
                        layoutParams.height = dimension * (item.getMemberList().size() / 4 + (item.getMemberList().size() % 4 > 0 ? 1 : 0));
                        if(item.getMemberList().size()>0){
                            //群组位置获取
                            List<String> ids =new ArrayList<>();
                            // The identifiers of every member are collected so one request covers
                            // the whole group.
                            for(int i=0,size =item.getMemberList().size();i<size;i++){
                                ids.add(item.getMemberList().get(i).getIdentifier());
                            }
                            new IMPresent().getLocationsByFriendIDs(ids, new BaseNetPresent.ICallBack<List<GroupLocationListModel.GroupLocationData>>() {
                                @Override
                                public void onSuccess(List<GroupLocationListModel.GroupLocationData> data) {

                                }

                                @Override
                                public void onFail(String msg) {

                                }
                            });
                        }


                    }
                });

            }
        });
        list_group.getRecyclerView().addItemDecoration(new RecyclerViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL));

        // Fills the group tab first, because isShowGroup starts as true.
        checkShow();
    }

    private void checkShow() {
        if (isShowGroup) {
            // After getUserGroupList runs, the list is read from ContactManager. A null or empty
            // list hides the group list and shows the empty prompt with the create-group hint.
            ContactManager.instance.getUserGroupList();
            List<GroupModel.GroupModellData> list = ContactManager.instance.getmGroupList();
            if (list != null && list.size() > 0) {
                list_group.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);
                list_group.getAdapter().setNewData(list);
            } else {
                list_group.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
                mPromptHelper.showPrompt(R.mipmap.empty_no_contact, "暂无群聊", "创建群聊可以实时查看彼此位置");
            }
        } else {
            // A null data object, a null friend list and an empty list all lead to the same empty
            // prompt.
            FriendsModel.FriendsModelData data = ContactManager.instance.getmContactUser();
            if (data != null && data.getFriend() != null && data.getFriend().size() > 0) {
                list_friend.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);

                list_friend.getAdapter().setNewData(data.getFriend());
            } else {
                list_friend.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
                mPromptHelper.showPrompt(R.mipmap.empty_no_contact, "暂无好友");
            }
        }

    }

    /**
     * 定位到某个位置
     */
    public void toLocation(LatLng cenpt, GroupLocationListModel.GroupLocationData item) {
        //定义地图状态
        MapStatus.Builder builder = new MapStatus.Builder();
        // Centres on the target at zoom level 16 and animates there instead of jumping.
        builder.target(cenpt).zoom(16);
        //改变地图状态
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        //定位到某个位置显示出InfoWindow
        final View view = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_map_mark, null);
        // A null item marks the device's own position, so the top part of the marker view, which
        // belongs to another user, is hidden. The message button also checks for null before
        // opening a chat.
        if(item==null){
            view.findViewById(R.id.top).setVisibility(View.GONE);
        }
        view.findViewById(R.id.img_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item != null) {
                    ChatActivity.startC2CChat(activity, item.getIdentifer());
                }

            }
        });
        view.findViewById(R.id.img_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 0 opens goToBaiduMap and any other index opens goToGaodeMap. Both use the
                // item's latitude and longitude, parsed again from strings.
                IOSDialogFragment dialog = IOSDialogFragment.newInstance(
                        new String[]{"百度地图", "高德地图"}, new IOSDialogFragment.ButtomDialogListener() {
                            @Override
                            public void onClick(int index) {
                                ToastUtils.showShort(index + "");
                                if (index == 0) {
                                    NavUtil.goToBaiduMap(
                                            new LatLng(Double.parseDouble(item.getLatitude())
                                                    , Double.parseDouble(item.getLongitude())),
                                            activity);
                                } else {
                                    NavUtil.goToGaodeMap(
                                            new LatLng(Double.parseDouble(item.getLatitude())
                                                    , Double.parseDouble(item.getLongitude())),
                                            activity);
                                }
                            }

                        });
                // The bottom sheet is shown only if this dialog fragment is not already added.
                if (!(dialog.isAdded())) {
                    dialog.show(getFragmentManager(), "buttom_dialog");
                }

            }
        });

        InfoWindow mInfoWindow = new InfoWindow(view, cenpt, -77);
        mBaiduMap.showInfoWindow(mInfoWindow);

    }


    /**
     * Views from onCreateView are bound there. list_group, list_friend and empty stay null until
     * initPopFriends runs.
     */
    AppCompatActivity appCompatActivity;
    Activity          activity;
    CoreRecyclerView  recyclerViewBottom;
    TextView          group_name;
    TextView          group_num;


    MapView mapView;


    /****群或彼此列表*/
    CoreRecyclerView list_group;
    CoreRecyclerView list_friend;
    View             empty;

    ImageView      img_zhankai;
    ImageView      img_shouqi;
    LinearLayout   bottom_shouqi;
    LinearLayout   bottom_zhankai;
    LocationClient mLocClient;

    private BaiduMap mBaiduMap;

    private AlertDialog    mPopMemuDialog;
    private PromptHelper   mPromptHelper;
    private SensorManager  mSensorManager;
    private MyLocationData locData;
    /**
     * The accuracy and position of the last fix, written by MyLocationListenner. The sensor
     * listener reads them so that a new heading keeps the same position.
     */
    private float          mCurrentAccracy;
    private int            mCurrentDirection = 0;
    private double mCurrentLat = 0.0;
    private double mCurrentLon      = 0.0;
    private Marker mMarkerMe;

    /**
     * The heading last sent to the map, which the sensor listener compares against its 1-degree
     * threshold.
     */
    private Double                   lastX           = 0.0;
    public  MyLocationListenner myListener      = new MyLocationListenner();
    /**
     * Which tab the side dialog shows. true means groups, and checkShow fills whichever tab this
     * selects.
     */
    boolean                  isShowGroup     = true;
    /**
     * Set to false by the first valid fix or by the location button. Until then, sensor readings
     * are ignored.
     */
    boolean                  isFirstLoc      = true; // 是否首次定位

    SensorEventListener mSensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // For the orientation sensor, DATA_X is the azimuth in degrees.
            double x = event.values[SensorManager.DATA_X];
            // The map heading is updated only when the reading moves by more than 1 from the
            // heading last set, and only after the first fix, so that the map does not follow
            // 0,0. For example, 10.0 → 10.8 → 11.6 updates at 11.6.
            if (Math.abs(x - lastX) > 1.0 && !isFirstLoc) {
                // The heading is cut to an int, so a reading of 11.6 becomes a direction of 11.
                mCurrentDirection = (int) x;
                // Reuses the last fixed position.
                locData = new MyLocationData.Builder()
                        .accuracy(mCurrentAccracy)
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(mCurrentDirection).latitude(mCurrentLat)
                        .longitude(mCurrentLon).build();
                mBaiduMap.setMyLocationData(locData);
                lastX = x;
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    @Override
    public void onResume() {
        // Registering only between resume and pause keeps sensor events from arriving while the
        // fragment is not in the foreground.
        super.onResume();
        // 为系统的方向传感器注册监听器
        mSensorManager.registerListener(mSensorListener,
                                        mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                                        SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onPause() {
        super.onPause();
        mSensorManager.unregisterListener(mSensorListener);
    }

    @Override
    public void onDestroy() {
        // 退出时停止定位，关闭定位图层，销毁地图
        mLocClient.stop();
        // Location is stopped and the layer turned off before the map view is destroyed, so no
        // late fix reaches a destroyed map.
        mBaiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        super.onDestroy();
    }

    public void addDevice() {
        // Adds a draggable launcher-icon marker at fixed coordinates with z-index 9. The returned
        // Marker is not kept.
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_launcher);
        LatLng latLng = new LatLng(39.963175, 116.400244);
        MarkerOptions option = new MarkerOptions().position(latLng).icon(bitmap).zIndex(9).draggable(true);
        Marker marker = (Marker) mBaiduMap.addOverlay(option);
    }

    // 定位
    public void location() {
    }

    private Bitmap getBitmapFromView(View view) {
        // The old cache is dropped first. The view is then measured and laid out at its own size,
        // so a view with no window still gets a size to draw into the cache.
        view.destroyDrawingCache();
        view.measure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED),
                     View.MeasureSpec.UNSPECIFIED);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mBaiduMap == null) {
                return;
            }
            // A latitude equal to Double.MIN_VALUE counts as no fix, and the result is ignored
            // without stopping the client.
            if (location.getLatitude() != Double.MIN_VALUE) {
                mCurrentLat = location.getLatitude();
                mCurrentLon = location.getLongitude();
                mCurrentAccracy = location.getRadius();
                // Stopping after the first valid fix makes each start a one-shot request instead
                // of updates every 1000 ms.
                mLocClient.stop();
                // The direction starts at 0. The sensor listener takes over once isFirstLoc is
                // false below.
                MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(0).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
                mBaiduMap.setMyLocationData(locData);

                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                // Passing null makes toLocation show the device's own marker view with its top
                // part hidden.
                toLocation(ll, null);
                BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.mipmap.cur_location);
                // Switches from FOLLOWING, set in initMap, to NORMAL with the cur_location icon,
                // so the map stops following the user.
                mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,
                                                                                 true, mCurrentMarker, 0, 0));
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }
}
