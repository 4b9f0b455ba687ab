/*
 * Opens the member list from a group's detail screen, reusing the group setup of
 * GroupDetailActivityTest, and checks the count in the title and which rows carry the guide badge.
 */
package com.tencent.qcloud.uipojo.group;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.common.base.widget.recyclerview.CoreRecyclerView;
import com.melsania.host.AppDriver;
import com.melsania.host.HostRunner;
import com.tencent.qcloud.uipojo.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(HostRunner.class)
public class GroupMemberActivityTest {

    @Test
    public void listsMembersWithGuideBadgeAndCount() {
        Activity detail = GroupDetailActivityTest.detail(GroupDetailActivityTest.group("13610000100"));
        detail.findViewById(R.id.group_member_bar).performClick();
        Activity members = AppDriver.start(AppDriver.nextStarted(1000));
        TextView title = members.findViewById(R.id.titlebar_name);
        // Five members: the owner plus the four accounts the setup creates.
        assertTrue(AppDriver.waitUntil(() -> title.getText().toString().equals("群聊成员(5)"), 3000));
        RecyclerView list = ((CoreRecyclerView) members.findViewById(R.id.list)).getRecyclerView();
        StringBuilder guides = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Names of badged rows are concatenated, so the equality below holds only when
            // "13610000104", the fourth member, is the one badged row.
            if (row.findViewById(R.id.daoyou).getVisibility() == View.VISIBLE) {
                guides.append(((TextView) row.findViewById(R.id.iv_name)).getText());
            }
        }
        assertEquals(5, list.getChildCount());
        assertEquals("13610000104", guides.toString());
    }
}
