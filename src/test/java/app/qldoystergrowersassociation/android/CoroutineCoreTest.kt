/*
 * Exercises the coroutine building blocks in coroutines and handlers: deferred values, completable
 * and supervisor jobs, a coroutine that starts on demand, exception reporting and the Handler
 * dispatcher. Failures that reach the CoroutineExceptionHandler are collected in reported, so each
 * test can assert which error surfaced and how often.
 */
package app.qldoystergrowersassociation.android

import android.os.Handler
import android.os.Looper
import coroutines.CompletableDeferredImpl
import coroutines.CompletableJobImpl
import coroutines.HandlerCoroutine
import coroutines.RunBlockCoroutine
import coroutines.SupervisorJobImpl
import handlers.HandlerContext
import java.io.IOException
import java.time.Duration
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CoroutineCoreTest {
    /**
     * Collects every throwable the context handler receives; tests take entries out, so a stray
     * report remains as an extra one.
     */
    private val reported = mutableListOf<Throwable>()
    private val handler = CoroutineExceptionHandler { _, e -> reported += e }

    /**
     * A suspend lambda with a receiver is a Function2 of receiver and continuation at run time,
     * which is the raw form RunBlockCoroutine takes.
     */
    @Suppress("UNCHECKED_CAST")
    private fun block(body: suspend CoroutineScope.() -> Unit) = body as Function2<Any?, Any?, Any?>

    @Test
    fun deferredIsAwaitedWithItsValueOrItsFailure() = runBlocking {
        val done = CompletableDeferredImpl(true)
        // The launched child runs only when await suspends the runBlocking coroutine, so await
        // then sees the completed value.
        launch { done.complete("oysters") }
        assertEquals("oysters", done.await())
        val failed = CompletableDeferredImpl(true)
        assertTrue(failed.completeExceptionally(IOException("down")))
        // Awaiting a failed deferred rethrows its failure; the inner runBlocking gives
        // assertThrows a plain call to catch.
        assertEquals("down", assertThrows(IOException::class.java) { runBlocking { failed.await() } }.message)
        assertSame(IOException::class.java, failed.completionExceptionOrNull!!.javaClass)
    }

    @Test
    fun completableJobCompletesAndReadsItsAncestors() {
        val job = CompletableJobImpl(null)
        assertTrue(job.complete())
        assertTrue(job.isCompleted && !job.isCancelled)
        // A job without a parent reports false here even though it has completed itself.
        assertFalse(job.isRootCompleted())
        val root = CompletableDeferredImpl(true)
        // The result depends on the top of the ancestor chain: a chain reaching a deferred gives
        // true, one ending in null gives false.
        assertTrue(CompletableJobImpl(CompletableJobImpl(root)).isRootCompleted())
        assertFalse(CompletableJobImpl(CompletableJobImpl(null)).isRootCompleted())
    }

    @Test
    fun failingChildCancelsItsParentUnlessItIsASupervisor() {
        // The same steps run against a plain job and a supervisor; only the expected cancellation
        // differs.
        for (parent in listOf(CompletableJobImpl(null), SupervisorJobImpl(null))) {
            // Unconfined runs both launches at once on this thread, so the failure has spread
            // before the assertions, and the handler in the scope receives it.
            val scope = CoroutineScope(parent + Dispatchers.Unconfined + handler)
            val sibling = scope.launch { awaitCancellation() }
            scope.launch { throw IOException("bad batch") }
            val supervisor = parent is SupervisorJobImpl
            assertEquals(!supervisor, parent.isCancelled)
            assertEquals(!supervisor, sibling.isCancelled)
            // removeAt(0) empties reported on each pass, so the second pass checks its own report.
            assertEquals("bad batch", reported.removeAt(0).message)
        }
    }

    @Test
    fun runBlockCoroutineRunsOnlyOnceStarted() {
        var ran = false
        // The body must not run until start, and Unconfined then runs it on the calling thread, so
        // it has finished when start returns.
        val coroutine = RunBlockCoroutine(Dispatchers.Unconfined, block { ran = true })
        assertFalse(ran || coroutine.isActive)
        assertTrue(coroutine.start())
        assertTrue(ran && coroutine.isCompleted)

        // This dispatcher throws on every dispatch, to show what start does when the body cannot
        // be scheduled.
        val refusing = object : CoroutineDispatcher() {
            override fun dispatch(context: CoroutineContext, block: Runnable) = throw IllegalStateException("refused")
        }
        val failing = RunBlockCoroutine(refusing + handler, block { })
        // start must rethrow the dispatch failure, leave the coroutine completed and cancelled,
        // and report the failure once to the context's handler.
        assertEquals("refused", assertThrows(IllegalStateException::class.java) { failing.start() }.message)
        assertTrue(failing.isCompleted && failing.isCancelled)
        assertEquals("refused", reported.single().message)
    }

    @Test
    fun handlerCoroutineReportsToTheContextHandler() {
        // Resuming with a failure must hand the exception to the CoroutineExceptionHandler in the
        // context.
        HandlerCoroutine(handler, true).resumeWith(Result.failure<Unit>(IOException("spoiled")))
        assertEquals("spoiled", reported.single().message)

        val uncaught = mutableListOf<Throwable>()
        val thread = Thread.currentThread()
        val previous = thread.uncaughtExceptionHandler
        // A handler that throws escapes to the thread's uncaught handler; that handler is swapped
        // here to capture it and restored in finally for later tests.
        thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> uncaught += e }
        try {
            val throwing = CoroutineExceptionHandler { _, _ -> throw IllegalStateException("handler broke") }
            HandlerCoroutine(throwing, true).resumeWith(Result.failure<Unit>(IOException("spoiled")))
        } finally {
            thread.uncaughtExceptionHandler = previous
        }
        // The uncaught error keeps the handler's exception as its cause and the original failure
        // as suppressed, so neither is lost.
        val wrapped = uncaught.single()
        assertEquals("handler broke", wrapped.cause!!.message)
        assertEquals("spoiled", wrapped.suppressed.first().message)
    }

    @Test
    fun handlerContextRunsOnItsHandlerAndAfterDelays() {
        // Robolectric's main looper runs posted work only when the test idles it, so timing can be
        // stepped millisecond by millisecond.
        val looper = shadowOf(Looper.getMainLooper())
        val context = HandlerContext(Handler(Looper.getMainLooper()))
        val log = mutableListOf<String>()
        context.dispatch(EmptyCoroutineContext, Runnable { log += "dispatched" })
        CoroutineScope(context).launch { delay(100); log += "delayed" }
        val timeout = context.invokeOnTimeout(50, Runnable { log += "timeout" }, EmptyCoroutineContext)
        // Nothing has run yet, not even the launch, whose start is itself posted to the handler.
        assertEquals(emptyList<String>(), log)
        // idle runs only what is due now: the dispatched block and the launch up to its delay,
        // while the 50 ms timeout and the 100 ms delay stay queued.
        looper.idle()
        assertEquals(listOf("dispatched"), log)
        // Disposing before 50 ms pass keeps the timeout from ever running.
        timeout.dispose()
        // At 99 ms the delay is still pending; one more millisecond reaches 100 ms and resumes it.
        looper.idleFor(Duration.ofMillis(99))
        assertEquals(listOf("dispatched"), log)
        looper.idleFor(Duration.ofMillis(1))
        assertEquals(listOf("dispatched", "delayed"), log)

        // The dispatcher must reject a parallelism of 0 and return itself for 1.
        assertThrows(IllegalArgumentException::class.java) { context.limitedParallelism(0) }
        assertSame(context, context.limitedParallelism(1))
    }
}
