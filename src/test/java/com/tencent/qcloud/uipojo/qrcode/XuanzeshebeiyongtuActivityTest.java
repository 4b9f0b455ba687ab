/*
 * Checks the device-use screen that finishes binding a device. The screen must be declared in the
 * manifest and must refuse an empty nickname. On success it stores the device on the server with
 * its chosen use and nickname.
 */
package com.tencent.qcloud.uipojo.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.melsania.host.AppDriver;
import com.melsania.host.Backend;
import com.melsania.host.HostRunner;
import com.tencent.qcloud.uipojo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(HostRunner.class)
public class XuanzeshebeiyongtuActivityTest {

    @Test
    public void declaredScreenBindsTypedNameForItem() {
        String token = AppDriver.signIn("13710000005", "pw1234").getToken();
        Intent intent = new Intent(AppDriver.app(), XuanzeshebeiyongtuActivity.class).putExtra("deviceId", "865001");
        // Resolving the intent fails unless the screen is declared in the app's manifest.
        assertNotNull(AppDriver.app().getPackageManager().resolveActivity(intent, 0));
        Activity use = AppDriver.start(intent);
        // The option picked here is stored as the use "物品使用", as the server check at the end
        // shows.
        use.findViewById(R.id.ckwpsy).performClick();
        // With the nickname still empty, finishing only prompts for one.
        use.findViewById(R.id.wancheng).performClick();
        assertEquals("请输入设备昵称！", ShadowToast.getTextOfLatestToast());
        ((EditText) use.findViewById(R.id.editsbnc)).setText("背包");
        use.findViewById(R.id.wancheng).performClick();
        // The result of this wait is not asserted; the success toast is.
        AppDriver.waitUntil(use::isFinishing, 3000);
        assertEquals("绑定成功！", ShadowToast.getTextOfLatestToast());
        String devices = Backend.post("device/getListByUser", "{}", token);
        assertTrue(devices, devices.contains("\"imei\":\"865001\",\"deviceAlias\":\"背包\",\"useApply\":\"物品使用\""));
    }
}
