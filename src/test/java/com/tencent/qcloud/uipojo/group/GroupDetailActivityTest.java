/*
 * Exercises the group detail screen against a running host. group builds four registered accounts
 * and a trip that names the last of them as its guide. It then signs in the owner, creates the
 * group and lets the main screen settle. detail opens the screen for a group id through the
 * router. The single test walks the screen from top to bottom: member grid, map shortcut,
 * per-group switch, renaming and quitting, each checked against the UI or the server.
 */
package com.tencent.qcloud.uipojo.group;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melsania.MainActivity;
import com.melsania.common.Util;
import com.melsania.host.AppDriver;
import com.melsania.host.Backend;
import com.melsania.host.HostRunner;
import com.melsania.model.LoginModel;
import com.tencent.qcloud.uipojo.R;
import com.tencent.qcloud.uipojo.chat.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(HostRunner.class)
public class GroupDetailActivityTest {

    /**
     * The router only queues an intent, so the screen is started from the next intent seen within
     * one second.
     */
    static Activity detail(String groupId) {
        ARouter.getInstance().build("/app/GroupDetailActivity").withString("groupId", groupId).navigation();
        return AppDriver.start(AppDriver.nextStarted(1000));
    }

    /** A group of the signed-in owner with four members, the last of them a guide on a trip. */
    static String group(String phone) {
        // Member phones are the first ten digits of the owner's phone plus 1 to 4, so
        // "13610000080" gives members "13610000081" to "13610000084".
        LoginModel.LoginBean[] members = new LoginModel.LoginBean[4];
        for (int i = 0; i < 4; i++) members[i] = AppDriver.account(phone.substring(0, 10) + (i + 1), "pw1234");
        // Only the fourth member's identifier is in the trip's guide list, which is what marks
        // that member as a guide.
        Backend.get().addTrip("团", "上海", "2024-05-01", "2024-05-03", 0, null, Collections.singletonList(members[3].getIdentifier()));
        LoginModel.LoginBean owner = AppDriver.signIn(phone, "pw1234");
        Backend.avatar(owner.getToken(), "src/main/res/mipmap/chat.png");
        String g = AppDriver.group(owner, members);
        // Launching and settling the main screen before returning gives the app time to load the
        // new group and contacts.
        AppDriver.settle(AppDriver.launch(), 1000);
        return g;
    }

    @Test
    public void membersGridMapSwitchRenameAndQuit() {
        String g = group("13610000080");
        // A second group owned by another account shows that the switch state and the rename
        // access belong to each group.
        String g2 = AppDriver.group(AppDriver.account("13610000085", "pw1234"));
        Activity d = detail(g);
        // The default group name is the owner's phone followed by the group-chat suffix.
        assertTrue(AppDriver.waitUntil(() -> ((TextView) d.findViewById(R.id.group_name)).getText().toString().equals("13610000080的群聊"), 3000));
        float row = d.getResources().getDimension(R.dimen.item_contact_heigh);
        // The row dimension is cast to int before doubling, so the expected height is twice the
        // truncated row height.
        assertEquals((int) row * 2, d.findViewById(R.id.list).getLayoutParams().height);

        d.findViewById(R.id.member_location).performClick();
        Intent home = AppDriver.nextStarted(1000);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(g, home.getStringExtra("group"));

        ((CompoundButton) d.findViewById(R.id.switch_btn)).setChecked(true);
        // A fresh detail screen for the same group must read the switch back as on, so the setting
        // outlives the screen that set it.
        assertTrue(((CompoundButton) detail(g).findViewById(R.id.switch_btn)).isChecked());
        Activity other = detail(g2);
        assertFalse(((CompoundButton) other.findViewById(R.id.switch_btn)).isChecked());
        // Waiting for the name first makes sure the screen has loaded before the check that no
        // rename listener was attached.
        AppDriver.waitUntil(() -> ((TextView) other.findViewById(R.id.group_name)).length() > 0, 3000);
        assertFalse(other.findViewById(R.id.group_member_title).hasOnClickListeners());

        d.findViewById(R.id.group_member_title).performClick();
        // The dialog's custom view holds the name field as its first child.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).setText("徒步队");
        assertEquals("群名修改成功", AppDriver.toastAfterClick(dialog.getButton(DialogInterface.BUTTON_POSITIVE)));
        assertTrue(AppDriver.waitUntil(() -> ((TextView) d.findViewById(R.id.group_name)).getText().toString().equals("徒步队"), 3000));

        // A chat opened before quitting must finish along with the detail screen.
        ChatActivity.startGroupChat(d, g);
        Activity chat = AppDriver.start(AppDriver.nextStarted(1000));
        d.findViewById(R.id.exter_group).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要退出该群聊吗？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppDriver.waitUntil(d::isFinishing, 3000));
        assertTrue(chat.isFinishing());
        // The trailing quote keeps the check from matching a longer id that starts with g.
        assertFalse(Backend.post("group/getGroupByUserId", "{}", Util.readLoginBean(d).getToken()).contains(g + "\""));
    }
}
