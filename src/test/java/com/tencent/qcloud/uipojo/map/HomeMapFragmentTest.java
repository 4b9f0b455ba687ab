/*
 * Tests the home map screen: where it centres from a saved position, a device fix or the server.
 * It also covers the friends popup with its group and friend tabs, group and friend markers with
 * what tapping them opens, and how the heading sensor turns the location dot. The static helpers
 * register users with server positions, set up a GPS location service, compare map centre and
 * zoom, collect marker views and read the next started screen.
 */
package com.tencent.qcloud.uipojo.map;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.blankj.utilcode.util.SPUtils;
import com.melsania.MainActivity;
import com.melsania.host.AppDriver;
import com.melsania.host.Backend;
import com.melsania.host.HostRunner;
import com.melsania.model.LoginModel;
import com.tencent.qcloud.uipojo.R;
import com.tencent.qcloud.uipojo.manager.ContactManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostRunner.class)
public class HomeMapFragmentTest {

    /** Registers and signs in a user with an avatar, at the position given on the server (none for null). */
    public static LoginModel.LoginBean user(String phone, String lat, String lon) {
        LoginModel.LoginBean b = AppDriver.account(phone, "pw1234");
        // A null latitude leaves the user with no position on the server, which later shows as a
        // missing location.
        if (lat != null) uploadLocation(b, lat, lon);
        Backend.avatar(b.getToken(), "src/main/res/mipmap/chat.png");
        return b;
    }

    public static void uploadLocation(LoginModel.LoginBean u, String lat, String lon) {
        Backend.post("location/uploadLocation", "{\"latitude\":\"" + lat + "\",\"longitude\":\"" + lon + "\"}", u.getToken());
    }

    /** The device's location service with GPS on, holding the fix given (none for null). */
    public static LocationManager gps(Location fix) {
        // Permission is granted before the provider is enabled and the fix stored, so the screen
        // can read them.
        shadowOf(AppDriver.app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) AppDriver.app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A null fix leaves the provider with no last known location, so the screen has to use its
        // saved position or the server.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        return lm;
    }

    public static Location fix(double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setTime(System.currentTimeMillis());
        return l;
    }

    public static boolean at(MapView map, double lat, double lon, float zoom) {
        MapStatus s = map.getMap().getMapStatus();
        // Centre coordinates match within 1e-6 degrees while zoom must be exactly equal, so a map
        // centred correctly at zoom 15 fails a check for 18.
        return Math.abs(s.target.latitude - lat) < 1e-6 && Math.abs(s.target.longitude - lon) < 1e-6 && s.zoom == zoom;
    }

    /**
     * Markers are taken to be the ImageView children of the map view, in the map's child order.
     */
    public static List<View> markers(MapView map) {
        List<View> list = new ArrayList<>();
        for (int i = 0; i < map.getChildCount(); i++) {
            if (map.getChildAt(i) instanceof ImageView) list.add(map.getChildAt(i));
        }
        return list;
    }

    static String opened(long ms) {
        Intent next = AppDriver.nextStarted(ms);
        // Returns null when nothing starts in time; an intent without an identifier extra reads as
        // the class name followed by "null".
        return next == null ? null : next.getComponent().getClassName() + " " + next.getStringExtra("identifier");
    }

    /**
     * Clicks the friends button and returns the latest dialog; when row is given, it waits up to
     * three seconds for that text but does not fail if it never appears.
     */
    public static Dialog popup(Activity main, String row) {
        main.findViewById(R.id.img_friends).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        if (row != null) AppDriver.waitUntil(() -> AppDriver.texts(d.getWindow().getDecorView()).contains(row), 3000);
        return d;
    }

    @Test
    public void locatesFromSavedPositionDeviceFixAndServer() {
        // The saved position is what the map first shows, since GPS has no fix yet.
        SPUtils.getInstance().put("lat", "30.5");
        SPUtils.getInstance().put("lon", "114.3");
        LocationManager lm = gps(null);
        LoginModel.LoginBean b = user("13510000001", "30.1", "120.1");
        LoginModel.LoginBean me = AppDriver.signIn("13510000002", "pw1234");
        String g = AppDriver.group(me, b);
        Activity main = AppDriver.settle(AppDriver.launch(), 1000);
        MapView map = main.findViewById(R.id.bmapView);
        // Zoom 18 is used whenever the map centres on a single point in these tests.
        assertTrue(at(map, 30.5, 114.3, 18));

        // A new device fix moves the map, overwrites the saved position strings and is uploaded as
        // the user's server position.
        shadowOf(lm).simulateLocation(fix(31.2304, 121.4737));
        assertTrue(AppDriver.waitUntil(() -> at(map, 31.2304, 121.4737, 18), 3000));
        assertEquals("31.2304", SPUtils.getInstance().getString("lat"));
        assertEquals("121.4737", SPUtils.getInstance().getString("lon"));
        assertTrue(AppDriver.waitUntil(() -> Backend.post("location/getLocationsById", "{\"userList\":[\""
                + me.getIdentifier() + "\"]}", me.getToken()).contains("\"latitude\":\"31.2304\""), 3000));

        // A main screen opened on the group; locating drops the group, so coming back does not redraw it.
        AppDriver.waitUntil(() -> ContactManager.instance.getmGroupList() != null && ContactManager.instance.getmGroupById(g) != null, 3000);
        // A second main screen opened with the group extra draws that group's marker.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                new Intent(main, MainActivity.class).putExtra("group", g)).setup();
        MapView map2 = c.get().findViewById(R.id.bmapView);
        assertTrue(AppDriver.waitUntil(() -> markers(map2).size() == 1, 5000));
        uploadLocation(me, "31.3", "121.5");
        // Pressing locate centres on the position just uploaded for the user.
        c.get().findViewById(R.id.img_location).performClick();
        assertTrue(AppDriver.waitUntil(() -> at(map2, 31.3, 121.5, 18), 3000));
        c.pause().resume();
        // A condition that never holds makes waitUntil wait the full 500 ms, giving any redraw
        // time to happen.
        AppDriver.waitUntil(() -> false, 500);
        assertTrue(at(map2, 31.3, 121.5, 18));
    }

