// Stand-in for the analytics SDK's tracker, under the name the app calls; hits stay in memory.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class d {
    public final String trackingId;
    public double sampleRate = 100.0d;
    public String screenName;
    public final List<Map<String, String>> hits = new ArrayList<>();

    d(String trackingId) {
        this.trackingId = trackingId;
    }

    public void a(double sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void a(String screenName) {
        this.screenName = screenName;
    }

    /**
     * Only stores the hit in memory and never applies sampleRate, whereas the SDK's tracker
     * samples hits and dispatches them.
     */
    public synchronized void a(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        hit.put("&tid", trackingId);
        if (screenName != null) {
            hit.put("&cd", screenName);
        }
        hits.add(hit);
    }
}
