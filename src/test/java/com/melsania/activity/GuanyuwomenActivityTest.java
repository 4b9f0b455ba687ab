/*
 * Taps the about screen's privacy-policy and user-agreement rows in turn. Each must start a web
 * screen with the matching title that loads its page from the server's files path.
 */
package com.melsania.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.melsania.R;
import com.melsania.host.Backend;
import com.melsania.host.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import static com.melsania.host.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostRunner.class)
public class GuanyuwomenActivityTest {

    @Test
    public void policyAndAgreementOpenServerPages() {
        // Derives the files base by swapping the API base's app/ segment for files/, so the
        // expected URLs follow the running backend.
        String files = Backend.get().baseUrl().replace("app/", "files/");
        Activity about = start(new Intent(app(), GuanyuwomenActivity.class));
        int[] rows = {R.id.yszc, R.id.yhxy};
        String[] titles = {"隐私政策", "用户协议"};
        String[] pages = {"policy.html", "protocol.html"};
        for (int i = 0; i < rows.length; i++) {
            about.findViewById(rows[i]).performClick();
            Activity web = start(nextStarted(5000));
            assertEquals(titles[i], ((TextView) web.findViewById(R.id.titlebar_name)).getText().toString());
            WebView page = web.findViewById(R.id.webview);
            assertEquals(files + pages[i], shadowOf(page).getLastLoadedUrl());
        }
    }
}