    @Test
    public void friendsButtonTogglesPopupWithEmptyPrompts() {
        AppDriver.signIn("13510000003", "pw1234");
        Activity main = AppDriver.settle(AppDriver.launch(), 1000);
        // This user has no group, so the popup opens on its empty group prompt.
        Dialog d = popup(main, null);
        View root = d.getWindow().getDecorView();
        assertTrue(d.isShowing());
        assertTrue(AppDriver.texts(root).contains("暂无群聊"));

        root.findViewById(R.id.empty_btn).performClick();
        // The create-group screen is started without an identifier extra, hence the trailing
        // "null".
        assertEquals("com.tencent.qcloud.uipojo.group.CreateGroupActivity null", opened(3000));
        // Switching to the friend tab changes both the empty prompt and what the same empty button
        // opens.
        root.findViewById(R.id.friend).performClick();
        assertTrue(AppDriver.texts(root).contains("暂无好友"));
        root.findViewById(R.id.empty_btn).performClick();
        assertEquals("com.tencent.qcloud.uipojo.user.AddUserActivity null", opened(3000));
        // The friends button toggles the same dialog: a further click hides it and the next shows
        // it again.
        main.findViewById(R.id.img_friends).performClick();
        assertFalse(d.isShowing());
        main.findViewById(R.id.img_friends).performClick();
        assertTrue(d.isShowing());
    }

    @Test
    public void groupAndFriendOnTheMap() {
        gps(null);
        LoginModel.LoginBean b = user("13510000004", "31.2404", "121.4837");
        LoginModel.LoginBean c = user("13510000005", "31.2204", "121.4637");
        // d and e get no server position.
        LoginModel.LoginBean d = user("13510000006", null, null);
        LoginModel.LoginBean e = user("13510000007", null, null);
        LoginModel.LoginBean me = AppDriver.signIn("13510000008", "pw1234");
        // The first group has five people including me and the second has two, which the popup
        // labels "5人" and "2人".
        AppDriver.group(me, b, c, d, e);
        AppDriver.group(me, d);
        AppDriver.befriend(me, b);
        Activity main = AppDriver.settle(AppDriver.launch(), 1000);
        MapView map = main.findViewById(R.id.bmapView);

        Dialog pop = popup(main, "5人");
        assertTrue(AppDriver.texts(pop.getWindow().getDecorView()).contains("2人"));
        new RecyclerViewRows(pop.findViewById(R.id.list_group)).click("5人");
        assertFalse(pop.isShowing());
        ViewGroup grid = main.findViewById(R.id.list);
        // Only b and c have positions, so the five-person group shows two markers.
        assertTrue(AppDriver.waitUntil(() -> markers(map).size() == 2, 5000));
        // The centre is the midpoint of b and c: (31.2404 + 31.2204) / 2 = 31.2304 and (121.4837 +
        // 121.4637) / 2 = 121.4737, at zoom 15.
        assertTrue(at(map, 31.2304, 121.4737, 15));
        assertEquals(2 * (int) main.getResources().getDimension(R.dimen.item_contact_heigh), grid.getLayoutParams().height);
        assertTrue(AppDriver.texts(main.findViewById(R.id.bottom_shouqi)).containsAll(List.of("(5人)", "13510000004",
                "13510000007", "13510000008")));

        // Moving b on the server has no effect on the map until refresh is pressed.
        uploadLocation(b, "31.2604", "121.5037");
        List<View> before = markers(map);
        main.findViewById(R.id.img_refresh).performClick();
        // The new centre is again the midpoint: (31.2604 + 31.2204) / 2 = 31.2404 and (121.5037 +
        // 121.4637) / 2 = 121.4837, now at zoom 14.
        assertTrue(AppDriver.waitUntil(() -> at(map, 31.2404, 121.4837, 14), 3000));
        // Refresh replaces every marker view rather than moving the old ones, so none of the
        // earlier views remains.
        assertTrue(AppDriver.waitUntil(() -> markers(map).size() == 2 && Collections.disjoint(markers(map), before), 3000));

        markers(map).get(0).performClick();
        String tapped = opened(3000);
        // Marker order is not fixed, so the first marker may be either of the two located members.
        assertTrue(tapped.equals("com.tencent.qcloud.uipojo.user.UserLocationActivity " + b.getIdentifier())
                || tapped.equals("com.tencent.qcloud.uipojo.user.UserLocationActivity " + c.getIdentifier()));
        RecyclerViewRows rows = new RecyclerViewRows(grid);
        // A member without a position gives a toast instead of opening a screen.
        rows.click("13510000006");
        assertTrue(AppDriver.waitUntil(() -> "暂无位置信息".equals(AppDriver.toast()), 3000));
        rows.click("13510000005");
        assertEquals("com.tencent.qcloud.uipojo.user.UserLocationActivity " + c.getIdentifier(), opened(3000));

        // Resetting toasts keeps the earlier toast from satisfying the next wait.
        ShadowToast.reset();
        popup(main, "2人");
        // The popup dialog is reused, so its rows are still reached through the first popup's
        // reference.
        new RecyclerViewRows(pop.findViewById(R.id.list_group)).click("2人");
        assertTrue(AppDriver.waitUntil(() -> "暂无位置信息".equals(AppDriver.toast()), 3000));
        // The toast and zero markers show that no member of the two-person group is located, and
        // the map keeps its last centre and zoom.
        assertEquals(0, markers(map).size());
        assertTrue(at(map, 31.2404, 121.4837, 14));

        popup(main, null).findViewById(R.id.friend).performClick();
        AppDriver.waitUntil(() -> AppDriver.texts(pop.getWindow().getDecorView()).contains("13510000004"), 3000);
        new RecyclerViewRows(pop.findViewById(R.id.list_friend)).click("13510000004");
        // Choosing a friend shows one marker at that friend's latest server position, at zoom 18.
        assertTrue(AppDriver.waitUntil(() -> markers(map).size() == 1 && at(map, 31.2604, 121.5037, 18), 5000));
    }

