package coroutines;

import internal.CoroutineRuntime;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public abstract class ExceptionHandling {
    public static final void handleCoroutineException(CoroutineContext coroutineContext, Throwable exception) {
        try {
            // If the context has no handler, the exception goes to the uncaught path at the end.
            CoroutineExceptionHandler coroutineExceptionHandler = (CoroutineExceptionHandler) coroutineContext.get(CoroutineExceptionKeys.KEY);
            if (coroutineExceptionHandler != null) {
                coroutineExceptionHandler.handleException(coroutineContext, exception);
                return;
            }
        } catch (Throwable handlerError) {
            // A handler that rethrows the same exception has it reported unchanged. Any other
            // handler error is wrapped, with the original attached, before reporting.
            if (exception != handlerError) {
                RuntimeException runtimeException = new RuntimeException("Exception while trying to handle coroutine exception", handlerError);
                kotlin.collections.Q_2.e(runtimeException, exception);
                exception = runtimeException;
            }
            CoroutineRuntime.handleUncaughtException(coroutineContext, exception);
            return;
        }
        CoroutineRuntime.handleUncaughtException(coroutineContext, exception);
    }
}
