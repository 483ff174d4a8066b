/*
 * Failure callback for a DelayedRequest: when invoked with an exception, it removes the given
 * runnable from the owner's handler, so the delayed work that was still pending is dropped.
 */
package app.core.config;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CancelOnError extends Lambda<Unit> implements Function1<Object, Unit> {
    public final DelayedRequest owner;
    public final Runnable runnable;

    public CancelOnError(DelayedRequest owner, Runnable runnable) {
        super(1);
        this.owner = owner;
        this.runnable = runnable;
    }

    @Override
    public final Unit invoke(Object o) {
        // An argument that is not an Exception fails the cast with ClassCastException before the
        // null check is reached.
        Intrinsics.checkParameterIsNotNull((Exception) o, "it");
        this.owner.handler.removeCallbacks(this.runnable);
        return Unit.INSTANCE;
    }
}