    @Test
    public void headingTurnsLocationLayerPastOneDegree() {
        SensorManager sm = (SensorManager) AppDriver.app().getSystemService(Context.SENSOR_SERVICE);
        // An orientation sensor is registered so the screen has a heading source to listen to.
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sm).addSensor(orientation);
        LocationManager lm = gps(null);
        LoginModel.LoginBean me = AppDriver.signIn("13510000009", "pw1234");
        ActivityController<MainActivity> c = AppDriver.mainScreen();
        MapView map = c.get().findViewById(R.id.bmapView);
        // The location client is running once it has registered for GPS updates.
        assertTrue(AppDriver.waitUntil(() -> !shadowOf(lm).getLocationUpdateListeners().isEmpty(), 3000));
        // No device fix yet: the server's position is shown, and the heading turns the dot there.
        uploadLocation(me, "31.2304", "121.4737");
        c.get().findViewById(R.id.img_location).performClick();
        assertTrue(AppDriver.waitUntil(() -> at(map, 31.2304, 121.4737, 18), 3000));
        // A reading within one degree of the last applied heading is ignored: 90.8 is 0.8 away
        // from 90 and leaves 90, while 92 is 2 away and applies.
        float[] expected = {90, 90, 92};
        float[] readings = {90f, 90.8f, 92f};
        for (int i = 0; i < readings.length; i++) {
            shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(orientation).setValues(new float[]{readings[i], 0, 0}).build());
            assertEquals(expected[i], map.getMap().getLocationData().direction, 0);
            // The dot stays at the server position while it turns.
            assertEquals(31.2304, map.getMap().getLocationData().latitude, 1e-9);
        }
        // The sensor runs only while the screen shows; the location client stops when it closes.
        c.pause();
        assertTrue(shadowOf(sm).getListeners().isEmpty());
        c.resume();
        // Resuming registers the sensor listener again, exactly once.
        assertEquals(1, shadowOf(sm).getListeners().size());
        c.pause().stop().destroy();
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
    }

    /** Clicks the row of a list that shows the text given. */
    public static final class RecyclerViewRows {
        private final ViewGroup list;

        public RecyclerViewRows(View list) {
            // The view passed in wraps the row container as its first child, and rows are read
            // from that child.
            this.list = (ViewGroup) ((ViewGroup) list).getChildAt(0);
        }

        public void click(String text) {
            for (int i = 0; i < list.getChildCount(); i++) {
                // The first row whose texts include the given text is clicked through its ll_click
                // view, not the row itself.
                if (AppDriver.texts(list.getChildAt(i)).contains(text)) {
                    list.getChildAt(i).findViewById(R.id.ll_click).performClick();
                    return;
                }
            }
            // The failure message lists every text in the container, to show which rows were
            // there.
            throw new AssertionError(text + " not in " + AppDriver.texts(list));
        }
    }
}
