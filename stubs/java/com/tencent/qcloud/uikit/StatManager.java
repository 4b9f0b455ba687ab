// Stand-in for the chat kit's statistics reporter (the real kit is not served here): logs each event id
// and keeps the ids reported in this process.
package com.tencent.qcloud.uikit;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class StatManager {
    public static final StatManager instance = new StatManager();
    private final List<String> reportedEvents = new ArrayList<>();

    public void reportEvent(String eventId) {
        reportedEvents.add(eventId);
        Log.i("StatManager", "event " + eventId);
    }

    public List<String> getReportedEvents() {
        return reportedEvents;
    }
}
