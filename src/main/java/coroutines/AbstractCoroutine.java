package coroutines;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

/**
 * A job that is also the continuation and the scope of its block: it becomes a child of the job in
 * its context, runs runCoroutine() when a lazy one is started, and completes with the block's result.
 */
public abstract class AbstractCoroutine extends JobSupport implements Continuation<Object>, CoroutineScope {
    public final CoroutineContext context;

    public AbstractCoroutine(CoroutineContext parentContext, boolean active) {
        super(active);
        initParentJob((Job) parentContext.get(Job.Key));
        this.context = parentContext.plus(this);
    }

    public void runCoroutine() {
    }

    @Override
    public boolean start() {
        if (!super.start()) {
            return false;
        }
        runCoroutine();
        return true;
    }

    @Override
    public final CoroutineContext getContext() {
        return context;
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return context;
    }

    @Override
    public final void resumeWith(Object result) {
        makeCompleting(result instanceof Result.Failure ? new CompletedExceptionally(false, ((Result.Failure) result).exception) : result);
    }
}
