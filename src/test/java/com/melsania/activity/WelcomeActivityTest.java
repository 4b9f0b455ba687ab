/*
 * Launches the app through its launcher Intent and checks where it leads. Without a saved session
 * it opens login. With one it logs the IM user in and opens main, and a failed IM login still
 * opens main but shows a toast. The second test also checks that an uncaught exception on another
 * thread and a LogWriter line both land in the files under LogReport's log dir.
 */
package com.melsania.activity;

import android.content.Intent;

import com.melsania.MainActivity;
import com.melsania.common.Util;
import com.melsania.host.AppDriver;
import com.melsania.host.HostRunner;
import com.melsania.model.LoginModel;
import com.solrenia.library.LogReport;
import com.solrenia.library.save.imp.LogWriter;
import com.tencent.imsdk.TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(HostRunner.class)
public class WelcomeActivityTest {

    @Test
    public void launcherWithoutSessionOpensLogin() {
        // No signIn runs here, so no session is saved.
        AppDriver.launch();
        Intent next = AppDriver.nextStarted(1000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void savedSessionLogsInToImOpensMainAndLogsToFolder() throws Exception {
        LoginModel.LoginBean bean = AppDriver.signIn("13910000101", "pw0101");
        AppDriver.launch();
        assertEquals(MainActivity.class.getName(), AppDriver.nextStarted(1000).getComponent().getClassName());
        assertEquals(bean.getIdentifier(), TIMManager.getInstance().getLoginUser());

        // Thrown on its own thread so that it reaches the uncaught-exception handler instead of
        // failing the test; join waits until it has been handled.
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("splash crash 0101");
        });
        crashing.start();
        crashing.join();
        LogWriter.writeLog("splash", "log line 0101");
        StringBuilder logs = new StringBuilder();
        // Every file in the log dir is read, so the check does not depend on how the lines are
        // split among files.
        for (File file : LogReport.getInstance().getLogDir().listFiles()) {
            logs.append(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        }
        assertTrue(logs.toString(), logs.toString().contains("IllegalStateException: splash crash 0101"));
        assertTrue(logs.toString(), logs.toString().contains("splash: log line 0101"));
    }

    @Test
    public void imLoginFailureToastsAndStillOpensMain() {
        LoginModel.LoginBean bean = AppDriver.signIn("13910000102", "pw0102");
        // With the user sig cleared and the token unchanged, the IM login fails while the app's
        // own session still looks valid.
        bean.setUserSig(null);
        Util.writeLoginBean(bean, AppDriver.app());
        AppDriver.launch();
        assertEquals(MainActivity.class.getName(), AppDriver.nextStarted(1000).getComponent().getClassName());
        assertEquals("自动登录失败，请重新登录！", ShadowToast.getTextOfLatestToast());
    }
}
