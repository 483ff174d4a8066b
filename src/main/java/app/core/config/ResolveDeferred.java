/*
 * Success callback installed by DispatchTask.run. It resolves the task's deferred with the value
 * produced by the promise that the action returned.
 */
package app.core.config;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ResolveDeferred extends Lambda implements Function1 {
    public final DispatchTask task;

    public ResolveDeferred(DispatchTask task) {
        super(1);
        this.task = task;
    }

    @Override
    public final Object invoke(Object value) {
        this.task.deferred.resolve(value);
        return Unit.INSTANCE;
    }
}
