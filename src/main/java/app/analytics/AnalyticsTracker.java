package app.analytics;

import android.content.Context;

import com.google.android.gms.analytics.d;

import kotlin.c.b.i;
import kotlin.c.b.j;
import kotlin.c.b.q;
import kotlin.c.b.s;
import kotlin.d_2;
import kotlin.e_2;
import kotlin.h_2;
import kotlin.k;

import nl.komponents.kovenant.m;
import nl.komponents.kovenant.x;
import nl.komponents.kovenant.y;

public final class AnalyticsTracker {
    /**
     * Only one id-to-tracker pair is kept for all instances, guarded by the Companion lock. Asking
     * for a different id replaces it.
     */
    public static h_2<String, ? extends d> cachedTracker;
    public static final kotlin.g.h[] delegatedProperties = {s.a(new q(s.a(AnalyticsTracker.class), "tracker",
            "getTracker()Lcom/google/android/gms/analytics/Tracker;"))};
    public static final Companion Companion = new Companion(null);
    /**
     * Created once, in the static initializer. Every tracking method hands its work to y.a along
     * with this promise, never calling the tracker directly.
     */
    public static final m initPromise;
    public final Context context;
    public final String gaTrackingId;
    public final boolean debugMode;
    public final d_2 trackerLazy$delegate;

    public static final class Companion {
        public Companion(kotlin.c.b.f marker) {
        }
    }

    public static final class TrackerInitializer extends j implements kotlin.c.a.a_2<d> {
        public final AnalyticsTracker owner;

        public TrackerInitializer(AnalyticsTracker analyticsTracker) {
            super(0);
            this.owner = analyticsTracker;
        }

        // Reuses the shared tracker while it belongs to the same tracking id.
        @Override
        public final d invoke() {
            d tracker;
            // Locks on the shared Companion so that two instances asking at once for the same id
            // get one tracker, not two.
            synchronized (AnalyticsTracker.Companion) {
                h_2 cached = cachedTracker;
                lookup: {
                    if (cached != null) {
                        // A cached tracker for another id is dropped and a new one is built.
                        // Alternating between two ids therefore creates a new tracker on each
                        // switch.
                        if (!i.a((Object) (String) cached.a, (Object) getGaTrackingId(owner))) {
                            cached = null;
                        }
                        if (cached != null) {
                            tracker = (d) cached.b;
                            if (tracker != null) {
                                break lookup;
                            }
                        }
                    }
                    tracker = new kotlin.c.a.a_2<d>() {
                        public final d invoke() {
                            d created = com.google.android.gms.analytics.a_2.a(getContext(owner).getApplicationContext())
                                    .a(getGaTrackingId(owner));
                            if (getDebugMode(owner)) {
                                created.a(1.0d);
                            }
                            // Stored while still holding the lock, so the next instance with the
                            // same id reuses this tracker.
                            AnalyticsTracker.cachedTracker = k.a(getGaTrackingId(owner), created);
                            return created;
                        }
                    }.invoke();
                }
            }
            return tracker;
        }
    }

    static {
        x instance = x.a;
        initPromise = x.b(AnalyticsSetupTask.INSTANCE);
    }

    public AnalyticsTracker(Context context, String gaTrackingId, boolean debugMode) {
        i.b(context, "context");
        i.b(gaTrackingId, "gaTrackingId");
        this.context = context;
        this.gaTrackingId = gaTrackingId;
        this.debugMode = debugMode;
        // Lazy, so the constructor creates no tracker. The first getTracker call builds or reuses
        // one.
        this.trackerLazy$delegate = e_2.a(new TrackerInitializer(this));
    }

    public static final Context getContext(AnalyticsTracker tracker) {
        return tracker.context;
    }

    public final void dispatchLocalHits() {
        y.a(initPromise, new kotlin.c.a.a_2<kotlin.m>() {
            public final kotlin.m invoke() {
                com.google.android.gms.analytics.a_2.a(getContext(AnalyticsTracker.this).getApplicationContext()).c();
                return kotlin.m.a;
            }
        });
    }

    public final void trackView(final String name) {
        i.b(name, "name");
        y.a(initPromise, new kotlin.c.a.a_2<kotlin.m>() {
            public final kotlin.m invoke() {
                StringBuilder stringBuilder = new StringBuilder("trackView: ");
                stringBuilder.append(name);
                d tracker = getTracker(AnalyticsTracker.this);
                tracker.a(name);
                tracker.a(new com.google.android.gms.analytics.b_2.c().a());
                return kotlin.m.a;
            }
        });
    }

    // Applies the default values for the arguments whose bits are set in mask.
    public static void trackEvent$default(AnalyticsTracker analyticsTracker, String category, String action, String label, Long value, boolean sessionEnd, int mask) {
        if ((mask & 4) != 0) {
            label = null;
        }
        if ((mask & 8) != 0) {
            value = null;
        }
        if ((mask & 16) != 0) {
            sessionEnd = false;
        }
        analyticsTracker.trackEvent(category, action, label, value, sessionEnd);
    }

    public static final String getGaTrackingId(AnalyticsTracker tracker) {
        return tracker.gaTrackingId;
    }

    public static final boolean getDebugMode(AnalyticsTracker tracker) {
        return tracker.debugMode;
    }

    public static final d getTracker(AnalyticsTracker tracker) {
        return (d) tracker.trackerLazy$delegate.a();
    }

    public final void trackEvent(final String category, final String action, final String label, final Long value, final boolean sessionEnd) {
        i.b(category, "category");
        i.b(action, "action");
        y.a(initPromise, new kotlin.c.a.a_2<kotlin.m>() {
            public final kotlin.m invoke() {
                StringBuilder stringBuilder = new StringBuilder("trackEvent: ");
                stringBuilder.append(category);
                stringBuilder.append(' ');
                stringBuilder.append(action);
                stringBuilder.append(' ');
                stringBuilder.append(label);
                stringBuilder.append(' ');
                stringBuilder.append(value);
                stringBuilder.append(' ');
                stringBuilder.append(sessionEnd);
                com.google.android.gms.analytics.b_2.a_2 builder = new com.google.android.gms.analytics.b_2.a_2(category, action);
                String eventLabel = label;
                // Label and value go into the hit only when non-null. Null leaves the field out
                // instead of sending an empty value.
                if (eventLabel != null) {
                    builder.a(eventLabel);
                }
                Long l = value;
                if (l != null) {
                    builder.a(l.longValue());
                }
                if (sessionEnd) {
                    // Sets the Measurement Protocol session-control parameter to "end", which
                    // closes the current session with this hit.
                    builder.a("&sc", "end");
                }
                getTracker(AnalyticsTracker.this).a(builder.a());
                return kotlin.m.a;
            }
        });
    }
}
