/*
 * Drives the main screen's me tab. The nickname shows the phone number, each of six rows opens its
 * own screen, and returning RESULT_OK makes the tab reload the user, showing the name and avatar
 * changed on the backend. The second test saves a session with a rejected token and expects that
 * reload to fail with a toast, start login and finish main.
 */
package com.melsania.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsania.R;
import com.melsania.activity.GegenxinxiActivity;
import com.melsania.activity.GuanyuwomenActivity;
import com.melsania.activity.JinjilianxirenActivity;
import com.melsania.activity.LoginActivity;
import com.melsania.activity.ShezhiActivity;
import com.melsania.activity.WodeshebeiActivity;
import com.melsania.activity.WodexingchengActivity;
import com.melsania.common.Util;
import com.melsania.host.Backend;
import com.melsania.host.HostRunner;
import com.melsania.model.LoginModel;
import com.melsania.net.LoginPresent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static com.melsania.host.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostRunner.class)
public class MeFragmentTest {

    /**
     * Clicks the row and returns the Intent it started within one second, or null.
     */
    private static Intent open(Activity main, int row) {
        main.findViewById(row).performClick();
        return nextStarted(1000);
    }

    @Test
    public void showsUserRowsOpenScreensAndReturnRefreshes() throws Exception {
        String token = signIn("13910000601", "pw0601").getToken();
        Activity main = meTab();
        TextView nick = main.findViewById(R.id.user_nick);
        ImageView avatar = main.findViewById(R.id.imageuser);
        assertEquals("13910000601", nick.getText().toString());
        // rows[i] must open screens[i], so the two arrays are kept in the same order.
        int[] rows = {R.id.layout_wodeshebei, R.id.layout_jinjilianxiren, R.id.layout_wodexingcheng, R.id.layout_guanyu,
                R.id.layout_setting, R.id.layout_user_information};
        Class<?>[] screens = {WodeshebeiActivity.class, JinjilianxirenActivity.class, WodexingchengActivity.class,
                GuanyuwomenActivity.class, ShezhiActivity.class, GegenxinxiActivity.class};
        // Ends holding the last Intent opened, the user information screen's, which the result
        // below is returned for.
        Intent opened = null;
        for (int i = 0; i < rows.length; i++) {
            opened = open(main, rows[i]);
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
        }

        File png = new File(app().getCacheDir(), "face.png");
        // A 30 by 20 image; its width of 30 is how the reloaded avatar is recognised.
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        // The app's own LoginPresent uploads the name and avatar, with the saved session's token
        // used on the backend.
        new LoginPresent().updateUserInfo("新名字", null);
        new LoginPresent().updateUserInfofile(png, null);
        // Polls the backend until both the name and a "/head/" avatar path are stored, so the
        // reload below can find them.
        assertTrue(waitUntil(() -> Backend.post("auth/getUserInfoDetail", "{}", token).matches(".*新名字.*/head/.*"), 5000));
        // A RESULT_OK return to main is what triggers the refresh of nickname and avatar.
        shadowOf(main).receiveResult(opened, Activity.RESULT_OK, null);
        assertTrue(waitUntil(() -> nick.getText().toString().equals("新名字")
                && avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 30, 5000));
    }

    @Test
    public void invalidTokenSendsToLogin() {
        LoginModel.LoginBean bean = signIn("13910000602", "pw0602");
        // The backend never issued "expired", so the reload with it is rejected.
        bean.setToken("expired");
        Util.writeLoginBean(bean, app());
        Activity main = meTab();
        // Returning OK from the user information screen starts the reload that is expected to
        // fail.
        shadowOf(main).receiveResult(open(main, R.id.layout_user_information), Activity.RESULT_OK, null);
        assertEquals(LoginActivity.class.getName(), nextStarted(5000).getComponent().getClassName());
        assertEquals("上传失败，请重试！", ShadowToast.getTextOfLatestToast());
        // Main finishes itself once it has sent the user to login.
        assertTrue(main.isFinishing());
    }
}
