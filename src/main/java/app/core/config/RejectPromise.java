/*
 * Failure callback that cancels the held cancelable promise with the exception it receives.
 * DispatchTask attaches it to its outer promise so that work already started is stopped when that
 * promise fails.
 */
package app.core.config;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import nl.komponents.kovenant.CancelablePromise;

public final class RejectPromise extends Lambda implements Function1 {
    public final CancelablePromise deferred;

    public RejectPromise(CancelablePromise deferred) {
        super(1);
        this.deferred = deferred;
    }

    @Override
    public final Object invoke(Object o) {
        Exception e = (Exception) o;
        Intrinsics.checkParameterIsNotNull(e, "it");
        this.deferred.cancel(e);
        return Unit.INSTANCE;
    }
}
