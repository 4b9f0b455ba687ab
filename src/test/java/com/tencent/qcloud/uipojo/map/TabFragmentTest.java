/*
 * Adds a tab fragment created with a title to a plain host activity and checks that it shows the
 * title on a fully opaque coloured label.
 */
package com.tencent.qcloud.uipojo.map;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.melsania.activity.GuanyuwomenActivity;
import com.melsania.host.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

@RunWith(HostRunner.class)
public class TabFragmentTest {

    @Test
    public void showsTitleOnColouredLabel() {
        AppCompatActivity host = Robolectric.buildActivity(GuanyuwomenActivity.class).setup().get();
        TabFragment tab = TabFragment.newInstance("行程");
        // commitNow runs the transaction at once, so the fragment's view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // The fragment's root view is itself the label.
        TextView label = (TextView) tab.getView();
        assertEquals("行程", label.getText().toString());
        // Alpha 0xff means the background colour is fully opaque.
        assertEquals(0xff, ((ColorDrawable) label.getBackground()).getAlpha());
    }
}
