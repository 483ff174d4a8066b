package app.analytics;

import kotlin.c.b.i;
import kotlin.c.b.j;
import kotlin.m;

import nl.komponents.kovenant.aa;
import nl.komponents.kovenant.ab;
import nl.komponents.kovenant.ac;

public final class AnalyticsSetupTask extends j implements kotlin.c.a.b_2 {
    public static final AnalyticsSetupTask INSTANCE = new AnalyticsSetupTask();

    public AnalyticsSetupTask() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        ab receiver = (ab) obj;
        i.b(receiver, "$receiver");
        ac dispatcherContext = receiver.b();
        nl.komponents.kovenant.a.a_2.a_3 companion = nl.komponents.kovenant.a.a_2.a;
        dispatcherContext.a(nl.komponents.kovenant.a.a_2.a());
        receiver.d().a(aa.a(AnalyticsLoggerConfig.INSTANCE));
        return m.a;
    }
}
