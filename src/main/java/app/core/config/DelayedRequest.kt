/*
 * Schedules a promise-returning call on the main looper after a delay and keeps only the latest
 * resulting promise, so tracking a new one cancels the one before it. The promise handed to
 * trackPromise gets UI-thread callbacks that reach this object only through a WeakReference.
 */
package app.core.config

import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference
import nl.komponents.kovenant.CancelException
import nl.komponents.kovenant.CancelablePromise
import nl.komponents.kovenant.Kovenant
import nl.komponents.kovenant.Promise
import nl.komponents.kovenant.deferred
import nl.komponents.kovenant.ui.failUi
import nl.komponents.kovenant.ui.successUi

class DelayedRequest<V> constructor(@JvmField val onSuccess: (V) -> Unit, @JvmField val onFail: (Exception) -> Unit) {

    companion object {
        /**
         * Gives outside callers the private promise field; it is null until trackPromise has run
         * once.
         */
        fun <V> getPromise(request: DelayedRequest<V>): Promise<out V, Exception>? {
            return request.promise
        }
    }

    /**
     * Holds the most recently tracked promise and is replaced on every trackPromise call.
     */
    private var promise: Promise<out V, Exception>? = null

    @JvmField val handler: Handler = Handler(Looper.getMainLooper())

    fun runDelayed(deferredDuration: Long, dispatch: () -> Promise<V, Exception>) {
        val deferedDeferred = deferred<V, Exception>()

        // The dispatch deferred is built with a cancel handler wrapping deferedDeferred, so
        // cancelling the tracked promise can reach the delayed step as well.
        Kovenant.deferred<V, Exception>(Kovenant.context, RejectDeferred(deferedDeferred)).let { dispatchDefered ->

            val dispatchBlock = DispatchTask(dispatch, dispatchDefered, deferedDeferred)

            // The delay is in milliseconds, and the task runs on the main thread because the
            // handler is bound to the main looper.
            handler.postDelayed(dispatchBlock, deferredDuration)
            // Make sure to cancel dispatch pipeline if canceled before delay.
            deferedDeferred.promise.fail(CancelOnError(this, dispatchBlock))

            // The cast matters because trackPromise on a later request can only cancel this
            // promise if it is a CancelablePromise.
            dispatchDefered.promise as CancelablePromise<V, Exception>
        }.let {
            // Make sure cancel propagates to dispatch block.
            trackPromise(it)
        }
    }

    /**
     * The new promise is stored and wired before the previous one is cancelled; a previous promise
     * that is not a CancelablePromise is left running.
     */
    fun trackPromise(v: Promise<out V, Exception>) {
        val previousPromise = this.promise
        this.promise = v
        v.let {
            // The callbacks hold this request only weakly, so a pending promise does not keep it
            // alive.
            val reference = WeakReference(this)

            it.successUi(WeakResolve(reference, it)).failUi(WeakReject(reference, it))

            (previousPromise as? CancelablePromise<out V, Exception>)?.cancel(CancelException())
        }
    }
}
