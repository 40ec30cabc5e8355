/*
 * Lazily creates one shared instance whose map holds at most one Tracker per TrackerName;
 * getTracker builds a name's tracker on its first request and returns that same object on later
 * calls.
 */
package com.galveria.plastexo;

import com.galveria.plastexo.utils.InitializingApplication;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.EnumMap;
import java.util.Map;

/**
 * Holds one analytics Tracker per {@link TrackerName}, created on first use.
 */
public final class AnalyticsTracker {
    private static AnalyticsTracker instance;
    private final Map<TrackerName, Tracker> trackers = new EnumMap<>(TrackerName.class);

    public static synchronized AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    public synchronized Tracker getTracker(TrackerName name) {
        if (!trackers.containsKey(name)) {
            // Each tracker is created with the package name as its id, so every name's tracker
            // gets that same id.
            trackers.put(name, GoogleAnalytics.getInstance(InitializingApplication.getInstance()).newTracker(InitializingApplication.getInstance().getPackageName()));
        }
        return trackers.get(name);
    }
}
