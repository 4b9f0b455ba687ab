/*
 * Shows the screen for binding a phone number: it inflates its layout and sets the title bar
 * through Util.
 */
package com.melsania.activity;

import android.os.Bundle;

import com.melsania.R;
import com.melsania.common.Util;

public class BangdingshoujihaoActivity extends CommanActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bangdingshoujihao);
        Util.initTitlebar("绑定手机号", this);
    }
}
