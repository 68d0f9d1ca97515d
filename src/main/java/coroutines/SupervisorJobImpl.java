/*
 * Parent job whose childCancelled returns false, so a failing child does not cancel it.
 */
package coroutines;

import kotlinx.coroutines.Job;

public final class SupervisorJobImpl extends CompletableJobImpl {
    @Override
    public final boolean childCancelled(Throwable cause) {
        return false;
    }

    public SupervisorJobImpl(Job job) {
        super(job);
    }
}
