/*
 * Checks the settings screen opened from the me tab: the version label, cache clearing and logout.
 * Logout is expected to start the login screen, erase the saved session, log the IM user out and
 * finish settings.
 */
package com.melsania.activity;

import android.app.Activity;
import android.widget.TextView;

import com.melsania.R;
import com.melsania.common.Util;
import com.melsania.host.HostRunner;
import com.tencent.imsdk.TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;

import static com.melsania.host.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(HostRunner.class)
public class ShezhiActivityTest {

    @Test
    public void showsVersionClearsCacheAndLogsOut() throws Exception {
        signIn("13910000901", "pw0901");
        Activity settings = fromMeTab(R.id.layout_setting);
        assertEquals("1.0", ((TextView) settings.findViewById(R.id.banbenhao)).getText().toString());
        // The file sits in a subfolder, so the empty-listing check below only passes if clearing
        // also removes nested folders.
        File cached = new File(app().getCacheDir(), "img/a.jpg");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        assertEquals("清除缓存成功！", toastAfterClick(settings.findViewById(R.id.qingchuhuancun)));
        assertEquals(0, app().getCacheDir().listFiles().length);

        // Launching with the saved session logged the IM user in, so the later null shows that
        // logout, and not the setup, cleared it.
        assertNotNull(TIMManager.getInstance().getLoginUser());
        settings.findViewById(R.id.bttuichudenglu).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(1000).getComponent().getClassName());
        assertNull(Util.readLoginBean(app()));
        assertNull(TIMManager.getInstance().getLoginUser());
        assertTrue(settings.isFinishing());
    }
}
