/*
 * Coroutine created inactive: the constructor builds an undispatched continuation for block, with
 * this coroutine as receiver and completion, and runCoroutine later resumes it through the
 * context's interceptor.
 */
package coroutines;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.internal.DispatchedContinuationKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class RunBlockCoroutine extends HandlerCoroutine {
    public final Continuation continuation;

    @Override
    public final void runCoroutine() {
        try {
            DispatchedContinuationKt.resumeCancellableWith(IntrinsicsKt.intercepted(this.continuation), Unit.INSTANCE, null);
        } catch (Throwable exception) {
            // If starting throws, this coroutine is completed with that failure before the
            // exception propagates to the caller.
            resumeWith(ResultKt.createFailure(exception));
            throw exception;
        }
    }

    public RunBlockCoroutine(CoroutineContext coroutineContext, Function2 block) {
        super(coroutineContext, false);
        this.continuation = IntrinsicsKt.createCoroutineUnintercepted(block, this, this);
    }
}
