/*
 * Implements the Job, ChildJob and ParentJob contracts with a phase int and handler and child
 * lists guarded by the object's monitor, so that AbstractCoroutine instances can be parents and
 * children of each other. cancelImpl records the first cause, and notifyCancelling fires the
 * cancelling handlers, cancels the children and reports upward. makeCompleting stores the proposed
 * result and enters COMPLETING. tryFinish then waits for each running child in turn, writes state,
 * marks COMPLETED, detaches from the parent and fires the remaining handlers. join, await and
 * select register completion handlers that read the final state.
 */
package coroutines;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.ChildJob;
import kotlinx.coroutines.DispatchedTaskKt;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.NonDisposableHandle;
import kotlinx.coroutines.ParentJob;
import kotlinx.coroutines.selects.SelectClause0;
import kotlinx.coroutines.selects.SelectClause0Impl;
import kotlinx.coroutines.selects.SelectClause1;
import kotlinx.coroutines.selects.SelectClause1Impl;
import kotlinx.coroutines.selects.SelectInstance;

/**
 * The job state machine: new (lazy) or active, then completing while its children finish, then
 * completed with a value or a CompletedExceptionally. A cancelled job is cancelling until its body
 * and its children are done. The monitor of the job guards its state; handlers run outside it.
 */
public class JobSupport implements ChildJob, ParentJob {
    /**
     * The phases only move forward, NEW to ACTIVE to COMPLETING to COMPLETED; a cancelled job
     * keeps its phase and sets rootCause.
     */
    private static final int NEW = 0;
    private static final int ACTIVE = 1;
    private static final int COMPLETING = 2;
    private static final int COMPLETED = 3;

    /**
     * Used by tryFinish to swap out the parent handle atomically, so only one caller gets the real
     * handle to dispose.
     */
    public static final AtomicReferenceFieldUpdater handleUpdater =
            AtomicReferenceFieldUpdater.newUpdater(JobSupport.class, Object.class, "parentHandle");

    /**
     * The parent's ChildHandle, or NonDisposableHandle when there is no parent or the job has
     * completed; null only during initParentJob.
     */
    private volatile Object parentHandle;
    private int phase;
    // The first failure or cancellation cause; null while the job is neither.
    private Throwable rootCause;
    // What the job completes with once its children are done.
    private Object proposedUpdate;
    /**
     * Written once by tryFinish; volatile so completion handlers and registerSelect can read it
     * without the lock.
     */
    private volatile Object state;
    /**
     * Nodes leave this list when they fire or are disposed.
     */
    private final List<Node> handlers = new ArrayList<>();
    private final List<ChildHandleNodeImpl> children = new ArrayList<>();

    /**
     * false makes a lazy job that waits in NEW until start().
     */
    public JobSupport(boolean active) {
        this.phase = active ? ACTIVE : NEW;
    }

    /** Makes this job a child of parent, starting the parent if it is lazy. */
    public final void initParentJob(Job parent) {
        if (parent == null) {
            // With no parent, cancelParent treats the job as a root.
            parentHandle = NonDisposableHandle.INSTANCE;
            return;
        }
        // Starts a lazy parent so that it is active to take the child.
        parent.start();
        ChildHandle handle = parent.attachChild(this);
        parentHandle = handle;
        // Attaching to a cancelled parent can cancel and complete this job at once, because
        // cancelImpl finishes a job that is not a Continuation. That completion's getAndSet found
        // no handle yet, so the handle is disposed here instead.
        if (isCompleted()) {
            handle.dispose();
            parentHandle = NonDisposableHandle.INSTANCE;
        }
    }

    /** True when a failure that a child hands up counts as handled here. */
    public boolean isRootCompleted() {
        // Default hook, returned by childCancelled after it takes a child's failure.
        return true;
    }

    /** True when cancelling completes the job at once instead of waiting for a body to finish. */
    public boolean handlesException() {
        // Default hook: cancelling a running Continuation waits for its body unless this returns
        // true.
        return false;
    }

