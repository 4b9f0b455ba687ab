/*
 * Adds, edits and deletes an emergency contact on the list screen reached through the Me tab.
 * Child screens are started for result. The helpers keep the list and the last launch request in
 * fields, so next must run before save and back for the same screen.
 */
package com.melsania.activity;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.melsania.R;
import com.melsania.host.AppDriver;
import com.melsania.host.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import static com.melsania.host.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostRunner.class)
public class JinjilianxirenActivityTest {

    private Activity list;
    private IntentForResult open;

    private Activity next() {
        open = shadowOf(list).getNextStartedActivityForResult();
        return AppDriver.start(open.intent);
    }

    /**
     * Fills in name and phone, taps finish and waits up to three seconds for the expected toast;
     * an empty name must be refused.
     */
    private void save(Activity screen, String name, String phone, String toast) {
        ((EditText) screen.findViewById(R.id.name)).setText(name);
        ((EditText) screen.findViewById(R.id.editconfirm)).setText(phone);
        screen.findViewById(R.id.wancheng).performClick();
        assertTrue(AppDriver.waitUntil(() -> toast.equals(AppDriver.toast()), 3000));
    }

    private void back(Activity screen, String shown) {
        assertTrue(screen.isFinishing());
        // Hands a cancelled result back to the list, as Android does when a child finishes, then
        // waits for the reloaded list to show the given text.
        shadowOf(list).receiveResult(open.intent, Activity.RESULT_CANCELED, null);
        AppDriver.waitUntil(() -> texts(list).contains(shown), 3000);
    }

    @Test
    public void addEditAndDeleteContact() {
        AppDriver.signIn("13710000006", "pw1234");
        list = AppDriver.fromMeTab(R.id.layout_jinjilianxiren);
        assertTrue(texts(list).contains("暂未添加紧急联系人"));

        list.findViewById(R.id.right_img_btn).performClick();
        Activity add = next();
        save(add, "", "13700000000", "输入不能为空！");
        save(add, "妈妈", "13700000001", "添加成功！");
        back(add, "妈妈");
        assertTrue(!texts(list).contains("暂未添加紧急联系人"));

        ListView rows = list.findViewById(R.id.list_jinjilianxiren);
        rows.getChildAt(0).findViewById(R.id.jjlxr).performClick();
        Activity edit = next();
        assertEquals("13700000001", ((EditText) edit.findViewById(R.id.editconfirm)).getText().toString());
        save(edit, "母亲", "13700000002", "保存成功！");
        back(edit, "母亲");
        assertTrue(texts(list).contains("13700000002"));

        // Deletes through the edit screen's right text button; the list must drop the row and its
        // count must reach 0.
        rows.getChildAt(0).findViewById(R.id.jjlxr).performClick();
        edit = next();
        edit.findViewById(R.id.right_txt_btn).performClick();
        assertTrue(AppDriver.waitUntil(() -> "删除成功！".equals(AppDriver.toast()), 3000));
        shadowOf(list).receiveResult(open.intent, Activity.RESULT_CANCELED, null);
        assertTrue(AppDriver.waitUntil(() -> !texts(list).contains("母亲"), 3000));
        assertEquals(0, rows.getCount());
    }
}
