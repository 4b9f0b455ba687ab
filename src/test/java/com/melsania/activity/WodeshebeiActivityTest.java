/*
 * Tests the device list screen: the placeholder when empty, rows with battery icons, the details
 * launch, location updates that follow the lifecycle, binding through a scanned QR code, and the
 * map tab with its route. Devices are bound straight on the backend with the static bind helper,
 * which ShebeixiangqingActivityTest also uses. Each test then opens the screen afterwards, or
 * clicks liebiao to make it fetch again. List replies arrive off the main thread, so every check
 * on loaded data goes through AppDriver.waitUntil.
 */
package com.melsania.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.mapapi.map.MapView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.melsania.R;
import com.melsania.common.Util;
import com.melsania.erweima.CaptureActivity;
import com.melsania.host.AppDriver;
import com.melsania.host.Backend;
import com.melsania.host.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static com.melsania.host.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostRunner.class)
public class WodeshebeiActivityTest {

    /** A tracker bound on the server, which then reports its position and battery. */
    static void bind(String token, String imei, String use, String alias, double lat, double lon, int battery) {
        // The JSON is built by concatenation, so imei, use and alias must not contain quotes or
        // backslashes.
        Backend.post("device/bindingByUser", "{\"imei\":\"" + imei + "\",\"useApply\":\"" + use
                + "\",\"deviceAlias\":\"" + alias + "\"}", token);
        // Position and battery are reported in a separate step after binding; the rows' battery
        // icons and the map markers are drawn from them.
        Backend.get().deviceReport(imei, lat, lon, battery);
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void listShowsPlaceholderThenDevicesWithBattery() {
        String token = AppDriver.signIn("13710000001", "pw1234").getToken();
        Activity list = AppDriver.fromMeTab(R.id.layout_wodeshebei);
        // The condition never holds, so this only runs the looper for 300 ms, letting the empty
        // list reply arrive before the placeholder is checked.
        AppDriver.waitUntil(() -> false, 300);
        assertTrue(texts(list).contains("暂未添加设备"));

        bind(token, "861001", "自用", "手表", 30.1, 120.2, 90);
        bind(token, "861002", "物品使用", "行李", 30.2, 120.3, 50);
        bind(token, "861003", "同行的人使用", "小明", 30.3, 120.4, 10);
        // Clicking liebiao is expected to fetch the list again, now with the three devices bound
        // after the screen opened.
        list.findViewById(R.id.liebiao).performClick();
        ListView rows = list.findViewById(R.id.list_wodeshebei);
        AppDriver.waitUntil(() -> rows.getChildCount() == 3, 3000);
        // The row text must match exactly, including the spaces after 设备号.
        assertTrue(texts(list).containsAll(List.of("手表", "设备号    ：861001", "行李", "小明")));
        assertTrue(texts(list).stream().anyMatch(t -> t.startsWith("绑定时间：20")));
        assertTrue(!texts(list).contains("暂未添加设备"));
        // Expected icons in bind order: battery 90 gives quanman, 50 gives banman, and 10 gives
        // didian.
        int[] icons = {R.drawable.quanman, R.drawable.banman, R.drawable.didian};
        for (int i = 0; i < 3; i++) {
            ImageView dian = rows.getChildAt(i).findViewById(R.id.dian);
            assertEquals(icons[i], shadowOf(dian.getDrawable()).getCreatedFromResId());
        }

        // The second row holds alias "行李", which must reach the details screen as the extra "xm".
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        IntentForResult details = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(ShebeixiangqingActivity.class.getName(), details.intent.getComponent().getClassName());
        assertEquals("行李", details.intent.getStringExtra("xm"));
    }

    @Test
    public void locationStopsWhileAwayAndStartsAgain() {
        AppDriver.signIn("13710000004", "pw1234");
        // The permission is granted first, so the screen registers for updates instead of asking
        // for permission.
        shadowOf(AppDriver.app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) AppDriver.app().getSystemService(Context.LOCATION_SERVICE);
        // Built directly rather than through the me tab, so the controller can drive each
        // lifecycle step.
        ActivityController<WodeshebeiActivity> c = Robolectric.buildActivity(WodeshebeiActivity.class).setup();
        assertFalse(shadowOf(lm).getLocationUpdateListeners().isEmpty());
        // Stopping must drop every listener, restart and resume must register again, and destroy
        // after a stop leaves none.
        c.pause().stop();
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
        c.restart().resume();
        assertFalse(shadowOf(lm).getLocationUpdateListeners().isEmpty());
        c.pause().stop().destroy();
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void scannedQrCodeBindsDeviceAndListReloads() throws Exception {
        AppDriver.signIn("13710000002", "pw1234");
        Activity list = AppDriver.fromMeTab(R.id.layout_wodeshebei);
        // btjbsb on the list starts the scanner for a result.
        list.findViewById(R.id.btjbsb).performClick();
        Intent scan = shadowOf(list).getNextStartedActivityForResult().intent;
        CaptureActivity capture = (CaptureActivity) AppDriver.start(scan);
        // The scanner's private field "camera" is read by reflection, so renaming that field
        // breaks this test.
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The QR code is sized to the preview, so each module pixel maps to exactly one luma byte.
        BitMatrix qr = new QRCodeWriter().encode("862001", BarcodeFormat.QR_CODE, size.width, size.height);
        // A YUV 4:2:0 frame holds width*height luma bytes plus half as many chroma bytes; 640x480
        // would give 460800. The chroma part is left at 0.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int i = 0; i < size.width * size.height; i++) {
            // Byte i covers column i % width and row i / width; dark modules become luma 0 and
            // light ones 255.
            frame[i] = (byte) (qr.get(i % size.width, i / size.width) ? 0 : 255);
        }
        // Finishing is checked right after with no looper run, so decoding must happen within this
        // callback.
        shadowOf(camera).invokePreviewCallback(frame);
        assertTrue(capture.isFinishing());
        // The scanner's result code and Intent are handed to the list by hand, which makes the
        // list start the next step.
        shadowOf(list).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());

        // The list must start the use chooser with request code 2 and the scanned id as
        // "deviceId".
        IntentForResult choose = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(2, choose.requestCode);
        assertEquals("862001", choose.intent.getStringExtra("deviceId"));
        Activity use = AppDriver.start(choose.intent);
        use.findViewById(R.id.ckziyong).performClick();
        use.findViewById(R.id.wancheng).performClick();
        assertEquals("请选择设备使用者", AppDriver.toast());
        // With cktxdrsy chosen, a missing nickname is what blocks confirming.
        use.findViewById(R.id.cktxdrsy).performClick();
        use.findViewById(R.id.wancheng).performClick();
        assertEquals("请输入设备昵称！", AppDriver.toast());
        // The nickname is read from the value stored under "nick", so the test writes it there;
        // the list later shows "老李".
        Util.write("nick", "老李", use);
        use.findViewById(R.id.ckziyong).performClick();
        use.findViewById(R.id.wancheng).performClick();
        AppDriver.waitUntil(use::isFinishing, 3000);
        assertEquals("绑定成功！", AppDriver.toast());

        // The chooser's result is reported as cancelled, yet the list must still reload and show
        // the new device.
        shadowOf(list).receiveResult(choose.intent, Activity.RESULT_CANCELED, null);
        AppDriver.waitUntil(() -> texts(list).contains("老李"), 3000);
        assertTrue(texts(list).contains("设备号    ：862001"));
    }

