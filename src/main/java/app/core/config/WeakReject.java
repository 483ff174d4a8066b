/*
 * Failure callback for a DelayedRequest that holds its owner only through a weak reference and
 * passes the exception to the owner's onFail handler. Once the owner has been garbage collected,
 * the reference is cleared and the failure is dropped.
 */
package app.core.config;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import nl.komponents.kovenant.Promise;

public final class WeakReject extends Lambda<Unit> implements Function1<Object, Unit> {
    public final WeakReference ownerRef;
    public final Promise promise;

    public WeakReject(WeakReference ownerRef, Promise promise) {
        super(1);
        this.ownerRef = ownerRef;
        this.promise = promise;
    }

    @Override
    public final Unit invoke(Object o) {
        // An argument that is not an Exception fails this cast before the owner is looked up.
        Exception e = (Exception) o;
        Intrinsics.checkParameterIsNotNull(e, "it");
        DelayedRequest owner = (DelayedRequest) this.ownerRef.get();
        // Only deliver the error if the owner is still waiting for this promise
        if (owner != null && Intrinsics.areEqual(DelayedRequest.Companion.getPromise(owner), this.promise)) {
            owner.onFail.invoke(e);
        }

        return Unit.INSTANCE;
    }
}
