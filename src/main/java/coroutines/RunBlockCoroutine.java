package coroutines;

import internal.CoroutineRuntime;
import intrinsics.CoroutineStarter;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import result.ResultUtils;
import runtime.UnitValue;

public final class RunBlockCoroutine extends HandlerCoroutine {
    public final Continuation continuation;

    @Override
    public final void runCoroutine() {
        Continuation block = this.continuation;
        try {
            // The block is started with a unit argument through its intercepted continuation.
            CoroutineRuntime.resumeWith(CoroutineStarter.intercepted(block), UnitValue.INSTANCE, null);
        } catch (Throwable exception) {
            // A start failure first completes this coroutine with that failure, then still
            // propagates to the caller.
            resumeWith(ResultUtils.failure(exception));
            throw exception;
        }
    }

    public RunBlockCoroutine(CoroutineContext coroutineContext, Function2 block) {
        super(coroutineContext, false);
        // The continuation is created here but not started. With active false, the block first
        // runs in runCoroutine.
        this.continuation = CoroutineStarter.createCoroutine(this, this, block);
    }
}
