package com.melsania.activity;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.common.base.UserManager;
import com.melsania.MainActivity;
import com.melsania.R;
import com.melsania.common.Util;
import com.melsania.host.AppDriver;
import com.melsania.host.Backend;
import com.melsania.host.HostRunner;
import com.tencent.imsdk.TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(HostRunner.class)
public class LoginActivityTest {

    @Test
    public void wrongPasswordShowsServerMessageAndRightOneOpensMain() {
        Backend.register("13800000001", "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.inputphone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.inputpassword)).setText("wrong");
        login.findViewById(R.id.btn_hostLogin).performClick();
        AppDriver.waitUntil(() -> ShadowToast.getLatestToast() != null, 5000);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.inputpassword)).setText("secret1");
        login.findViewById(R.id.btn_hostLogin).performClick();
        Intent next = AppDriver.nextStarted(5000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(Util.readLoginBean(login));
        assertEquals("13800000001", UserManager.getInstance().getName());
        assertEquals(Util.readLoginBean(login).getIdentifier(), TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void refusesBadInputAndEyeShowsPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText password = login.findViewById(R.id.inputpassword);
        ((EditText) login.findViewById(R.id.inputphone)).setText("1391000");
        login.findViewById(R.id.btn_hostLogin).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.inputphone)).setText("13910000201");
        login.findViewById(R.id.btn_hostLogin).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        login.findViewById(R.id.xianshi).performClick();
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        login.findViewById(R.id.xianshi).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}