    @Test
    public void mapTabCentresOnDeviceAndStartsDrivingRoute() {
        String token = AppDriver.signIn("13710000003", "pw1234").getToken();
        bind(token, "863001", "自用", "手表", 30.1, 120.2, 90);
        // The second device sits at 31.5, 121.4, which the map must centre on after its button is
        // pressed.
        bind(token, "863002", "物品使用", "行李", 31.5, 121.4, 60);
        Activity list = AppDriver.fromMeTab(R.id.layout_wodeshebei);
        ViewGroup buttons = list.findViewById(R.id.ditubt);
        // ditubt gets one button per device, so a count of 2 means the list reply has been
        // handled.
        AppDriver.waitUntil(() -> buttons.getChildCount() == 2, 3000);
        list.findViewById(R.id.ditu).performClick();
        assertEquals(View.VISIBLE, list.findViewById(R.id.containerditu).getVisibility());
        MapView map = list.findViewById(R.id.bmapView);
        // Markers are counted as the ImageView children of the MapView, one per bound device.
        int markers = 0;
        for (int i = 0; i < map.getChildCount(); i++) {
            if (map.getChildAt(i) instanceof ImageView) markers++;
        }
        assertEquals(2, markers);

        buttons.getChildAt(1).findViewById(R.id.buttondevice).performClick();
        assertEquals(31.5, map.getMap().getMapStatus().target.latitude, 1e-9);
        assertTrue(AppDriver.texts(map).contains("行李"));
        map.findViewById(R.id.daohang).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否开始导航?", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent route = AppDriver.nextStarted(1000);
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        String uri = route.getData().toString();
        // Each position appears URL-encoded, with ":" as %3A and "," as %2C, so the route must
        // carry both bound devices' positions.
        assertTrue(uri, uri.contains("latlng%3A30.1%2C120.2") && uri.contains("latlng%3A31.5%2C121.4"));
    }
}
