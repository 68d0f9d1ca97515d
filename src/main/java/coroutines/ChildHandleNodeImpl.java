package coroutines;

import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.ChildJob;
import kotlinx.coroutines.Job;

/**
 * Links a child job to its parent JobSupport: the child reports its failure through it, and
 * disposing it takes the child off the parent's list.
 */
public final class ChildHandleNodeImpl implements ChildHandle {
    private final JobSupport job;
    public final ChildJob childJob;

    public ChildHandleNodeImpl(JobSupport job, ChildJob childJob) {
        this.job = job;
        this.childJob = childJob;
    }

    public JobSupport getJob() {
        return job;
    }

    @Override
    public Job getParent() {
        return job;
    }

    @Override
    public boolean childCancelled(Throwable cause) {
        return job.childCancelled(cause);
    }

    @Override
    public void dispose() {
        job.removeChild(this);
    }
}
