/*
 * Application subclass that keeps its application context in a static field for getContext. After
 * the parent setup, it initializes the utility, routing and IM UI libraries.
 */
package com.melsania;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.tencent.qcloud.uikit.TUIKit;
import com.tencent.qcloud.uipojo.PojoApplication;

public class MelsaniaApplication extends PojoApplication {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Utils.init(this);
        ARouter.init(this);
        TUIKit.init(this);
    }
}
