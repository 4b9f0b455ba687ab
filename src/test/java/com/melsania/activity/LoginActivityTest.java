/*
 * Covers the password login screen. A failed login shows the server's message as a toast. A
 * successful one saves the login record, sets the user name and logs the IM user in before opening
 * the main screen. The tests also cover the IM-failure fallback, local input checks and the
 * show-password toggle.
 */
package com.melsania.activity;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.common.base.UserManager;
import com.melsania.MainActivity;
import com.melsania.R;
import com.melsania.common.Util;
import com.melsania.host.Backend;
import com.melsania.host.HostRunner;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.ext.message.TIMManagerExt;
import com.tencent.qcloud.uipojo.login.presenter.PojoLoginPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;

import static com.melsania.host.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(HostRunner.class)
public class LoginActivityTest {

    @Test
    public void wrongPasswordShowsServerMessageAndRightOneOpensMain() {
        Backend.register("13800000001", "secret1");
        LoginActivity login = (LoginActivity) start(new Intent(app(), LoginActivity.class));
        type(login, R.id.inputphone, "13800000001");
        type(login, R.id.inputpassword, "wrong");
        // A wrong password shows the server's own message text, not a local one.
        assertEquals("密码错误", toastAfterClick(login.findViewById(R.id.btn_hostLogin)));

        type(login, R.id.inputpassword, "secret1");
        login.findViewById(R.id.btn_hostLogin).performClick();
        Intent next = nextStarted(5000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(Util.readLoginBean(login));
        assertEquals("13800000001", UserManager.getInstance().getName());
        // The IM login uses the identifier from the saved login record, so the two must match.
        assertEquals(Util.readLoginBean(login).getIdentifier(), TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void imLoginFailureOpensMainOnOwnStorage() {
        String id = signIn("13800000002", "secret2").getIdentifier();
        LoginActivity login = (LoginActivity) start(new Intent(app(), LoginActivity.class));
        // Calling imLoginForDev with null takes the IM failure path. The main screen still opens,
        // and IM storage is set to the user id.
        new PojoLoginPresenter(login).imLoginForDev(id, null);
        assertEquals(MainActivity.class.getName(), nextStarted(1000).getComponent().getClassName());
        assertEquals(id, TIMManagerExt.getInstance().getStorageUser());
    }

    @Test
    public void refusesBadInputAndEyeShowsPassword() {
        LoginActivity login = (LoginActivity) start(new Intent(app(), LoginActivity.class));
        EditText password = login.findViewById(R.id.inputpassword);
        // A seven-digit number fails the phone check before the password is looked at. A full
        // number with no password then fails on the password.
        type(login, R.id.inputphone, "1391000");
        assertEquals("请输入手机号码", toastAfterClick(login.findViewById(R.id.btn_hostLogin)));
        type(login, R.id.inputphone, "13910000201");
        assertEquals("请输入密码", toastAfterClick(login.findViewById(R.id.btn_hostLogin)));

        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        login.findViewById(R.id.xianshi).performClick();
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        login.findViewById(R.id.xianshi).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}
