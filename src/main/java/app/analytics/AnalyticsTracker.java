/*
 * Sends screen views and events to an analytics tracker, and runs dispatchLocalHits, each as a
 * task on one shared Kovenant context whose worker runs a single task at a time. The tracker is
 * created lazily inside the first task that needs it, through TrackerInitializer. It is kept in a
 * class-wide cache keyed by tracking id, so instances with the same id share one tracker. Cache
 * reads and writes happen only while locked on the Companion object. Tracking calls return at
 * once, and their work happens later on the worker.
 */
package app.analytics;

import android.content.Context;

import com.google.android.gms.analytics.d;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import nl.komponents.kovenant.Kovenant;
import nl.komponents.kovenant.KovenantApi;

public final class AnalyticsTracker {
    /**
     * Pairs the most recently created tracker with the tracking id it was made for. It is shared
     * by all instances and is read and replaced only inside TrackerInitializer's lock.
     */
    public static Pair<String, ? extends d> cachedTracker;
    /**
     * Kotlin property reference describing the lazily delegated tracker property backed by
     * trackerLazy$delegate.
     */
    public static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AnalyticsTracker.class), "tracker",
            "getTracker()Lcom/google/android/gms/analytics/Tracker;"))};
    public static final Companion Companion = new Companion(null);
    /**
     * Created once, in the static initializer. Every tracking method hands its work to task along
     * with this promise, never calling the tracker directly.
     */
    public static final nl.komponents.kovenant.Context initPromise;
    public final Context context;
    public final String gaTrackingId;
    public final boolean debugMode;
    /**
     * Kotlin's default lazy is synchronized, so TrackerInitializer runs at most once per instance,
     * on the first getTracker call.
     */
    public final Lazy trackerLazy$delegate;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    public static final class TrackerInitializer extends Lambda<d> implements kotlin.jvm.functions.Function0<d> {
        public final AnalyticsTracker owner;

        public TrackerInitializer(AnalyticsTracker analyticsTracker) {
            super(0);
            this.owner = analyticsTracker;
        }

        // Reuses the shared tracker while it belongs to the same tracking id.
        @Override
        public final d invoke() {
            d tracker;
            // Locks the Companion object rather than the instance, because the cache is static and
            // shared by every tracker instance.
            synchronized (AnalyticsTracker.Companion) {
                Pair cached = cachedTracker;
                lookup: {
                    if (cached != null) {
                        // If the cache holds a tracker for another id, a new one is built and
                        // replaces the entry. For example, if the cache holds ("A", t1), a "B"
                        // instance builds t2 and the cache becomes ("B", t2); an "A" instance
                        // created later then builds its own new tracker.
                        if (!Intrinsics.areEqual((Object) (String) cached.getFirst(), (Object) getGaTrackingId(owner))) {
                            cached = null;
                        }
                        if (cached != null) {
                            tracker = (d) cached.getSecond();
                            if (tracker != null) {
                                break lookup;
                            }
                        }
                    }
                    // Builds the tracker from the application context for this instance's id, then
                    // stores it as the new cache entry before returning it.
                    tracker = new kotlin.jvm.functions.Function0<d>() {
                        public final d invoke() {
                            d created = com.google.android.gms.analytics.a_2.a(getContext(owner).getApplicationContext())
                                    .a(getGaTrackingId(owner));
                            // Only in debug mode is the freshly built tracker given the 1.0 value;
                            // a tracker taken from the cache is left as it is.
                            if (getDebugMode(owner)) {
                                created.a(1.0d);
                            }
                            AnalyticsTracker.cachedTracker = TuplesKt.to(getGaTrackingId(owner), created);
                            return created;
                        }
                    }.invoke();
                }
            }
            return tracker;
        }
    }

    static {
        // Runs AnalyticsSetupTask once, at class load, so every instance queues its work on the
        // same single-worker context.
        initPromise = Kovenant.INSTANCE.createContext(AnalyticsSetupTask.INSTANCE);
    }

    public AnalyticsTracker(Context context, String gaTrackingId, boolean debugMode) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(gaTrackingId, "gaTrackingId");
        this.context = context;
        this.gaTrackingId = gaTrackingId;
        this.debugMode = debugMode;
        // Only the lazy holder is made here; no tracker exists until a queued task first calls
        // getTracker.
        this.trackerLazy$delegate = LazyKt.lazy(new TrackerInitializer(this));
    }

    public static final Context getContext(AnalyticsTracker tracker) {
        return tracker.context;
    }

    public final void dispatchLocalHits() {
        // Goes through the same single-worker context as the tracking calls, so it never runs at
        // the same time as one of them.
        KovenantApi.task(initPromise, new kotlin.jvm.functions.Function0<kotlin.Unit>() {
            public final kotlin.Unit invoke() {
                com.google.android.gms.analytics.a_2.a(getContext(AnalyticsTracker.this).getApplicationContext()).c();
                return kotlin.Unit.INSTANCE;
            }
        });
    }

    public final void trackView(final String name) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        // The name is captured now and used later on the worker; if no earlier task needed the
        // tracker, it is created here.
        KovenantApi.task(initPromise, new kotlin.jvm.functions.Function0<kotlin.Unit>() {
            public final kotlin.Unit invoke() {
                StringBuilder stringBuilder = new StringBuilder("trackView: ");
                stringBuilder.append(name);
                d tracker = getTracker(AnalyticsTracker.this);
                tracker.a(name);
                tracker.a(new com.google.android.gms.analytics.b_2.c().a());
                return kotlin.Unit.INSTANCE;
            }
        });
    }

    // Applies the default values for the arguments whose bits are set in mask.
    public static void trackEvent$default(AnalyticsTracker analyticsTracker, String category, String action, String label, Long value, boolean sessionEnd, int mask) {
        // Mask bits follow argument order: 4 for label, 8 for value, 16 for sessionEnd. Bits 1 and
        // 2 are not checked, so category and action always pass through. For example, mask 12
        // nulls label and value but keeps the given sessionEnd.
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
        // The first call on an instance runs TrackerInitializer; later calls return the same
        // tracker.
        return (d) tracker.trackerLazy$delegate.getValue();
    }

    public final void trackEvent(final String category, final String action, final String label, final Long value, final boolean sessionEnd) {
        // Only category and action must be non-null; label and value may be null and are then
        // simply left off the hit.
        Intrinsics.checkParameterIsNotNull(category, "category");
        Intrinsics.checkParameterIsNotNull(action, "action");
        KovenantApi.task(initPromise, new kotlin.jvm.functions.Function0<kotlin.Unit>() {
            public final kotlin.Unit invoke() {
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
                // Each optional part is added to the builder only when present, so a call with
                // only category and action sends just those two.
                if (label != null) {
                    builder.a(label);
                }
                if (value != null) {
                    builder.a(value.longValue());
                }
                // The "&sc"/"end" pair is added only when sessionEnd is true.
                if (sessionEnd) {
                    builder.a("&sc", "end");
                }
                getTracker(AnalyticsTracker.this).a(builder.a());
                return kotlin.Unit.INSTANCE;
            }
        });
    }
}
