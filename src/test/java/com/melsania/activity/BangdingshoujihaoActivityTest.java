/*
 * Starts the phone-binding screen directly, with no sign-in, and checks only that the title bar
 * shows its title.
 */
package com.melsania.activity;

import android.content.Intent;
import android.widget.TextView;

import com.melsania.R;
import com.melsania.host.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import static com.melsania.host.AppDriver.*;
import static org.junit.Assert.assertEquals;

@RunWith(HostRunner.class)
public class BangdingshoujihaoActivityTest {

    @Test
    public void opensWithItsTitle() {
        TextView title = start(new Intent(app(), BangdingshoujihaoActivity.class)).findViewById(R.id.titlebar_name);
        assertEquals("绑定手机号", title.getText().toString());
    }
}
