/*
 * Routes a coroutine failure to the CoroutineExceptionHandler in its context when there is one,
 * otherwise to the global uncaught-exception path, which also receives anything that handler
 * throws.
 */
package coroutines;

import kotlinx.coroutines.internal.CoroutineExceptionHandlerImpl_commonKt;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public abstract class ExceptionHandling {
    public static final void handleCoroutineException(CoroutineContext coroutineContext, Throwable exception) {
        try {
            CoroutineExceptionHandler coroutineExceptionHandler = (CoroutineExceptionHandler) coroutineContext.get(CoroutineExceptionHandler.Key);
            if (coroutineExceptionHandler != null) {
                coroutineExceptionHandler.handleException(coroutineContext, exception);
                return;
            }
        } catch (Throwable handlerError) {
            // A handler that rethrows the same exception passes it on as is; a different error
            // wraps it, with the original attached as suppressed, since a throwable cannot
            // suppress itself.
            if (exception != handlerError) {
                RuntimeException runtimeException = new RuntimeException("Exception while trying to handle coroutine exception", handlerError);
                kotlin.ExceptionsKt.addSuppressed(runtimeException, exception);
                exception = runtimeException;
            }
            CoroutineExceptionHandlerImpl_commonKt.handleUncaughtCoroutineException(coroutineContext, exception);
            return;
        }
        CoroutineExceptionHandlerImpl_commonKt.handleUncaughtCoroutineException(coroutineContext, exception);
    }
}
