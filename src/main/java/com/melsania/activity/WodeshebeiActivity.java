/*
 * Shows the signed-in user's devices in two views that share one screen: a list and a Baidu map,
 * switched by two tab views. initData fetches the devices through LoginPresent.getListByUser and
 * refills the shared data list that backs the list adapter. On the first successful load only, it
 * also adds a map marker and an avatar button for each device. Tapping a button centres the map on
 * that device and opens an info window whose navigation icon confirms, then starts a driving
 * route. The add button starts the scanner with request code 1; the scan result is forwarded to
 * the next screen. The map view and the location client follow the activity lifecycle.
 */
package com.melsania.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.tencent.qcloud.uikit.StatManager;
import com.melsania.R;
import com.melsania.adapter.WodeshebeiAdapter;
import com.melsania.common.JumpManager;
import com.melsania.common.Util;
import com.melsania.common.Wodeshebei;
import com.melsania.erweima.CaptureActivity;
import com.melsania.model.DeviceListModel;
import com.melsania.net.BaseNetPresent;
import com.melsania.net.LoginPresent;
import com.melsania.view.CircleImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class WodeshebeiActivity extends CommanActivity {
    /**
     * Rows shown by the list adapter; the adapter holds this same list object, so initData clears
     * and refills it in place and then notifies the adapter instead of replacing it.
     */
    List<Wodeshebei> data;
    private ListView list_wodeshebei;
    private WodeshebeiAdapter adapter;
    private Button bttjxsb;
    private View liebiao;
    private View ditu;
    private View liebiaoline;
    private View dituline;
    private View weitianjia;
    private View containerditu;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private LocationClient mLocationClient;
    /**
     * True until the first successful load finishes; it gates creating markers and device buttons
     * so they are built once, not again on each reload.
     */
    private boolean chushihua = true;
    /**
     * One icon shared by every device marker.
     */
    private BitmapDescriptor mBitmap = BitmapDescriptorFactory.fromResource(R.drawable.shebei1);
    private LinearLayout ditubt;
    /**
     * Markers added during the first load, in the order of the device list.
     */
    private List<Marker> lmMarker;
    /**
     * Raw device list from the most recent successful load.
     */
    private List<DeviceListModel.DeviceBean> devices;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one the add button uses when it starts the scanner; a null intent
        // means no scan result came back, so a toast is shown and nothing is forwarded.
        if (requestCode == 1) {
            if (data == null) {
                Toast.makeText(getApplicationContext(), "扫描失败！", Toast.LENGTH_SHORT).show();
                return;
            } else {
                Bundle bd = data.getExtras();
                String scanResult = bd.getString("result");
                JumpManager.goToXuanzeshebeiyongtuActivity(this, scanResult);
            }
        }
        // REQUEST_DEVICE only reloads the device list.
        if (requestCode == JumpManager.REQUEST_DEVICE) {
            initData();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wodeshebei);
        // Must run after setContentView, since it looks up the map view, and before initData,
        // whose callback adds markers to mBaiduMap and appends to lmMarker.
        initmap();
        Button buttoon_return = (Button) findViewById(R.id.titlebar_return);
        buttoon_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WodeshebeiActivity.this.finish();
            }
        });

        list_wodeshebei = (ListView) findViewById(R.id.list_wodeshebei);
        weitianjia = findViewById(R.id.weitianjia);

        liebiao = findViewById(R.id.liebiao);
        liebiaoline = findViewById(R.id.liebiaoline);
        ditu = findViewById(R.id.ditu);
        dituline = findViewById(R.id.dituline);
        ditubt = (LinearLayout) findViewById(R.id.ditubt);
        containerditu = findViewById(R.id.containerditu);
        liebiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // List tab: shows the list, the add button and the placeholder, and hides the map;
                // initData then hides the placeholder again if any devices come back.
                liebiaoline.setVisibility(View.VISIBLE);
                dituline.setVisibility(View.INVISIBLE);
                list_wodeshebei.setVisibility(View.VISIBLE);
                bttjxsb.setVisibility(View.VISIBLE);
                containerditu.setVisibility(View.INVISIBLE);
                weitianjia.setVisibility(View.VISIBLE);
                initData();
            }
        });
        ditu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Map tab: no reload here, so the map keeps the markers and buttons built on the
                // first load.
                liebiaoline.setVisibility(View.INVISIBLE);
                dituline.setVisibility(View.VISIBLE);
                list_wodeshebei.setVisibility(View.GONE);
                bttjxsb.setVisibility(View.GONE);
                weitianjia.setVisibility(View.GONE);
                containerditu.setVisibility(View.VISIBLE);
            }
        });
        // Must exist before initData runs, because the callback clears and fills it.
        data = new ArrayList<>();

        initData();
        adapter = new WodeshebeiAdapter(this, R.layout.item_wodeshebei, data);
        list_wodeshebei.setAdapter(adapter);
        list_wodeshebei.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The position indexes data directly, which matches the rows because the adapter
                // was built over this same list.
                JumpManager.goToShebeixiangqingActivity(WodeshebeiActivity.this, data.get(position));
            }
        });
        // Looked up after the tab listeners that use it are set; those listeners only read it when
        // clicked, by which time it is assigned.
        bttjxsb = (Button) findViewById(R.id.btjbsb);
        bttjxsb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatManager.instance.reportEvent("Add_device");
                Intent intent = new Intent(WodeshebeiActivity.this, CaptureActivity.class);
                // The request code 1 here is checked in onActivityResult.
                startActivityForResult(intent, 1);

            }
        });
    }

    /**
     * Sets up a normal map with the my-location layer on, and a location client with GPS on,
     * bd09ll coordinates and a 1000 ms scan span; each fix reaches BaidulocationListener, which
     * moves the my-location dot.
     */
    private void initmap() {
        //获取地图控件引用
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL); //设置为普通模式
        mBaiduMap.setMyLocationEnabled(true);

        mLocationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(1000);
        mLocationClient.setLocOption(option);
        BaidulocationListener myListener = new BaidulocationListener();

        mLocationClient.registerLocationListener(myListener);
        mLocationClient.start();
        lmMarker = new ArrayList<Marker>();
    }

    /**
     * Fetches the user's devices and rebuilds the list rows each time; on the first success it
     * also builds map markers and a strip of device buttons in ditubt.
     */
    private void initData() {
        LoginPresent loginPresent = new LoginPresent();
        loginPresent.getListByUser(new BaseNetPresent.ICallBack<List<DeviceListModel.DeviceBean>>() {
            @Override
            public void onSuccess(final List<DeviceListModel.DeviceBean> model) {
                final int len = model.size();
                devices = model;
                // Cleared first so a reload replaces the rows instead of appending duplicates.
                data.clear();
                if (len == 0) {
                    weitianjia.setVisibility(View.VISIBLE);
                } else {
                    weitianjia.setVisibility(View.GONE);
                }
                for (int i = 0; i < len; i++) {
                    // The battery value becomes a String by concatenation with an empty string.
                    Wodeshebei wodeshebei = new Wodeshebei(model.get(i).getDeviceUserRelaId(), model.get(i).getDeviceAlias(), model.get(i).getImei(), model.get(i).getBindTime(), model.get(i).getBattery() + "", model.get(i).getDeviceId(), model.get(i).getUseApply());

                    data.add(wodeshebei);
                    // Only on the first successful load; later reloads update the list alone.
                    if (chushihua) {
                        final LayoutInflater inflater = LayoutInflater.from(WodeshebeiActivity.this);
                        View view = inflater.inflate(R.layout.itemdevice, null);
                        // Only this inner layout is added to ditubt at the end of the iteration.
                        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.LinearLayout_item);
                        TextView xmtextView = (TextView) linearLayout.findViewById(R.id.xmdevice);
                        final CircleImageView buttondevice = (CircleImageView) linearLayout.findViewById(R.id.buttondevice);


                        // Only devices whose use equals this literal get their coordinates stored
                        // under wodelat and wodelong, the start point daohang reads; with several
                        // such devices the last one written wins. Their button also gets the
                        // user's head image.
                        if (model.get(i).getUseApply().equals("自用")) {
                            double lat = model.get(i).getLatitude();
                            double lng = model.get(i).getLongitude();
                            Util.write("wodelat", "" + lat, WodeshebeiActivity.this);
                            Util.write("wodelong", "" + lng, WodeshebeiActivity.this);
                            final String imageurl = Util.readLoginBean(WodeshebeiActivity.this).getUser().getHeadImgUrl();
                            // The image is fetched on a new thread, since Android rejects network
                            // calls on the main thread, and the bitmap is set back on the UI
                            // thread; any failure leaves the button image unchanged.
                            new Thread(new Runnable() {

                                @Override
                                public void run() {
                                    try (InputStream in = new URL(imageurl).openStream()) {

                                        final Bitmap pngBM = BitmapFactory.decodeStream(in);
                                        WodeshebeiActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {


                                                buttondevice.setImageBitmap(pngBM);

                                            }
                                        });
                                    } catch (Exception e) {

                                    }

                                }
                            }).start();

                        }

                        xmtextView.setText(model.get(i).getDeviceAlias());
                        // Each marker is placed and the map is recentred at zoom 18 in turn, so
                        // after the loop the view rests on the last device in the list.
                        LatLng latLng = new LatLng(model.get(i).getLatitude(), model.get(i).getLongitude());//位置
                        MarkerOptions option = new MarkerOptions()
                                .position(latLng)
                                .icon(mBitmap);
                        //在地图上添加Marker，并显示
                        final Marker mMarker = (Marker) mBaiduMap.addOverlay(option);
                        //使用当前坐标点重新定位
                        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(latLng, 18);
                        mBaiduMap.setMapStatus(msu);//移动到中心
                        lmMarker.add(mMarker);
                        // Copy of the loop index, because the anonymous listener can only capture
                        // an effectively final local.
                        final int finalI = i;
                        buttondevice.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Reads coordinates from the list captured on the first load, so
                                // the button keeps showing that load's positions even after later
                                // reloads.
                                LatLng latLng = new LatLng(model.get(finalI).getLatitude(), model.get(finalI).getLongitude());//位置

                                //使用当前坐标点重新定位
                                MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(latLng, 18);
                                mBaiduMap.setMapStatus(msu);//移动到中心
                                mMarker.setPosition(latLng);
                                LayoutInflater in = LayoutInflater.from(WodeshebeiActivity.this);
                                View infoView = in.inflate(R.layout.item_shebeiditu, null);
                                LinearLayout linearLayout = (LinearLayout) infoView.findViewById(R.id.LinearLayout_item);
                                TextView gengxin = (TextView) linearLayout.findViewById(R.id.gengxin);
                                TextView name = (TextView) linearLayout.findViewById(R.id.name);
                                ImageView daohang = (ImageView) linearLayout.findViewById(R.id.daohang);
                                name.setText(model.get(finalI).getDeviceAlias());
                                daohang.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Uses the point computed for this click, passed to the
                                        // confirmation dialog.
                                        daohangDialog(latLng);
                                    }
                                });
                                // The window is anchored at the device position with a vertical
                                // offset of -47.
                                final InfoWindow mInfoWindow = new InfoWindow(linearLayout, latLng, -47);
                                mBaiduMap.showInfoWindow(mInfoWindow);


                            }
                        });
                        ditubt.addView(linearLayout);
                    }
                }
                // Set false even when the first successful load returned zero devices, so in that
                // case no later reload builds markers or buttons; onFail leaves it true.
                chushihua = false;
                // Tells the list to redraw from the refilled data.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String error) {
                // A failed load only shows the placeholder; rows from an earlier success stay in
                // data.
                weitianjia.setVisibility(View.VISIBLE);
            }
        });
    }

    public void setNewLatLngZoom(View view) {
    }

    /**
     * Each fix is pushed to the my-location layer as accuracy radius, direction and coordinates; a
     * null fix, or a missing map view, is ignored.
     */
    public class BaidulocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null || mMapView == null) {
                return;
            }
            MyLocationData data = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(location.getDirection())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();
            mBaiduMap.setMyLocationData(data);
        }
    }

    /**
     * Opens a driving route from the stored wodelat and wodelong values to the given device point;
     * if they were never stored, the defaults 44 and 116 are parsed instead.
     */
    private void daohang(LatLng latLng) {
        double latitude = Double.parseDouble(Util.read("wodelat", "44", this));
        double longitude = Double.parseDouble(Util.read("wodelong", "116", this));
        LatLng startPt = new LatLng(latitude, longitude);//位置
        LatLng endPt = latLng;
        RouteParaOption para = new RouteParaOption()
                .startPoint(startPt)
                .endPoint(endPt)
                .startName("我的位置")
                .endName("设备位置");

        try {

            // Any exception from opening the route is caught, and its message is toasted.
            BaiduMapRoutePlan.openBaiduMapDrivingRoute(para, this);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Asks for confirmation first; the negative button only closes the dialog, and the positive
     * one calls daohang with the captured point.
     */
    private void daohangDialog(final LatLng latLng) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("是否开始导航?");
        builder.setIcon(R.drawable.ic_launcher);
        builder.setMessage("请确认手机已安装《百度地图》");
        builder.setNegativeButton("否",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                    }
                });
        builder.setPositiveButton("是",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        daohang(latLng);


                    }
                });
        builder.create().show();
    }
    /**
     * The Baidu MapView is told about each lifecycle step so it can pause, resume and free its
     * resources. The location client polls only while the screen is shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        // start is also called in initmap, so the first resume calls it on a client already
        // started; on later resumes it restarts polling that onPause stopped.
        mLocationClient.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        mLocationClient.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The location client is not stopped here; onPause, which runs before onDestroy, has
        // already stopped it.
        mMapView.onDestroy();
    }

}
