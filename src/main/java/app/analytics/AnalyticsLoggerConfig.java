package app.analytics;

import kotlin.c.b.i;
import kotlin.c.b.j;
import kotlin.m;

import nl.komponents.kovenant.s;

public final class AnalyticsLoggerConfig extends j implements kotlin.c.a.b_2 {
    /**
     * Shared instance; invoke casts its argument unchecked, so anything other than the expected
     * receiver throws ClassCastException.
     */
    public static final AnalyticsLoggerConfig INSTANCE = new AnalyticsLoggerConfig();

    public AnalyticsLoggerConfig() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        s receiver = (s) obj;
        i.b(receiver, "$receiver");
        receiver.a("SupercellId Analytics");
        receiver.a(1);
        return m.a;
    }
}
