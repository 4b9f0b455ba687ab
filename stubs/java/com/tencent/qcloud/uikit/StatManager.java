// Stand-in for the chat kit's statistics reporter (the real kit is not served here): logs each event id.
package com.tencent.qcloud.uikit;

import android.util.Log;

public class StatManager {
    public static final StatManager instance = new StatManager();

    public void reportEvent(String eventId) {
        Log.i("StatManager", "event " + eventId);
    }
}
