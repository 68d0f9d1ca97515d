/*
 * Coroutine exception handler that, below API 28, finds Thread's uncaught-exception pre-handler by
 * reflection and passes the exception to it. The looked-up Method, or null on failure, is cached
 * in _preHandler so later calls skip the lookup. Any error raised on the way is rethrown
 * unchanged.
 */
package handlers;

import android.os.Build;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

import org.jetbrains.annotations.Nullable;


public final class UncaughtExceptionHandlerImpl extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    // Holds "this" until the pre-handler lookup has been done, then the method or null
    @Nullable
    private volatile Object _preHandler = this;

    public UncaughtExceptionHandlerImpl() {
        super(CoroutineExceptionHandler.Key);
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        try {
            // From API 28 (P) on, nothing is done here and the exception is not forwarded.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                Object cached = this._preHandler;
                Thread.UncaughtExceptionHandler handler = null;
                Method method;
                if (cached != this) {
                    method = (Method) cached;
                } else {
                    try {
                        method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                        // Only a public static method is kept, since it is invoked with no
                        // receiver.
                        if (!Modifier.isPublic(method.getModifiers()) || !Modifier.isStatic(method.getModifiers())) {
                            method = null;
                        }
                    } catch (Throwable unused) {
                        // A missing method caches null, so the lookup is not retried and the
                        // exception is forwarded nowhere here.
                        method = null;
                    }
                    this._preHandler = method;
                }
                Object preHandler;
                if (method != null) {
                    preHandler = method.invoke(null);
                } else {
                    preHandler = null;
                }
                // The result is used only if it really is an UncaughtExceptionHandler; null or any
                // other object means nothing is forwarded.
                if (preHandler instanceof Thread.UncaughtExceptionHandler) {
                    handler = (Thread.UncaughtExceptionHandler) preHandler;
                }
                if (handler != null) {
                    handler.uncaughtException(Thread.currentThread(), exception);
                }
            }
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    /**
     * Throws its argument through an unchecked generic cast, so checked throwables from invoke
     * pass out without wrapping; the return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
