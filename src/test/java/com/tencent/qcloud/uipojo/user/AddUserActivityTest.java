/*
 * Tests the add-user search screen: typing a phone and opening the found user's profile. It also
 * covers the no-result view for an unknown number and the two controls that clear it. A second
 * test checks a cursor move that the screen posts to the main thread when it returns.
 */
package com.tencent.qcloud.uipojo.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melsania.host.AppDriver;
import com.melsania.host.HostRunner;
import com.melsania.model.LoginModel;
import com.tencent.qcloud.uipojo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostRunner.class)
public class AddUserActivityTest {

    @Test
    public void searchOpensProfileUnknownShowsNoResultCloseAndCancelClear() {
        LoginModel.LoginBean other = AppDriver.account("13610000041", "pw1234");
        AppDriver.signIn("13610000040", "pw1234");
        ARouter.getInstance().build("/app/AddUserActivity").navigation();
        Activity add = AppDriver.start(AppDriver.nextStarted(1000));
        EditText ed = add.findViewById(R.id.ed);
        ed.setText("1361000004");
        // The field holds at most eleven characters: the first append makes "13610000041" and the
        // second is dropped.
        ed.append("1");
        ed.append("2");
        assertEquals("13610000041", ed.getText().toString());
        // A known number opens that user's profile with the identifier as its extra.
        add.findViewById(R.id.ll_search).performClick();
        Intent profile = AppDriver.nextStarted(3000);
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(other.getIdentifier(), profile.getStringExtra("identifier"));

        // Close and cancel must each clear the text and hide the no-result view, each checked
        // after a fresh failed search.
        for (int clear : new int[]{R.id.close, R.id.cancel}) {
            ed.setText("13619999999");
            add.findViewById(R.id.ll_search).performClick();
            assertTrue(AppDriver.waitUntil(() -> add.findViewById(R.id.noresult).getVisibility() == View.VISIBLE, 3000));
            add.findViewById(clear).performClick();
            assertEquals("", ed.getText().toString());
            assertEquals(View.GONE, add.findViewById(R.id.noresult).getVisibility());
        }
    }

    @Test
    public void cursorMovesOnTheMainThreadWhenTheScreenReturns() throws InterruptedException {
        AppDriver.signIn("13610000042", "pw1234");
        ActivityController<AddUserActivity> screen = Robolectric.buildActivity(AddUserActivity.class).setup();
        EditText ed = screen.get().findViewById(R.id.ed);
        ed.setText("136");
        ed.setSelection(0);
        screen.pause().resume();
        // Real time passes while the paused main looper holds the posted cursor move, so the
        // cursor is still at 0.
        Thread.sleep(400);
        assertEquals(0, ed.getSelectionStart());
        // Advancing the main looper by 300 ms runs the move, which puts the cursor at the end of
        // "136", position 3.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(3, ed.getSelectionStart());
    }
}
