/*
 * Failure callback that rejects the held deferred with the exception it receives, passing a
 * failure from one promise on to another.
 */
package app.core.config;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import nl.komponents.kovenant.Deferred;

public final class RejectDeferred extends Lambda<Unit> implements Function1<Object, Unit> {
    public final Deferred deferred;

    public RejectDeferred(Deferred deferred) {
        super(1);
        this.deferred = deferred;
    }

    @Override
    public final Unit invoke(Object o) {
        // An argument that is not an Exception fails this cast before the deferred is touched.
        Exception e = (Exception) o;
        Intrinsics.checkParameterIsNotNull(e, "it");
        this.deferred.reject(e);
        return Unit.INSTANCE;
    }
}
