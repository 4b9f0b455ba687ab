package com.solrenia.library.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "LogUtil";
    public static boolean isDebug=true;
    private LogUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }
    public static void i(String msg) {
        if (LogUtil.isDebug) {
            Log.i(TAG, msg);
        }
    }
    public static void d(String msg) {
        if (LogUtil.isDebug) {
            Log.d(TAG, msg);
        }
    }
    public static void e(String msg) {
        if (LogUtil.isDebug) {
            Log.e(TAG, msg);
        }
    }
    public static void v(String msg) {
        if (LogUtil.isDebug) {
            Log.v(TAG, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (LogUtil.isDebug) {
            Log.i(tag, msg);
        }
    }
    public static void d(String tag, String msg) {
        if (LogUtil.isDebug) {
            Log.d(tag, msg);
        }
    }
    public static void e(String tag, String msg) {
        if (LogUtil.isDebug) {
            Log.e(tag, msg);
        }
    }
    public static void v(String tag, String msg) {
        if (LogUtil.isDebug) {
            Log.v(tag, msg);
        }
    }
}
