/*
 * Drives the profile screen reached from the Me tab: renaming, changing the avatar through the
 * picker and the gallery, and binding or unbinding WeChat. Each change is checked on screen, and
 * where it applies also in the stored login record and in the backend's user detail, which is
 * fetched with the signed-in token. Native graphics mode gives decoded bitmaps real sizes.
 */
package com.melsania.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.base.UserManager;
import com.google.gson.JsonParser;
import com.melsania.R;
import com.melsania.common.Util;
import com.melsania.host.Backend;
import com.melsania.host.HostRunner;
import com.melsania.wxapi.WXEntryActivityTest;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.imageio.ImageIO;

import static com.melsania.host.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GegenxinxiActivityTest {

    /**
     * Fetches the current user's detail as raw JSON, authenticated by the token, so assertions see
     * the server's state and not the app's.
     */
    private static String detail(String token) {
        return Backend.post("auth/getUserInfoDetail", "{}", token);
    }

    @Test
    public void showsUserChangesNameAndAvatar() throws Exception {
        String token = signIn("13910000701", "pw0701").getToken();
        Activity info = fromMeTab(R.id.layout_user_information);
        TextView name = info.findViewById(R.id.editxm);
        // The account row masks the middle four digits of the phone number, while the name row
        // starts out as the full number.
        assertEquals("139****0701", ((TextView) info.findViewById(R.id.editzhanghao)).getText().toString());
        assertEquals("13910000701", name.getText().toString());

        info.findViewById(R.id.xingming).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The cha button empties the name field, so confirming right after must be refused with a
        // prompt to enter a name.
        dialog.findViewById(R.id.cha).performClick();
        assertEquals("请输入姓名", toastAfterClick(dialog.findViewById(R.id.queding)));
        ((EditText) dialog.findViewById(R.id.nickname)).setText("小明");
        assertEquals("修改成功", toastAfterClick(dialog.findViewById(R.id.queding)));
        assertEquals("小明", name.getText().toString());
        assertEquals("小明", UserManager.getInstance().getName());
        assertEquals("小明", Util.readLoginBean(app()).getUser().getUserName());
        assertTrue(detail(token).contains("\"userName\":\"小明\""));

        // The profile opens a picker whose dialog item 1 asks the gallery for an image. The test
        // writes a 40 by 20 PNG, serves it under a media Uri and returns it as the gallery result,
        // and the picker then finishes.
        info.findViewById(R.id.xiugaitouxiang).performClick();
        Intent pickerIntent = nextStarted(1000);
        Activity picker = start(pickerIntent);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent gallery = nextStarted(1000);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File png = new File(app().getCacheDir(), "pick.png");
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(app().getContentResolver()).registerInputStream(picked, new FileInputStream(png));
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        assertTrue(picker.isFinishing());
        ImageView face = info.findViewById(R.id.user_image);
        // As on a device, the upload (the first request started) answers after the refresh started beside it.
        AtomicBoolean upload = new AtomicBoolean(true);
        // Delays only the first scheduled Rx task, the upload, by half a second, because
        // getAndSet(false) yields true just once. The refresh started beside it therefore finishes
        // first, yet the new avatar must still be shown.
        RxJavaPlugins.setScheduleHandler(r -> !upload.getAndSet(false) ? r : () -> {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                return;
            }
            r.run();
        });
        shadowOf(info).receiveResult(pickerIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The shown bitmap must be 300 wide, not the picked image's 40. The handler is reset
        // before asserting so that later tests run unhooked.
        boolean shown = waitUntil(() -> face.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) face.getDrawable()).getBitmap().getWidth() == 300, 5000);
        RxJavaPlugins.setScheduleHandler(null);
        assertTrue(shown);
        assertTrue(detail(token).contains("/head/"));
        // Reads the avatar URL the server saved and waits until the stored login record holds the
        // same value.
        String uploaded = new JsonParser().parse(detail(token)).getAsJsonObject().getAsJsonObject("data")
                .getAsJsonObject("userDetail").get("headImgUrl").getAsString();
        assertTrue(waitUntil(() -> uploaded.equals(Util.readLoginBean(app()).getUser().getHeadImgUrl()), 3000));
    }

    @Test
    public void weChatStateFollowsServerUnbindsAndBinds() {
        String token = signIn("13910000702", "pw0702").getToken();
        // Binds WeChat on the server before the screen opens, so the label can only come from the
        // server's state.
        Backend.post("auth/bindWx", "{\"code\":\"wx0702\"}", token);
        Activity info = fromMeTab(R.id.layout_user_information);
        TextView weixin = info.findViewById(R.id.weixin);
        assertTrue(waitUntil(() -> weixin.getText().toString().equals("已绑定"), 5000));

        info.findViewById(R.id.wxbind).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否解绑微信？", shadowOf(ask).getTitle().toString());
        assertEquals("解绑成功！", toastAfterClick(ask.getButton(AlertDialog.BUTTON_POSITIVE)));
        assertEquals("未绑定", weixin.getText().toString());
        assertFalse(detail(token).contains("openId"));

        info.findViewById(R.id.wxbind).performClick();
        ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否绑定微信？", shadowOf(ask).getTitle().toString());
        // Confirming a bind launches a WeChat auth request whose state is bind and finishes the
        // profile. The auth response, fed to the WeChat entry screen, must bind the new code on
        // the server.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("bind", nextStarted(1000).getStringExtra("_wxapi_sendauth_req_state"));
        assertTrue(info.isFinishing());
        start(WXEntryActivityTest.authResponse("wx0702b", "bind"));
        assertTrue(waitUntil(() -> detail(token).contains("wx-wx0702b"), 5000));
    }
}
