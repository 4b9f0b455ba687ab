/*
 * Opens the password change screen from settings and types the old and new passwords. Confirming
 * with the confirm field still empty must be refused. Once it is filled the change succeeds, and
 * the backend then accepts only the new password.
 */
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

    @Test
    public void refusesEmptyFieldsAndChangesPassword() {
        signIn("13910000902", "old0902");
        Activity settings = fromMeTab(R.id.layout_setting);
        settings.findViewById(R.id.xiugaimima).performClick();
        Activity change = start(nextStarted(1000));
        // Settings finishes itself when it opens the change screen.
        assertTrue(settings.isFinishing());
        type(change, R.id.editjmm, "old0902");
        type(change, R.id.editnewpassword, "new0902");
        // editconfirm is still empty here, which triggers the refusal.
        assertEquals("输入不能为空！", toastAfterClick(change.findViewById(R.id.btnqueding)));
        type(change, R.id.editconfirm, "new0902");
        assertEquals("修改成功！", toastAfterClick(change.findViewById(R.id.btnqueding)));
        assertTrue(change.isFinishing());
        // The backend login is called directly, so the stored password itself is checked, not only
        // the app's toast.
        assertTrue(Backend.login("13910000902", "new0902").contains("\"code\":0"));
        assertTrue(Backend.login("13910000902", "old0902").contains("密码错误"));
    }
}
