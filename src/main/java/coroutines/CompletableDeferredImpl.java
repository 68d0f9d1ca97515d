/*
 * Deferred built on JobSupport: await hands the caller's continuation to awaitInternal, and
 * completeExceptionally finishes the job with a CompletedExceptionally result wrapping the given
 * exception.
 */
package coroutines;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CompletableDeferred;

public final class CompletableDeferredImpl extends JobSupport implements CompletableDeferred {
    @Override
    public final Object await(Continuation continuation) {
        // The continuation must be a ContinuationImpl; any other kind fails this cast.
        return awaitInternal((ContinuationImpl) continuation);
    }

    @Override
    public final boolean completeExceptionally(Throwable exception) {
        return makeCompleting(new CompletedExceptionally(false, exception));
    }

    public CompletableDeferredImpl(boolean active) {
        super(active);
    }
}
