/*
 * Runs coroutines on an Android Handler's thread. dispatch posts each block to the handler's
 * queue, and delays and timeouts become delayed posts on the same handler. delay suspends through
 * the Delay interface's default, which reaches scheduleResumeAfterDelay; that method's posted
 * runnable resumes the continuation in place. Cancelling the continuation removes the runnable, so
 * a cancelled delay never resumes.
 */
package handlers;

import android.os.Handler;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.Delay;
import kotlinx.coroutines.DisposableHandle;

/**
 * Dispatches coroutines on an android.os.Handler; delays and timeouts are posted to it delayed.
 */
public final class HandlerContext extends HandlerDelayDispatcher {
    public final Handler handler;

    public HandlerContext(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        handler.post(block);
    }

    @Override
    public void scheduleResumeAfterDelay(long timeMillis, CancellableContinuation<? super Unit> continuation) {
        // The runnable already runs on this dispatcher's thread, so resumeUndispatched resumes
        // directly instead of posting a second time.
        Runnable action = () -> continuation.resumeUndispatched(this, Unit.INSTANCE);
        handler.postDelayed(action, timeMillis);
        continuation.invokeOnCancellation(cause -> {
            handler.removeCallbacks(action);
            return Unit.INSTANCE;
        });
    }

    @Override
    public DisposableHandle invokeOnTimeout(long timeMillis, Runnable block, CoroutineContext context) {
        handler.postDelayed(block, timeMillis);
        return new HandlerDisposable(this, block);
    }

    @Override
    public Object delay(long time, Continuation<? super Unit> continuation) {
        return Delay.DefaultImpls.delay(this, time, continuation);
    }
}
