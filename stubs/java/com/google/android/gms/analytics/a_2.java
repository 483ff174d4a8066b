// Stand-in for the analytics SDK's entry object (one per process), under the name the app calls.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class a_2 {
    private static a_2 instance;
    public final List<d> trackers = new ArrayList<>();
    public final List<Map<String, String>> dispatched = new ArrayList<>();

    public static synchronized a_2 a(Context context) {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    public synchronized d a(String trackingId) {
        d tracker = new d(trackingId);
        trackers.add(tracker);
        return tracker;
    }

    /**
     * Hits only move into the dispatched list here; the analytics SDK sends them over the network.
     */
    public synchronized void c() {
        for (d tracker : trackers) {
            synchronized (tracker) {
                dispatched.addAll(tracker.hits);
                tracker.hits.clear();
            }
        }
    }
}
