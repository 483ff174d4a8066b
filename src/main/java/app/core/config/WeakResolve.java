/*
 * Success callback for a DelayedRequest that holds its owner only through a weak reference and
 * passes the value to the owner's onSuccess handler. It is checked against the promise it was
 * created for, so only the owner's current request delivers a result.
 */
package app.core.config;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import nl.komponents.kovenant.Promise;

public final class WeakResolve extends Lambda<Unit> implements Function1<Object, Unit> {
    public final WeakReference ownerRef;
    public final Promise promise;

    public WeakResolve(WeakReference ownerRef, Promise promise) {
        super(1);
        this.ownerRef = ownerRef;
        this.promise = promise;
    }

    @Override
    public final Unit invoke(Object value) {
        // A cleared reference returns null, so the value is silently dropped once the owner has
        // been collected.
        DelayedRequest owner = (DelayedRequest) this.ownerRef.get();
        // Only deliver the result if the owner is still waiting for this promise
        if (owner != null && Intrinsics.areEqual(DelayedRequest.Companion.getPromise(owner), this.promise)) {
            owner.onSuccess.invoke(value);
        }

        return Unit.INSTANCE;
    }
}
