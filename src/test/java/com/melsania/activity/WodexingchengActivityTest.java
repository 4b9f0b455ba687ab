/*
 * Adds three trips on the backend for the signed-in phone, one each for status 0, 1 and 2. It then
 * opens the trips screen and clicks each status tab, checking that the tab lists only that
 * status's trip. Finally it opens the first row's details and waits for the PDF view to load one
 * page, which must also leave a copy under the app's files dir.
 */
package com.melsania.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.joanzapata.pdfview.PDFView;
import com.melsania.R;
import com.melsania.host.AppDriver;
import com.melsania.host.Backend;
import com.melsania.host.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.util.List;

import static com.melsania.host.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(HostRunner.class)
public class WodexingchengActivityTest {

    @Test
    public void tabsShowTripsByStatusAndRowShowsPdf() {
        String phone = "13710000007";
        AppDriver.signIn(phone, "pw1234");
        String[] teams = {"黄山二日游", "西湖一日游", "泰山三日游"};
        for (int status = 0; status < 3; status++) {
            // Start and end days are status+1 and status+3, so status 0 gives the range checked
            // after the loop.
            Backend.get().addTrip(teams[status], "杭州", "2024-05-0" + (status + 1), "2024-05-0" + (status + 3),
                    status, List.of(phone), List.of());
        }
        Activity trips = AppDriver.fromMeTab(R.id.layout_wodexingcheng);
        ListView rows = trips.findViewById(R.id.list_jinjilianxiren);
        // tabs[i] is the tab for trips of status i, matching teams[i].
        int[] tabs = {R.id.xingchengchong_btn_group, R.id.weikaishi_btn_group, R.id.yijieshu_btn_group};
        // The loop runs from status 2 down to 0, so the last tab clicked is status 0, whose row is
        // used afterwards.
        for (int status = 2; status >= 0; status--) {
            trips.findViewById(tabs[status]).performClick();
            String team = teams[status];
            assertTrue(AppDriver.waitUntil(() -> texts(trips).contains(team), 3000));
            // getCount counts adapter items rather than laid-out views, so each tab must hold
            // exactly one trip.
            assertEquals(1, rows.getCount());
        }
        assertTrue(texts(trips).contains("2024-05-01出发 -- 2024-05-03返回"));

        rows.getChildAt(0).findViewById(R.id.jjlxr).performClick();
        Intent detail = AppDriver.nextStarted(1000);
        assertEquals(XingchengxiangqingActivity.class.getName(), detail.getComponent().getClassName());
        PDFView pdf = AppDriver.start(detail).findViewById(R.id.pdf);
        assertTrue(AppDriver.waitUntil(() -> pdf.getPageCount() == 1, 5000));
        // Loading the details must also store the PDF at this path under the files dir.
        assertTrue(new File(AppDriver.app().getFilesDir(), "shidoe/xingcheng.pdf").exists());
    }
}
