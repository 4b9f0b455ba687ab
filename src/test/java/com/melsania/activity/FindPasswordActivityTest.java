/*
 * Walks password recovery from the login screen's forgotten-password link: request a code, confirm
 * it, then set a new password and verify it against the backend. The first screen reuses
 * editnewpassword for the phone number and editconfirm for the code.
 */
package com.melsania.activity;

import android.app.Activity;
import android.content.Intent;

import com.melsania.R;
import com.melsania.host.Backend;
import com.melsania.host.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import static com.melsania.host.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(HostRunner.class)
public class FindPasswordActivityTest {

    @Test
    public void verifiesCodeChecksAndResetsPassword() {
        Backend.register("13910000401", "old0401");
        start(new Intent(app(), LoginActivity.class)).findViewById(R.id.wjmm).performClick();
        Activity find = start(nextStarted(1000));
        type(find, R.id.editnewpassword, "13910000401");
        // With the network off, the send button reports the connection error and is enabled again,
        // so the second tap can go through online.
        offline(() -> assertTrue(toastAfterClick(find.findViewById(R.id.buyzm)).contains("ConnectException")));
        assertTrue(find.findViewById(R.id.buyzm).isEnabled());
        assertEquals("验证码已发送", toastAfterClick(find.findViewById(R.id.buyzm)));
        type(find, R.id.editconfirm, "0");
        assertEquals("验证码错误", toastAfterClick(find.findViewById(R.id.btjbsb)));
        // Types the backend's last code issued for the number; a correct code opens the reset
        // screen and finishes this one.
        type(find, R.id.editconfirm, Backend.get().lastCode("13910000401"));
        find.findViewById(R.id.btjbsb).performClick();
        Activity set = start(nextStarted(5000));
        assertTrue(find.isFinishing());

        assertEquals("输入不能为空", toastAfterClick(set.findViewById(R.id.btnqueding)));
        type(set, R.id.editnewpassword, "new0401");
        type(set, R.id.editconfirm, "new0402");
        assertEquals("两次密码输入不一致", toastAfterClick(set.findViewById(R.id.btnqueding)));
        type(set, R.id.editconfirm, "new0401");
        assertEquals("密码修改成功", toastAfterClick(set.findViewById(R.id.btnqueding)));
        assertTrue(Backend.login("13910000401", "new0401").contains("\"code\":0"));
        assertTrue(Backend.login("13910000401", "old0401").contains("密码错误"));
    }
}