    /** A child failed with cause: true when this job takes it as handled. */
    public boolean childCancelled(Throwable cause) {
        // A child's cancellation is normal, so the parent stays active and reports it as handled.
        if (cause instanceof CancellationException) {
            return true;
        }
        // Any other failure cancels this job with the child's cause.
        return cancelImpl(cause) && isRootCompleted();
    }

    /** Called with a failure that no parent took; true when it was handled here. */
    public boolean handleJobException(Throwable exception) {
        // Default hook for a failure that no parent took; false leaves it unhandled.
        return false;
    }

    /** Moves the job to completing with update; false when it is already completing or complete. */
    public final boolean makeCompleting(Object update) {
        // Only a CompletedExceptionally update carries a cause; a plain value gives null.
        Throwable cause = update instanceof CompletedExceptionally ? ((CompletedExceptionally) update).cause : null;
        boolean first;
        synchronized (this) {
            // The first completion wins; later calls change nothing and return false.
            if (phase == COMPLETING || phase == COMPLETED) {
                return false;
            }
            phase = COMPLETING;
            proposedUpdate = update;
            // An earlier cancel keeps its cause, and this update's cause is not notified again.
            first = cause != null && rootCause == null;
            if (first) {
                rootCause = cause;
            }
        }
        if (first) {
            // Runs outside the lock because handlers and children may call back into this job.
            notifyCancelling(cause);
        }
        tryFinish();
        return true;
    }

    /**
     * Starts a lazy job, returns the value at once if already completed (throwing a failure), and
     * otherwise suspends.
     */
    public final Object awaitInternal(ContinuationImpl continuation) {
        start();
        if (isCompleted()) {
            return valueOf(state);
        }
        return suspendUntilCompleted(continuation, true);
    }

    @Override
    public final Object join(Continuation<? super Unit> continuation) {
        // Like await but resumes with Unit whatever the outcome.
        start();
        if (isCompleted()) {
            return Unit.INSTANCE;
        }
        return suspendUntilCompleted(continuation, false);
    }

    /**
     * Returns false when the job is already completing or complete.
     */
    public boolean complete(Object value) {
        return makeCompleting(value);
    }

    public boolean completeExceptionally(Throwable exception) {
        return makeCompleting(new CompletedExceptionally(false, exception));
    }

    /**
     * Fails while the job is not completed; a failed state is thrown, not returned.
     */
    public final Object getCompleted() {
        if (!isCompleted()) {
            throw new IllegalStateException("This job has not completed yet");
        }
        return valueOf(state);
    }

    public final Throwable getCompletionExceptionOrNull() {
        if (!isCompleted()) {
            throw new IllegalStateException("This job has not completed yet");
        }
        // null for a normal completion.
        return causeOf(state);
    }

    public final SelectClause1 getOnAwait() {
        // Maps the state the select receives to its value, throwing a failure.
        Function3<Object, Object, Object, Object> result = (job, param, value) -> valueOf(value);
        // Registration waits for completion with the value.
        return new SelectClause1Impl(this, (Function3<Object, SelectInstance<?>, Object, Unit>) (job, select, param) -> registerSelect(select, true), result, null);
    }

    @Override
    public final SelectClause0 getOnJoin() {
        // Registration waits for completion and delivers Unit.
        return new SelectClause0Impl(this, (Function3<Object, SelectInstance<?>, Object, Unit>) (job, select, param) -> registerSelect(select, false), null);
    }

    @Override
    public boolean start() {
        synchronized (this) {
            if (phase != NEW) {
                return false;
            }
            phase = ACTIVE;
        }
        return true;
    }

    @Override
    public final boolean isActive() {
        synchronized (this) {
            // A job stops counting as active as soon as a cause is recorded, even while it still
            // waits for its body or children.
            return (phase == ACTIVE || phase == COMPLETING) && rootCause == null;
        }
    }

    @Override
    public final boolean isCompleted() {
        synchronized (this) {
            return phase == COMPLETED;
        }
    }

