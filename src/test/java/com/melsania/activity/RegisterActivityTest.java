/*
 * Tests registration opened from the login screen: the send-code countdown, a sign-up the backend
 * then accepts for login, and refusals for a registered number, missing fields and an unticked
 * agreement box. It also checks that the agreement link opens the agreement page.
 */
package com.melsania.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melsania.R;
import com.melsania.host.Backend;
import com.melsania.host.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;

import static com.melsania.host.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(HostRunner.class)
public class RegisterActivityTest {

    private static Activity openFromLogin() {
        Backend.get();
        start(new Intent(app(), LoginActivity.class)).findViewById(R.id.hostRegisterNewUser).performClick();
        return start(nextStarted(1000));
    }

    @Test
    public void codeCountdownRegisterThenLogin() {
        Activity register = openFromLogin();
        TextView send = register.findViewById(R.id.huoquyanzhengma);
        type(register, R.id.inputphone, "13910000301");
        assertEquals("验证码已发送", toastAfterClick(send));
        // Once a code is sent, the button is disabled and counts down, with the first tick showing
        // 59.
        assertFalse(send.isEnabled());
        assertTrue(waitUntil(() -> send.getText().toString().equals("已发送(59)"), 3000));
        ReflectionHelpers.setField(register, "recLen", 0); // skips the rest of the minute
        // With recLen zeroed, the next tick restores the original label and re-enables the button.
        assertTrue(waitUntil(() -> send.getText().toString().equals("获取验证码"), 3000));
        assertTrue(send.isEnabled());

        type(register, R.id.inputyanzhengma, Backend.get().lastCode("13910000301"));
        type(register, R.id.inputpassword, "pw0301");
        ((CheckBox) register.findViewById(R.id.renzheng)).setChecked(true);
        // Sign-up needs phone, code, password and the ticked agreement box. Success finishes the
        // screen, and the new password then logs in on the backend.
        assertEquals("注册成功！", toastAfterClick(register.findViewById(R.id.btn_hostLogin)));
        assertTrue(register.isFinishing());
        String reply = Backend.login("13910000301", "pw0301");
        assertTrue(reply, reply.contains("\"code\":0"));
    }

    @Test
    public void refusesRegisteredNumberAndMissingFieldsAndShowsAgreement() {
        Backend.register("13910000302", "pw0302");
        Activity register = openFromLogin();
        type(register, R.id.inputphone, "13910000302");
        // A registered number is refused at the send-code step. The missing-field messages then
        // come in order: code, password, agreement.
        assertEquals("该手机号码已注册", toastAfterClick(register.findViewById(R.id.huoquyanzhengma)));
        type(register, R.id.inputphone, "13910000303");
        assertEquals("请输入验证码", toastAfterClick(register.findViewById(R.id.btn_hostLogin)));
        type(register, R.id.inputyanzhengma, "123456");
        assertEquals("请输入密码", toastAfterClick(register.findViewById(R.id.btn_hostLogin)));
        type(register, R.id.inputpassword, "pw0303");
        assertEquals("请您阅读并同意《星河用户协议》", toastAfterClick(register.findViewById(R.id.btn_hostLogin)));

        // The agreement link opens WebviewActivity with a title and a URL ending in the agreement
        // page under the files path.
        register.findViewById(R.id.yhxy).performClick();
        Intent web = nextStarted(5000);
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("用户协议", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").endsWith("/platform-api/files/protocol.html"));
    }
}
