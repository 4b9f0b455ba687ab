/*
 * Gives the device a first GPS fix and creates another user, b, with a stored position, using the
 * HomeMapFragmentTest helpers. It then signs in, groups and befriends the two users, and launches
 * the app so that ContactManager loads groups and friends. A MapFragment added to a plain host
 * Activity must centre on the first fix and ignore later ones. Its friends popup lists the friend
 * and the group, and picking the group and then a member moves the map to that member. A second
 * fragment, removed before any fix, must give back its orientation listener and its location
 * updates.
 */
package com.melsania.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.MapView;
import com.melsania.R;
import com.melsania.activity.GuanyuwomenActivity;
import com.melsania.host.AppDriver;
import com.melsania.host.HostRunner;
import com.melsania.model.LoginModel;
import com.tencent.qcloud.uipojo.manager.ContactManager;
import com.tencent.qcloud.uipojo.map.HomeMapFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.util.List;

import static com.tencent.qcloud.uipojo.map.HomeMapFragmentTest.at;
import static com.tencent.qcloud.uipojo.map.HomeMapFragmentTest.fix;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostRunner.class)
public class MapFragmentTest {

    @Test
    public void locatesOnceAndMovesToTappedMember() {
        // gps sets up the LocationManager with this first fix, which the map must centre on.
        LocationManager lm = HomeMapFragmentTest.gps(fix(31.2304, 121.4737));
        // b's coordinates are where the map must move once b is tapped in the member grid.
        LoginModel.LoginBean b = HomeMapFragmentTest.user("13510000031", "31.2404", "121.4837");
        LoginModel.LoginBean me = AppDriver.signIn("13510000032", "pw1234");
        // group makes me the owner and adds b; its id g is used below to wait until ContactManager
        // has loaded the group.
        String g = AppDriver.group(me, b);
        AppDriver.befriend(me, b);
        // Launching with the saved session and following the screens the app starts lets it load
        // contacts into ContactManager before the fragment needs them.
        AppDriver.settle(AppDriver.launch(), 1000);
        AppDriver.waitUntil(() -> ContactManager.instance.getmGroupList() != null && ContactManager.instance.getmGroupById(g) != null
                && ContactManager.instance.isFriend(b.getIdentifier()), 3000);

        // This Activity only serves as a host; the fragment goes into android.R.id.content.
        Activity host = AppDriver.start(new Intent(AppDriver.app(), GuanyuwomenActivity.class));
        MapFragment fragment = new MapFragment();
        // commitNow creates the fragment's view at once, so getView is not null on the next line.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        MapView map = root.findViewById(R.id.bmapView);
        assertTrue(AppDriver.waitUntil(() -> at(map, 31.2304, 121.4737, 16), 3000));
        assertTrue(AppDriver.texts(map).contains("发消息"));
        // top stays hidden until a member is tapped; it is checked again after the tap.
        assertEquals(View.GONE, map.findViewById(R.id.top).getVisibility());
        ViewGroup buttons = (ViewGroup) root.findViewById(R.id.img_friends).getParent();
        for (int i = 0; i < 3; i++) {
            assertEquals(View.GONE, buttons.getChildAt(i).getVisibility());
        }
        // A far-away later fix must not move the map, since the fragment uses only its first fix.
        shadowOf(lm).simulateLocation(fix(30.0, 120.0));
        // The condition never holds, so this just runs the looper for 300 ms, giving any move time
        // to happen before the check.
        AppDriver.waitUntil(() -> false, 300);
        assertTrue(at(map, 31.2304, 121.4737, 16));

        root.findViewById(R.id.img_friends).performClick();
        View pop = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        pop.findViewById(R.id.friend).performClick();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(pop).contains(b.getIdentifier()), 3000));
        pop.findViewById(R.id.group).performClick();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(pop).contains("2人"), 3000));
        // RecyclerViewRows clicks the row whose text is "2人", the group holding me and b.
        new HomeMapFragmentTest.RecyclerViewRows(pop.findViewById(R.id.list_group)).click("2人");
        assertTrue(root.findViewById(R.id.bottom_zhankai).isShown());
        root.findViewById(R.id.img_zhankai).performClick();
        View grid = root.findViewById(R.id.list);
        // The grid shows the two members by their phone numbers.
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(grid).containsAll(List.of("13510000031", "13510000032")), 3000));
        assertTrue(AppDriver.texts(root.findViewById(R.id.bottom_shouqi)).contains("(2人)"));
        new HomeMapFragmentTest.RecyclerViewRows(grid).click("13510000031");
        assertTrue(AppDriver.waitUntil(() -> at(map, 31.2404, 121.4837, 16), 3000));
        assertFalse(map.findViewById(R.id.top).getVisibility() == View.GONE);

        // A map closed before its first fix stops locating and following the compass.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        // With no last known location, the second fragment has no fix when it is removed.
        SensorManager sm = (SensorManager) host.getSystemService(Context.SENSOR_SERVICE);
        // An orientation sensor is added so that there is one for the fragment to listen to.
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        // The count is taken before the second fragment is added, so the checks below are relative
        // to whatever the first fragment left registered.
        int sensors = shadowOf(sm).getListeners().size();
        MapFragment second = new MapFragment();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, second).commitNow();
        assertEquals(sensors + 1, shadowOf(sm).getListeners().size());
        // The emptiness check after removal shows that the first fragment had no location
        // listeners left, so these belong to the second fragment.
        assertFalse(shadowOf(lm).getLocationUpdateListeners().isEmpty());
        host.getFragmentManager().beginTransaction().remove(second).commitNow();
        assertEquals(sensors, shadowOf(sm).getListeners().size());
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
    }
}
