package com.tencent.qcloud.uipojo.group;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonParser;
import com.melsania.host.AppDriver;
import com.melsania.host.Backend;
import com.melsania.host.HostRunner;
import com.melsania.model.LoginModel;
import com.tencent.qcloud.uipojo.R;
import com.tencent.qcloud.uipojo.chat.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(HostRunner.class)
public class CreateGroupActivityTest {

    @Test
    public void groupMadeWithQrThenMembersShowOnceSomeoneJoins() {
        LoginModel.LoginBean other = AppDriver.account("13610000071", "pw1234");
        LoginModel.LoginBean me = AppDriver.signIn("13610000070", "pw1234");
        ARouter.getInstance().build("/app/CreateGroupActivity").navigation();
        Activity create = AppDriver.start(AppDriver.nextStarted(1000));
        ImageView qr = create.findViewById(R.id.img_code);
        assertTrue(AppDriver.waitUntil(() -> qr.getDrawable() instanceof BitmapDrawable, 3000));
        String groups = Backend.post("group/getGroupByUserId", "{}", me.getToken());
        String g = new JsonParser().parse(groups).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject()
                .get("groupId").getAsString();
        View enter = create.findViewById(R.id.exter_group);
        assertTrue(AppDriver.waitUntil(enter::hasOnClickListeners, 5000));
        assertEquals("尚未有人加入群聊", AppDriver.toastAfterClick(enter));
        assertEquals(View.GONE, create.findViewById(R.id.ll_member).getVisibility());

        Backend.post("group/addMember", "{\"GroupId\":\"" + g + "\",\"MemberList\":[{\"Member_Account\":\""
                + other.getIdentifier() + "\"}]}", other.getToken());
        assertTrue(AppDriver.waitUntil(() -> create.findViewById(R.id.ll_member).getVisibility() == View.VISIBLE, 5000));
        assertTrue(AppDriver.texts(create.findViewById(R.id.list)).containsAll(Arrays.asList("13610000070", "13610000071")));
        enter.performClick();
        Intent chat = AppDriver.nextStarted(1000);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(g, chat.getStringExtra("INTENT_DATA"));
        assertTrue(chat.getBooleanExtra("IS_GROUP", false));
    }
}
