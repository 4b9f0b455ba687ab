/*
 * Opens driving routes to a destination in external map apps and converts points between Baidu
 * BD-09 and GCJ-02 coordinates. The Baidu route runs from a position saved in shared preferences
 * to a BD-09 destination. The Gaode and Tencent routes first check that their package is
 * installed, then convert the BD-09 point with BD2GCJ and send the result in a view intent. When
 * the app is not installed, only a toast is shown.
 */
package com.tencent.qcloud.uipojo.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.List;

public class NavUtil {
    /** pi scaled for the BD-09 correction terms. */
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * 将百度的经纬度坐标转可高德所需坐标(高德不常用)
     * @param point 百度的经纬度坐标
     * @return
     */
    public static LatLng BD2GCJ(LatLng point){
        // Removes the fixed BD-09 offset first: longitude 116.4065 becomes x = 116.4000. Then it
        // works in polar form, taking the small sine and cosine terms back out of the radius and
        // angle.
        double x = point.longitude - 0.0065, y = point.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        double gg_lng = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        return new LatLng(gg_lat, gg_lng);
    }


    /**
     * 将高德的经纬度坐标换成百得所需的坐标(高德不常用）
     * @param point
     * @return
     */
    public static LatLng GCJ2BD(LatLng point){
        double x = point.longitude, y = point.latitude;
        // This reverses BD2GCJ in the opposite order: it adds the sine and cosine terms in polar
        // form first and the fixed offset last. Because those terms are computed from different
        // values each way, a round trip matches only approximately.
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        double bd_lng = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new LatLng(bd_lat, bd_lng);
    }

    /**
     * 检查是否安装app
     * @param packageName
     * @return
     */
    private static boolean isInstalled(String packageName,Context context) {
        PackageManager pm = context.getPackageManager();
        // Flags 0 asks for basic package info only. The loop is a linear scan by exact package
        // name, and a null list counts as not installed.
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        if (packages != null) {
            for (PackageInfo info : packages) {
                String name = info.packageName;
                if (name.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void goToBaiduMap(LatLng point,Context context){
        // The route starts at the last fix the map screen saved, or at 44,114 before any fix.
        double lat=Double.parseDouble(SPUtils.getInstance().getString("lat", "44"));
        double lng=Double.parseDouble(SPUtils.getInstance().getString("lon", "114"));
        LatLng myHome=new LatLng(lat,lng);
        // The destination is used exactly as given, so callers must pass BD-09 coordinates, the
        // same system as the saved start point.
        RouteParaOption paraOption=new RouteParaOption()
                .startPoint(myHome)      //我的位置的百度坐标
                .endPoint(point)   //目的地的百度坐标
                .startName("我的位置")
                .endName("团友位置");
        // A failure to open the Baidu route is caught and its message shown as a short toast, so
        // the caller does not see the exception.
        try
        {
            BaiduMapRoutePlan.openBaiduMapDrivingRoute(paraOption,context);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Toast.makeText(context,e.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }

    public static void goToGaodeMap(LatLng point,Context context){
        String packageName = "com.autonavi.minimap";
        boolean isInstalled = isInstalled(packageName,context);
        if (isInstalled) {
            // Gaode expects GCJ-02, so the Baidu point is converted before any coordinate goes
            // into a URI.
            LatLng gcjPoint = BD2GCJ(new LatLng(point.latitude, point.longitude));
            StringBuffer stringBuffer = new StringBuffer("androidamap://navi?sourceApplication=")
                    .append("amap")
                    .append("&lat=")
                    .append(gcjPoint.latitude)
                    .append("&lon=")
                    .append(gcjPoint.longitude)
                    .append("&dev=")
                    .append(0)
                    .append("&style=")
                    .append(2);
            // Only the destination fields carry values, filled with the converted coordinates. The
            // start id and coordinates are left empty.
            String uri = "amapuri://route/plan/?sid=&slat=&slon=&sname=我的位置&did=&dlat="+gcjPoint.latitude+"&dlon="+gcjPoint.longitude+"&dname=团友位置&dev=0&t=0";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            // Fixing the package makes only the Gaode app handle the intent. The install check
            // above is the guard before starting it.
            intent.setPackage("com.autonavi.minimap");
            context.startActivity(intent);
        } else {
            // Without the app, no intent is sent and the user only sees a short toast.
            ToastUtils.showShort("请先安装高德地图客户端");
        }
    }

    private static void goToTencentMap(BDLocation location,Context context) {
        String packageName = "com.tencent.map";
        boolean isInstalled = isInstalled(packageName,context);
        if (isInstalled) {
            // The location's BD-09 latitude and longitude are converted to GCJ-02 before building
            // the URI.
            LatLng point=BD2GCJ(new LatLng(location.getLatitude(),location.getLongitude()));
            // tocoord takes latitude first, then longitude, separated by a comma. The address is
            // appended as the destination label without any encoding.
            StringBuffer stringBuffer = new StringBuffer("qqmap://map/routeplan?type=drive")
                    .append("&tocoord=")
                    .append(point.latitude)
                    .append(",")
                    .append(point.longitude)
                    .append("&to=" + location.getAddress());
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuffer.toString())));
        } else {
            ToastUtils.showShort("请先安装腾讯地图客户端");
        }
    }
}
