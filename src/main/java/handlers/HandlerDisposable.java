/*
 * Handle for a posted action: dispose removes pending callbacks of that same Runnable from the
 * context's handler, so it must be the posted instance.
 */
package handlers;

import kotlinx.coroutines.DisposableHandle;

public final class HandlerDisposable implements DisposableHandle {
    public final HandlerContext handlerContext;
    public final Runnable action;

    @Override
    public final void dispose() {
        this.handlerContext.handler.removeCallbacks(this.action);
    }

    public HandlerDisposable(HandlerContext handlerContext, Runnable action) {
        this.handlerContext = handlerContext;
        this.action = action;
    }
}
