/*
 * Configures a Kovenant context, passed as the receiver: callbacks are dispatched on the Android
 * UI thread, and work runs on a dispatcher built from AnalyticsLoggerConfig with one concurrent
 * task.
 */
package app.analytics;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import nl.komponents.kovenant.KovenantDispatcherApi;
import nl.komponents.kovenant.MutableContext;
import nl.komponents.kovenant.MutableDispatcherContext;
import nl.komponents.kovenant.android.KovenantAndroidDispatcher;

public final class AnalyticsSetupTask extends Lambda implements kotlin.jvm.functions.Function1 {
    public static final AnalyticsSetupTask INSTANCE = new AnalyticsSetupTask();

    public AnalyticsSetupTask() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        MutableContext receiver = (MutableContext) obj;
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        MutableDispatcherContext dispatcherContext = receiver.getCallbackContext();
        // Callback context and worker context are set separately, so task bodies run off the UI
        // thread while their callbacks come back on it.
        dispatcherContext.setDispatcher(KovenantAndroidDispatcher.androidUiDispatcher());
        receiver.getWorkerContext().setDispatcher(KovenantDispatcherApi.buildDispatcher(AnalyticsLoggerConfig.INSTANCE));
        return Unit.INSTANCE;
    }
}
