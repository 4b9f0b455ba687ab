// Stand-in for the MTA statistics SDK's StatService (the real SDK is not served here): it only records
// which app key statistics were started for; nothing is reported anywhere.
package com.tencent.wxop.stat;

import android.content.Context;

public class StatService {
    private static String startedAppKey;

    public static boolean startStatService(Context context, String appKey, String sdkVersion) {
        startedAppKey = appKey;
        return true;
    }
}
