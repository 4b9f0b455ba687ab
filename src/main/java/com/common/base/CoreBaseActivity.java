/*
 * Base screen that installs a shared title-bar layout, hides its back button and injects routed
 * fields, then hands off to the subclass through initView followed by initData. Subclasses fill
 * topContentView and call setTitle, setLeftButton or setRightButton to configure the bar.
 */
package com.common.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.qcloud.uipojo.R;

/**
 * Screen with the shared title bar; subclasses put their layout into topContentView in initView,
 * which runs before initData.
 */
public abstract class CoreBaseActivity extends AppCompatActivity {
    protected ViewGroup topContentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared layout must be set before any findViewById here, since topContentView and the
        // title-bar views all live in it.
        setContentView(R.layout.core_base_activity);
        topContentView = findViewById(R.id.top_content_view);
        // The back button shows only after setLeftButton().
        findViewById(R.id.titlebar_return).setVisibility(View.INVISIBLE);
        // Injection runs before initView so fields the router fills from the launching intent are
        // already set when the subclass builds its views.
        ARouter.getInstance().inject(this);
        initView(savedInstanceState);
        initData();
    }

    public abstract void initView(Bundle savedInstanceState);

    public abstract void initData();

    public void setTitle(String title) {
        ((TextView) findViewById(R.id.titlebar_name)).setText(title);
    }

    public void setLeftButton() {
        View back = findViewById(R.id.titlebar_return);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(v -> finish());
    }

    public void setRightButton(int drawableRes, View.OnClickListener listener) {
        ImageView right = findViewById(R.id.right_img_btn);
        right.setImageResource(drawableRes);
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(listener);
    }
}
