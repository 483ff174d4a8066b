/*
 * Sets up a Kovenant dispatcher builder with a fixed name and a single concurrent task;
 * AnalyticsSetupTask passes INSTANCE to buildDispatcher for the analytics worker.
 */
package app.analytics;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import nl.komponents.kovenant.DispatcherBuilder;

public final class AnalyticsLoggerConfig extends Lambda implements kotlin.jvm.functions.Function1 {
    public static final AnalyticsLoggerConfig INSTANCE = new AnalyticsLoggerConfig();

    public AnalyticsLoggerConfig() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        DispatcherBuilder receiver = (DispatcherBuilder) obj;
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        receiver.setName("Id Analytics");
        // With one concurrent task, analytics jobs queued on this dispatcher never run in parallel
        // with each other.
        receiver.setConcurrentTasks(1);
        return Unit.INSTANCE;
    }
}
