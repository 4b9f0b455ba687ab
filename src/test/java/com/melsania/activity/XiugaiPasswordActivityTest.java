package com.melsania.activity;

import android.app.Activity;

import com.melsania.R;
import com.melsania.host.Backend;
import com.melsania.host.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import static com.melsania.host.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(HostRunner.class)
public class XiugaiPasswordActivityTest {

    private static String login(String password) {
        return Backend.post("auth/touristLoginByMobile",
                "{\"mobile\":\"13910000902\",\"password\":\"" + Backend.md5(password) + "\"}", null);
    }

    @Test
    public void refusesEmptyFieldsAndChangesPassword() {
        Activity settings = ShezhiActivityTest.fromMeTab("13910000902", "old0902");
        settings.findViewById(R.id.xiugaimima).performClick();
        Activity change = start(nextStarted(1000));
        assertTrue(settings.isFinishing());
        type(change, R.id.editjmm, "old0902");
        type(change, R.id.editnewpassword, "new0902");
        assertEquals("输入不能为空！", toastAfterClick(change.findViewById(R.id.btnqueding)));
        type(change, R.id.editconfirm, "new0902");
        assertEquals("修改成功！", toastAfterClick(change.findViewById(R.id.btnqueding)));
        assertTrue(change.isFinishing());
        assertTrue(login("new0902").contains("\"code\":0"));
        assertTrue(login("old0902").contains("密码错误"));
    }
}