    @Override
    public final boolean isCancelled() {
        synchronized (this) {
            // Also true after a failure given to makeCompleting, since that records rootCause too.
            return rootCause != null;
        }
    }

    @Override
    public final CancellationException getCancellationException() {
        synchronized (this) {
            if (rootCause != null) {
                // A cancelled or failed job reports its cause, wrapped unless it already is a
                // CancellationException.
                return cancellation("Job was cancelled", rootCause);
            }
            if (phase == COMPLETED) {
                return new CancellationException("Job has completed normally");
            }
        }
        // Reached only by a job that has neither a cause nor completed.
        throw new IllegalStateException("Job is still active: " + this);
    }

    @Override
    public final CancellationException getChildJobCancellationCause() {
        synchronized (this) {
            // With no cause recorded, this gives an exception whose cause is null.
            return cancellation("Parent job is cancelling", rootCause);
        }
    }

    @Override
    public final void parentCancelled(ParentJob parentJob) {
        // The cause arrives as a CancellationException, so when the child reports it upward,
        // childCancelled takes it as handled and does not cancel again.
        cancelImpl(parentJob.getChildJobCancellationCause());
    }

    @Override
    public final void cancel(CancellationException cause) {
        // A null cause becomes a plain cancellation.
        cancelImpl(cause != null ? cause : new CancellationException("Job was cancelled"));
    }

    public final void cancel() {
        cancel((CancellationException) null);
    }

    public final boolean cancel(Throwable cause) {
        // Returns false only when the job has already completed.
        return cancelImpl(cause != null ? cause : new CancellationException("Job was cancelled"));
    }

    @Override
    public final Job getParent() {
        Object handle = parentHandle;
        // Returns null for NonDisposableHandle or before a parent is set.
        return handle instanceof ChildHandle ? ((ChildHandle) handle).getParent() : null;
    }

    @Override
    public final Sequence<Job> getChildren() {
        // Copied under the lock, so the sequence is safe to walk but does not see later changes.
        List<Job> jobs = new ArrayList<>();
        synchronized (this) {
            for (ChildHandleNodeImpl child : children) {
                jobs.add(child.childJob);
            }
        }
        return SequencesKt.asSequence(jobs.iterator());
    }

    @Override
    public final ChildHandle attachChild(ChildJob child) {
        ChildHandleNodeImpl node = new ChildHandleNodeImpl(this, child);
        boolean cancelled;
        boolean completed;
        synchronized (this) {
            // A completed parent takes no child and hands back a no-op handle; a cancelling one
            // still adds it.
            cancelled = rootCause != null;
            completed = phase == COMPLETED;
            if (!completed) {
                children.add(node);
            }
        }
        if (cancelled) {
            // Cancelled outside the lock, because the child may complete and call back.
            child.parentCancelled(this);
        }
        return completed ? NonDisposableHandle.INSTANCE : node;
    }

    /**
     * Called through ChildHandleNodeImpl.dispose.
     */
    final void removeChild(ChildHandleNodeImpl node) {
        synchronized (this) {
            children.remove(node);
        }
    }

    @Override
    public final DisposableHandle invokeOnCompletion(Function1<? super Throwable, Unit> handler) {
        // Waits for full completion and runs the handler at once if the job is already done.
        return invokeOnCompletion(false, true, handler);
    }

    @Override
    public final DisposableHandle invokeOnCompletion(boolean onCancelling, boolean invokeImmediately, Function1<? super Throwable, Unit> handler) {
        Throwable cause;
        synchronized (this) {
            // The handler is stored unless the job has completed, or it wants cancellation and a
            // cause is already recorded.
            if (phase != COMPLETED && !(onCancelling && rootCause != null)) {
                Node node = new Node(this, onCancelling, handler);
                handlers.add(node);
                return node;
            }
            // A job that is cancelling but not completed passes rootCause; a completed one passes
            // its final cause, null on success.
            cause = phase == COMPLETED ? causeOf(state) : rootCause;
        }
        if (invokeImmediately) {
            handler.invoke(cause);
        }
        return NonDisposableHandle.INSTANCE;
    }

