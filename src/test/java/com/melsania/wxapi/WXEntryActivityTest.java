package com.melsania.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melsania.MainActivity;
import com.melsania.R;
import com.melsania.activity.LoginActivity;
import com.melsania.activity.WxBandPhoneActivity;
import com.melsania.common.Util;
import com.melsania.host.Backend;
import com.melsania.host.HostRunner;
import com.tencent.imsdk.ext.message.TIMManagerExt;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.qcloud.uipojo.login.presenter.PojoLoginPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;

import static com.melsania.host.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(HostRunner.class)
public class WXEntryActivityTest {

    /** What WeChat (a host program, absent here) sends back to the app after the user allowed the sign-in. */
    public static Intent authResponse(String code, String state) {
        // The reply's code and state go into the extras through the SDK's own toBundle, and the
        // lines below add the sender fields that a WeChat reply carries.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = state;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=" + Constants.APP_ID;
        int sdk = Build.SDK_INT;
        extras.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        extras.putString(ConstantsAPI.CONTENT, content);
        extras.putInt(ConstantsAPI.SDK_VERSION, sdk);
        extras.putString(ConstantsAPI.APP_PACKAGE, ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME);
        extras.putByteArray(ConstantsAPI.CHECK_SUM, a.a(content, sdk, ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME));
        // Addressed explicitly to WXEntryActivity, because no WeChat app exists on the host to
        // deliver it.
        return new Intent(app(), WXEntryActivity.class).putExtras(extras);
    }

    private static String started(Intent intent) {
        // Throws NullPointerException for an implicit Intent, since getComponent is then null.
        return intent.getComponent().getClassName();
    }

    @Test
    public void newWeChatUserBindsPhoneThenKnownOneGoesStraightToMain() {
        Backend.get();
        start(new Intent(app(), LoginActivity.class)).findViewById(R.id.id_wxdl).performClick();
        Intent request = nextStarted(1000);
        assertEquals(ConstantsAPI.WXApp.WXAPP_MSG_ENTRY_CLASSNAME, started(request));
        // The reply built below echoes this same state "none".
        assertEquals("none", request.getStringExtra("_wxapi_sendauth_req_state"));

        start(authResponse("wx0501", "none"));
        // The code "wx0501" is not yet bound, so the app opens the phone-binding screen.
        Activity band = start(nextStarted(5000));
        assertEquals(WxBandPhoneActivity.class.getName(), band.getClass().getName());
        type(band, R.id.editnewpassword, "13910000501");
        // While offline, the send-code click must surface the connection failure in its toast and
        // leave the button enabled, so the user can retry.
        offline(() -> assertTrue(toastAfterClick(band.findViewById(R.id.buyzm)).contains("ConnectException")));
        assertTrue(band.findViewById(R.id.buyzm).isEnabled());
        assertEquals("验证码已发送", toastAfterClick(band.findViewById(R.id.buyzm)));
        type(band, R.id.editconfirm, Backend.get().lastCode("13910000501"));
        band.findViewById(R.id.btjbsb).performClick();
        assertEquals(MainActivity.class.getName(), started(nextStarted(5000)));
        assertEquals("13910000501", Util.readLoginBean(app()).getUser().getMobile());
        String id = Util.readLoginBean(app()).getIdentifier();
        // After IM login with the stored identifier, MainActivity starts again and the IM storage
        // user must equal that identifier.
        new PojoLoginPresenter((WxBandPhoneActivity) band).imLoginForDev(id, null);
        assertEquals(MainActivity.class.getName(), started(nextStarted(1000)));
        assertEquals(id, TIMManagerExt.getInstance().getStorageUser());

        // Clears the saved login, so the second reply starts signed out; the same code is now
        // bound and skips the binding screen.
        Util.writeLoginBean(null, app());
        start(authResponse("wx0501", "none"));
        assertEquals(MainActivity.class.getName(), started(nextStarted(5000)));
        assertEquals("13910000501", Util.readLoginBean(app()).getUser().getMobile());
    }
}
