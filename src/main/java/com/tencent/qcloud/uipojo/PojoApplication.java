package com.tencent.qcloud.uipojo;

import android.app.Application;

/**
 * Base Application of the app; instance() is the running one once onCreate has run.
 */
public class PojoApplication extends Application {
    private static PojoApplication sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    public static PojoApplication instance() {
        return sInstance;
    }
}