    @Override
    public final Job plus(Job other) {
        // Adding a Job to a Job keeps only the other one, since both use Job.Key.
        return other;
    }

    @Override
    public final CoroutineContext.Key<?> getKey() {
        return Job.Key;
    }

    @Override
    public final <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        // The job is its own context element under Job.Key, so these use the interface defaults.
        return Job.DefaultImpls.get(this, key);
    }

    @Override
    public final <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        return Job.DefaultImpls.fold(this, initial, operation);
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        return Job.DefaultImpls.minusKey(this, key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return Job.DefaultImpls.plus(this, context);
    }

    private boolean cancelImpl(Throwable cause) {
        boolean finishNow;
        synchronized (this) {
            // Cancelling a completed job does nothing and returns false.
            if (phase == COMPLETED) {
                return false;
            }
            if (rootCause != null) {
                // Already cancelling: the first cause stays and true is returned.
                return true;
            }
            rootCause = cause;
            // A job with no running body has nothing to wait for.
            finishNow = phase == NEW || handlesException() || !(this instanceof Continuation);
        }
        // Handlers and children are told before completion starts.
        notifyCancelling(cause);
        if (finishNow) {
            makeCompleting(new CompletedExceptionally(false, cause));
        }
        return true;
    }

    private void notifyCancelling(Throwable cause) {
        // Only the cancelling handlers fire now and are removed so they run once; the rest wait
        // for completion.
        List<Node> fire = new ArrayList<>();
        List<ChildHandleNodeImpl> kids;
        synchronized (this) {
            for (Node node : handlers) {
                if (node.onCancelling) {
                    fire.add(node);
                }
            }
            handlers.removeAll(fire);
            // The snapshot lets children be cancelled outside the lock.
            kids = new ArrayList<>(children);
        }
        for (Node node : fire) {
            node.invoke(cause);
        }
        for (ChildHandleNodeImpl child : kids) {
            child.childJob.parentCancelled(this);
        }
        cancelParent(cause);
    }

    private boolean cancelParent(Throwable cause) {
        // A cancellation counts as handled whether or not a parent exists.
        boolean isCancellation = cause instanceof CancellationException;
        Object handle = parentHandle;
        // A root job reports only whether the cause was a cancellation.
        if (!(handle instanceof ChildHandle) || handle == NonDisposableHandle.INSTANCE) {
            return isCancellation;
        }
        return ((ChildHandle) handle).childCancelled(cause) || isCancellation;
    }

    /** Completes the job once no child is left running; else waits for the first one still running. */
    private void tryFinish() {
        Job running = null;
        synchronized (this) {
            // Returns unless makeCompleting has run and no earlier call has finished.
            if (phase != COMPLETING) {
                return;
            }
            for (ChildHandleNodeImpl child : children) {
                if (!child.childJob.isCompleted()) {
                    running = child.childJob;
                    break;
                }
            }
        }
        // Waits for the first running child; its completion re-runs tryFinish, so children are
        // awaited one after another.
        if (running != null) {
            running.invokeOnCompletion(false, true, cause -> {
                tryFinish();
                return Unit.INSTANCE;
            });
            return;
        }
        Object update;
        Throwable cause;
        synchronized (this) {
            update = proposedUpdate;
            cause = rootCause;
        }
        // A cancelled job whose body returned a value still completes with rootCause, so the value
        // is replaced.
        if (cause != null && !(update instanceof CompletedExceptionally && ((CompletedExceptionally) update).cause == cause)) {
            update = new CompletedExceptionally(false, cause);
        }
        // A real failure is marked handled when the parent took it or handleJobException did;
        // update is a CompletedExceptionally here because cause is non-null.
        if (cause != null && !(cause instanceof CancellationException) && (cancelParent(cause) || handleJobException(cause))) {
            ((CompletedExceptionally) update).handled = true;
        }
        List<Node> fire;
        synchronized (this) {
            // Another tryFinish may already have finished the job.
            if (phase != COMPLETING) {
                return;
            }
            state = update;
            phase = COMPLETED;
            proposedUpdate = null;
            fire = new ArrayList<>(handlers);
            handlers.clear();
        }
        // Detaches this job from its parent's child list, at most once.
        Object handle = handleUpdater.getAndSet(this, NonDisposableHandle.INSTANCE);
        if (handle instanceof DisposableHandle) {
            ((DisposableHandle) handle).dispose();
        }
        for (Node node : fire) {
            // Handlers get rootCause, null on normal completion.
            node.invoke(cause);
        }
    }

    private Object suspendUntilCompleted(Continuation continuation, boolean withValue) {
        // Suspends the caller on a cancellable continuation of the caller's own dispatcher.
        CancellableContinuationImpl cont = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), DispatchedTaskKt.MODE_CANCELLABLE);
        cont.initCancellability();
        // Resumes from the final state: join gets Unit, await gets the value or the failure.
        DisposableHandle handle = invokeOnCompletion(cause -> {
            Object value = state;
            if (!withValue) {
                cont.resumeWith(Unit.INSTANCE);
            } else if (value instanceof CompletedExceptionally) {
                cont.resumeWith(ResultKt.createFailure(((CompletedExceptionally) value).cause));
            } else {
                cont.resumeWith(value);
            }
            return Unit.INSTANCE;
        });
        // If the waiter is cancelled first, its completion handler is removed.
        cont.invokeOnCancellation(cause -> {
            handle.dispose();
            return Unit.INSTANCE;
        });
        return cont.getResult();
    }

    private Unit registerSelect(SelectInstance<?> select, boolean withValue) {
        if (isCompleted()) {
            // A completed job selects during registration; otherwise the completion handler tries
            // to select later.
            select.selectInRegistrationPhase(withValue ? state : Unit.INSTANCE);
        } else {
            select.disposeOnCompletion(invokeOnCompletion(cause -> {
                select.trySelect(this, withValue ? state : Unit.INSTANCE);
                return Unit.INSTANCE;
            }));
        }
        return Unit.INSTANCE;
    }

    /** A completed state's value, or its failure thrown. */
    private static Object valueOf(Object value) {
        if (value instanceof CompletedExceptionally) {
            // Throws the stored cause unchecked, whatever its type.
            throw JobSupport.<RuntimeException>sneakyThrow(((CompletedExceptionally) value).cause);
        }
        return value;
    }

    private static Throwable causeOf(Object value) {
        return value instanceof CompletedExceptionally ? ((CompletedExceptionally) value).cause : null;
    }

    private static CancellationException cancellation(String message, Throwable cause) {
        // An existing CancellationException is reused; any other cause is wrapped.
        if (cause instanceof CancellationException) {
            return (CancellationException) cause;
        }
        CancellationException exception = new CancellationException(message);
        exception.initCause(cause);
        return exception;
    }

    /**
     * The unchecked cast lets checked exceptions be thrown without declaring them.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /** A completion handler; handlers with onCancelling run as soon as the job starts cancelling. */
    private static final class Node implements DisposableHandle {
        final JobSupport job;
        final boolean onCancelling;
        final Function1<? super Throwable, Unit> handler;

        Node(JobSupport job, boolean onCancelling, Function1<? super Throwable, Unit> handler) {
            this.job = job;
            this.onCancelling = onCancelling;
            this.handler = handler;
        }

        void invoke(Throwable cause) {
            try {
                // A failing handler is passed to the exception handling, so the loops that fire
                // handlers go on to the next one.
                handler.invoke(cause);
            } catch (Throwable error) {
                ExceptionHandling.handleCoroutineException(job, error);
            }
        }

        @Override
        public void dispose() {
            // Locks the job, since its monitor guards the handler list.
            synchronized (job) {
                job.handlers.remove(this);
            }
        }
    }
}
