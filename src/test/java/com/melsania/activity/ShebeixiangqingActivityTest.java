/*
 * Exercises the device details screen reached from the device list. It binds one tracker on the
 * backend for a signed-in user and opens the list from the me tab. It then runs three rounds, each
 * opening the first row's details, making one change and returning: a rename, a change of use, and
 * an unbind. The helpers share state: details records the start-for-result Intent in open, and
 * back reports a result for that same Intent to list. So each back call must follow the details
 * call for the same screen.
 */
package com.melsania.activity;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.melsania.R;
import com.melsania.host.AppDriver;
import com.melsania.host.Backend;
import com.melsania.host.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import static com.melsania.host.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostRunner.class)
public class ShebeixiangqingActivityTest {

    /**
     * The device list screen, assigned in the test before details or back may run.
     */
    private Activity list;
    /**
     * The latest details launch; each round overwrites it, and back hands its Intent back to the
     * list.
     */
    private IntentForResult open;

    /** Opens the first row's details, after the list shows the text given. */
    private Activity details(String shown) {
        ListView rows = list.findViewById(R.id.list_wodeshebei);
        // waitUntil runs the main looper while polling, so the backend's list reply has been drawn
        // before row 0 is clicked.
        AppDriver.waitUntil(() -> texts(list).contains(shown), 3000);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        open = shadowOf(list).getNextStartedActivityForResult();
        return AppDriver.start(open.intent);
    }

    /** Closes the screen as the app does and hands the return to the list. */
    private void back(Activity screen, String toast) {
        AppDriver.waitUntil(screen::isFinishing, 3000);
        assertEquals(toast, AppDriver.toast());
        // The result is reported as cancelled with no data, yet later rounds wait for the new
        // alias, so the list is expected to reload on any return.
        shadowOf(list).receiveResult(open.intent, Activity.RESULT_CANCELED, null);
    }

    @Test
    public void detailsRenameChangeUseAndUnbind() {
        String token = AppDriver.signIn("13710000004", "pw1234").getToken();
        WodeshebeiActivityTest.bind(token, "864001", "自用", "手表", 30.1, 120.2, 75);
        list = AppDriver.fromMeTab(R.id.layout_wodeshebei);

        Activity screen = details("手表");
        // "75%" comes from the battery value 75 that bind reports.
        assertTrue(texts(screen).containsAll(java.util.List.of("手表", "864001", "75%", "自用")));
        // A line starting with a four-digit year, month and day followed by a space, expected to
        // be the bind time.
        assertTrue(texts(screen).stream().anyMatch(t -> t.matches("20\\d\\d-\\d\\d-\\d\\d .*")));
        screen.findViewById(R.id.shebeinicheng).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming right after cha must be refused with the toast checked below, before a real
        // name is typed.
        dialog.findViewById(R.id.cha).performClick();
        dialog.findViewById(R.id.queding).performClick();
        assertEquals("输入为空！", AppDriver.toast());
        ((EditText) dialog.findViewById(R.id.nickname)).setText("新手表");
        dialog.findViewById(R.id.queding).performClick();
        back(screen, "修改昵称成功！");

        screen = details("新手表");
        screen.findViewById(R.id.shebeiyongtu).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ckwpsy).performClick();
        dialog.findViewById(R.id.queding).performClick();
        back(screen, "修改设备用途成功！");
        // The backend is asked directly, so the new use is checked where it is stored and not only
        // on screen.
        assertTrue(Backend.post("device/getListByUser", "{}", token).contains("\"useApply\":\"物品使用\""));

        screen = details("新手表");
        screen.findViewById(R.id.btjbsb).performClick();
        back(screen, "解绑成功！");
        // With its only device unbound, the list falls back to the placeholder text.
        AppDriver.waitUntil(() -> texts(list).contains("暂未添加设备"), 3000);
        assertTrue(!texts(list).contains("新手表"));
    }
}
