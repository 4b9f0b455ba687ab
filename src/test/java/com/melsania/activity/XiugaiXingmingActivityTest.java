/*
 * Starts the name change screen with an explicit Intent. Confirming with no name must be refused
 * with a toast. A typed name must then be saved: the screen finishes and the backend's user info
 * holds the new name.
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
public class XiugaiXingmingActivityTest {

    @Test
    public void refusesEmptyNameAndChangesIt() {
        String token = signIn("13910001001", "pw1001").getToken();
        Activity rename = start(new Intent(app(), XiugaiXingmingActivity.class));
        assertEquals("请输入姓名", toastAfterClick(rename.findViewById(R.id.btnqueding)));
        // On this screen editjmm is the name field, the same id the password screen uses for the
        // old password.
        type(rename, R.id.editjmm, "王五");
        assertEquals("修改成功", toastAfterClick(rename.findViewById(R.id.btnqueding)));
        assertTrue(rename.isFinishing());
        assertTrue(Backend.post("auth/getUserInfoDetail", "{}", token).contains("\"userName\":\"王五\""));
    }
}
