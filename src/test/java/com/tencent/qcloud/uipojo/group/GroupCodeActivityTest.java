/*
 * Tests the group QR screen, opened from the details of a group made for a new user through
 * GroupDetailActivityTest's helpers. The group name, the QR bitmap and the group avatar load on
 * their own, so a single wait checks all three.
 */
package com.tencent.qcloud.uipojo.group;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsania.host.AppDriver;
import com.melsania.host.HostRunner;
import com.tencent.qcloud.uipojo.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostRunner.class)
public class GroupCodeActivityTest {

    @Test
    public void showsQrThenGroupImageNameAndAvatars() {
        Activity detail = GroupDetailActivityTest.detail(GroupDetailActivityTest.group("13610000090"));
        detail.findViewById(R.id.group_code).performClick();
        Activity code = AppDriver.start(AppDriver.nextStarted(1000));
        ImageView qr = code.findViewById(R.id.img_code);
        ImageView group = code.findViewById(R.id.profile_icon);
        // Passes only when all three hold within 3 s: the name is the owner's phone number
        // followed by 的群聊, the QR is a bitmap, and the avatar is a bitmap not made from
        // avatar_edit_bg.
        assertTrue(AppDriver.waitUntil(() -> ((TextView) code.findViewById(R.id.group_name)).getText().toString().equals("13610000090的群聊")
                && qr.getDrawable() instanceof BitmapDrawable && group.getDrawable() instanceof BitmapDrawable
                && shadowOf(group.getDrawable()).getCreatedFromResId() != R.drawable.avatar_edit_bg, 3000));
    }
}
