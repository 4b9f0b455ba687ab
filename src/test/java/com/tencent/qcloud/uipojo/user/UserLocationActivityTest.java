/*
 * Tests the friend-location screen with a faked GPS fix and users the backend places at given
 * coordinates, using helpers from HomeMapFragmentTest. The first test reaches the screen from the
 * home map popup and a marker. It then checks distance, name, update time and avatar, the share
 * targets, the route intents and the chat button. The second opens the screen directly for a
 * nearby user to see metres. The third destroys the screen before any fix and expects no GPS
 * request to remain.
 */
package com.tencent.qcloud.uipojo.user;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.baidu.mapapi.map.MapView;
import com.melsania.host.AppDriver;
import com.melsania.host.HostRunner;
import com.melsania.model.LoginModel;
import com.tencent.qcloud.uipojo.R;
import com.tencent.qcloud.uipojo.map.HomeMapFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.tencent.qcloud.uipojo.map.HomeMapFragmentTest.fix;
import static com.tencent.qcloud.uipojo.map.HomeMapFragmentTest.gps;
import static com.tencent.qcloud.uipojo.map.HomeMapFragmentTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostRunner.class)
public class UserLocationActivityTest {

    @Test
    public void bubbleSharesNavigatesAndChats() {
        // The fix is at 31.2304,121.4737 and b sits 0.01° north and east of it, about 1.11 km
        // north and 0.95 km east. That is roughly 1.46 km, which the screen shows as 1.4km.
        gps(fix(31.2304, 121.4737));
        LoginModel.LoginBean b = user("13510000021", "31.2404", "121.4837");
        LoginModel.LoginBean me = AppDriver.signIn("13510000022", "pw1234");
        AppDriver.befriend(me, b);
        Activity main = AppDriver.settle(AppDriver.launch(), 1000);
        // Opens the home popup, switches to its friend tab and, once b's name appears, picks b,
        // which must leave exactly one marker; clicking it starts the next screen.
        View pop = HomeMapFragmentTest.popup(main, null).getWindow().getDecorView();
        pop.findViewById(R.id.friend).performClick();
        AppDriver.waitUntil(() -> AppDriver.texts(pop).contains("13510000021"), 3000);
        new HomeMapFragmentTest.RecyclerViewRows(pop.findViewById(R.id.list_friend)).click("13510000021");
        MapView map = main.findViewById(R.id.bmapView);
        AppDriver.waitUntil(() -> HomeMapFragmentTest.markers(map).size() == 1, 5000);
        HomeMapFragmentTest.markers(map).get(0).performClick();
        Activity screen = AppDriver.start(AppDriver.nextStarted(3000));
        assertEquals(UserLocationActivity.class, screen.getClass());

        View root = screen.getWindow().getDecorView();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(root).contains("1.4km"), 5000));
        assertTrue(AppDriver.texts(root).containsAll(List.of("13510000021", "更新于:刚刚")));
        ImageView avatar = root.findViewById(R.id.profile_icon);
        // The avatar must be loaded and must not come from the avatar_edit_bg placeholder
        // resource.
        assertTrue(AppDriver.waitUntil(() -> avatar.getDrawable() != null
                && shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.avatar_edit_bg, 3000));

        root.findViewById(R.id.img_share).performClick();
        PopupWindow share = shadowOf(AppDriver.app()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        share.getContentView().findViewById(R.id.fzxj).performClick();
        // The copy target puts a link holding b's identifier on the clipboard and toasts 链接已复制成功
        // (link copied).
        assertEquals("链接已复制成功！", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clip.getText().toString().contains("userId=" + b.getIdentifier()));
        share.getContentView().findViewById(R.id.qq).performClick();
        // No QQ package is installed, so this target only toasts 未安装QQ (QQ not installed).
        assertEquals("未安装QQ", ShadowToast.getTextOfLatestToast());
        // Permission and device id are set before the WeChat tap. The tap is judged only by the
        // WeChat SDK log, where an entry starting with sendReq shows that a request went out.
        shadowOf(AppDriver.app()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        share.getContentView().findViewById(R.id.wx).performClick();
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq")));

        // Each route choice reopens the chooser, because clickRow only searches the latest dialog.
        root.findViewById(R.id.img_location).performClick();
        AppDriver.waitUntil(() -> true, 0);
        clickRow("百度地图");
        Intent route = AppDriver.nextStarted(1000);
        assertEquals("com.baidu.BaiduMap", route.getPackage());
        // The Baidu route uses the raw fix, URI-encoded, as its origin.
        assertTrue(route.getDataString().startsWith("baidumap://map/direction?origin=" + Uri.encode("latlng:31.2304,121.4737|")));
        root.findViewById(R.id.img_location).performClick();
        AppDriver.waitUntil(() -> true, 0);
        clickRow("高德地图");
        // Without an Amap package the choice only toasts 请先安装高德地图客户端 (install Amap first).
        // Installing a PackageInfo with just the package name lets the next try start a route.
        assertTrue(AppDriver.waitUntil(() -> "请先安装高德地图客户端".equals(AppDriver.toast()), 3000));
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(AppDriver.app().getPackageManager()).installPackage(amap);
        root.findViewById(R.id.img_location).performClick();
        AppDriver.waitUntil(() -> true, 0);
        clickRow("高德地图");
        Uri gcj = AppDriver.nextStarted(1000).getData();
        // The expected destination is b's stored position moved about 0.00587° south and 0.00655°
        // west, matching the usual BD-09 to GCJ-02 shift.
        assertEquals(31.234529, Double.parseDouble(gcj.getQueryParameter("dlat")), 1e-6);
        assertEquals(121.477147, Double.parseDouble(gcj.getQueryParameter("dlon")), 1e-6);

        root.findViewById(R.id.img_msg).performClick();
        Intent chat = AppDriver.nextStarted(1000);
        assertEquals("com.tencent.qcloud.uipojo.chat.ChatActivity", chat.getComponent().getClassName());
        assertEquals(b.getIdentifier(), chat.getStringExtra("INTENT_DATA"));
    }

    @Test
    public void nearbyUserShowsMetres() {
        gps(fix(31.2304, 121.4737));
        // c sits 0.0006° north and 0.0003° east of the fix, about 66.8 m and 28.6 m, roughly 72.7
        // m in all, shown as 72m.
        LoginModel.LoginBean c = user("13510000023", "31.2310", "121.4740");
        AppDriver.signIn("13510000024", "pw1234");
        Activity screen = AppDriver.start(new Intent(AppDriver.app(), UserLocationActivity.class)
                .putExtra("identifier", c.getIdentifier()));
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(screen).contains("72m"), 5000));
    }

    @Test
    public void closedBeforeAFixStopsLocating() {
        LocationManager lm = gps(null);
        AppDriver.signIn("13510000025", "pw1234");
        // With no fix and an empty identifier, setup() followed by destroy() must leave no GPS
        // update request behind.
        Robolectric.buildActivity(UserLocationActivity.class, new Intent().putExtra("identifier", "")).setup().destroy();
        assertTrue(shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    /**
     * Clicks the first touchable in the latest dialog whose texts include the given text; when
     * none does, the AssertionError carries that text.
     */
    private static void clickRow(String text) {
        View content = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (View v : content.getTouchables()) {
            if (AppDriver.texts(v).contains(text)) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError(text);
    }
}
