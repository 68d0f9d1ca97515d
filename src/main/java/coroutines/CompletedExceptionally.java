package coroutines;

/**
 * The final state of a job that failed or was cancelled. handled becomes true once a parent or the
 * job's own exception handling has taken the cause.
 */
public class CompletedExceptionally {
    public volatile boolean handled;
    public final Throwable cause;

    public CompletedExceptionally(boolean handled, Throwable cause) {
        this.handled = handled;
        this.cause = cause;
    }
}
