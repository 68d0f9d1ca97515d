/*
 * Job that starts active, attaches to the given parent during construction and then records once
 * whether any ancestor reports root completion. complete finishes it with Unit as its result, and
 * handlesException always reports true.
 */
package coroutines;

import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.Job;

import kotlin.Unit;

public class CompletableJobImpl extends JobSupport implements CompletableJob {
    public final boolean rootCompleted;

    @Override
    public final boolean isRootCompleted() {
        return this.rootCompleted;
    }

    @Override
    public final boolean handlesException() {
        return true;
    }

    @Override
    public final boolean complete() {
        return makeCompleting(Unit.INSTANCE);
    }

    public CompletableJobImpl(Job job) {
        super(true);
        initParentJob(job);
        // The handle set by initParentJob is read back; only a ChildHandleNodeImpl exposes the
        // parent job, so anything else, including null, leaves rootCompleted false.
        ChildHandle parentHandle = (ChildHandle) handleUpdater.get(this);
        ChildHandleNodeImpl childHandleNodeImpl;
        if (parentHandle instanceof ChildHandleNodeImpl) {
            childHandleNodeImpl = (ChildHandleNodeImpl) parentHandle;
        } else {
            childHandleNodeImpl = null;
        }
        if (childHandleNodeImpl != null) {
            // Walks up the parent chain; true as soon as any ancestor reports it
            JobSupport parent = childHandleNodeImpl.getJob();
            while (true) {
                if (parent.isRootCompleted()) {
                    this.rootCompleted = true;
                    return;
                }
                ChildHandle handle = (ChildHandle) handleUpdater.get(parent);
                ChildHandleNodeImpl parentNode = handle instanceof ChildHandleNodeImpl ? (ChildHandleNodeImpl) handle : null;
                // Stops at the first ancestor whose handle is not a ChildHandleNodeImpl, the top
                // of the chain; e.g. parent false, grandparent true sets true on the second pass.
                if (parentNode == null) {
                    break;
                }
                parent = parentNode.getJob();
            }
        }
        this.rootCompleted = false;
    }
}
