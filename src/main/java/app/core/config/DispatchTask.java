/*
 * Runnable that starts deferred work and links its outcome to two deferreds. It calls the action
 * to obtain a promise and forwards that promise's success to ResolveDeferred and its failure to
 * RejectDispatch; both of these settle the deferred field. When the started promise is cancelable,
 * a failure of the second deferred's promise cancels it through RejectPromise.
 */
package app.core.config;

import kotlin.jvm.functions.Function0;

import nl.komponents.kovenant.CancelablePromise;
import nl.komponents.kovenant.Deferred;
import nl.komponents.kovenant.Promise;

public final class DispatchTask implements Runnable {
    public final Function0 action;
    public final Deferred deferred;
    public final Deferred promise;

    public DispatchTask(Function0 action, Deferred deferred, Deferred promise) {
        this.action = action;
        this.deferred = deferred;
        this.promise = promise;
    }

    @Override
    public final void run() {
        Promise result = (Promise) this.action.invoke();
        result.success(new ResolveDeferred(this));
        result.fail(new RejectDispatch(this));
        // A promise that is not cancelable becomes null here, so no cancellation hook is installed
        // for it.
        CancelablePromise cancelable = (CancelablePromise) (!(result instanceof CancelablePromise) ? null : result);
        // Cancel the started work when the outer promise fails
        if (cancelable != null) {
            this.promise.getPromise().fail(new RejectPromise(cancelable));
        }
    }
}
