/*
 * Failure callback installed by DispatchTask.run. It rejects the task's deferred with the
 * exception from the promise that the task's action returned, so it shares that deferred with
 * ResolveDeferred.
 */
package app.core.config;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RejectDispatch extends Lambda implements Function1 {
    public final DispatchTask task;

    public RejectDispatch(DispatchTask task) {
        super(1);
        this.task = task;
    }

    @Override
    public final Object invoke(Object o) {
        Exception e = (Exception) o;
        Intrinsics.checkParameterIsNotNull(e, "it");
        this.task.deferred.reject(e);
        return Unit.INSTANCE;
    }
}
