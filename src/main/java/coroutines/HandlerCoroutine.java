/*
 * Coroutine whose job failures go to the context's exception handling; returning true tells the
 * job machinery the exception has been dealt with.
 */
package coroutines;

import kotlin.coroutines.CoroutineContext;

public class HandlerCoroutine extends AbstractCoroutine {
    @Override
    public final boolean handleJobException(Throwable exception) {
        ExceptionHandling.handleCoroutineException(this.context, exception);
        return true;
    }

    public HandlerCoroutine(CoroutineContext coroutineContext, boolean active) {
        super(coroutineContext, active);
    }
}
