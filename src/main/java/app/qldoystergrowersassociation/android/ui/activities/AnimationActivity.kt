/*
 * Starts the language clearing on the IO dispatcher. With a network, it shows the splash body and
 * starts the font download; without one, it marks the download failed and shows another body
 * variant. startDownload runs a JobStatusTimer while downloadFonts works, then opens MainActivity
 * and finishes. An exception sets failed, which brings up the retry actions. The composables open
 * and close their restart groups by hand.
 */
package app.qldoystergrowersassociation.android.ui.activities

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.norretro.NorreTroManager
import app.qldoystergrowersassociation.android.R
import app.qldoystergrowersassociation.android.base.BaseActivity
import app.qldoystergrowersassociation.android.base.composable
import app.ui.compose.ClearLanguageCoroutine
import coroutines.RunBlockCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import state.JobStatusState
import timers.JobStatusTimer
import ui.lambdas.ActivityContentLambda
import ui.lambdas.AnimationComposableLambda
import ui.lambdas.AnimationContentLambda
import ui.lambdas.FloatStateGetter

/**
 * The launcher: clears the language table, downloads the fonts while the download section counts
 * down, then opens MainActivity. A failed download, or no network at the start, offers a retry.
 */
class AnimationActivity : BaseActivity() {
    /**
     * Compose state, so content and actions redraw when it flips.
     */
    private val failed = mutableStateOf(false)
    private val progress = mutableFloatStateOf(0f)
    /**
     * Kept so a new download or onDestroy can cancel the running timer.
     */
    private var timer: JobStatusTimer? = null

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Launched as a child of screenScope with IO as its dispatcher, so onDestroy cancels it
        // too.
        screenScope.launch(Dispatchers.IO, block = ClearLanguageCoroutine(2, null) as suspend CoroutineScope.() -> Unit)
        if (isOnline()) {
            setContent(content = composable(BODY_KEY, AnimationComposableLambda(this, 1)))
            startDownload()
        } else {
            failed.value = true
            setContent(content = composable(BODY_KEY, AnimationComposableLambda(this, 3)))
        }
    }

    override fun onNetworkReconnected() {
        // Only a failed download restarts; one still running keeps failed false and is not started
        // twice.
        setContent(content = composable(BODY_KEY, AnimationComposableLambda(this, 9)))
        if (failed.value) startDownload()
    }

    override fun onDestroy() {
        timer?.cancel()
        super.onDestroy()
    }

    @Suppress("UNCHECKED_CAST")
    fun startDownload() {
        // Cleared first so the retry actions disappear while this attempt runs, unless content was
        // given enabled.
        failed.value = false
        // Starts at 0.1 so the bar shows at once; the callback handed to downloadFonts raises it
        // to 1.
        progress.floatValue = 0.1f
        // Cancelling the previous timer leaves only one counting down.
        timer?.cancel()
        timer = JobStatusTimer(DOWNLOAD_MILLIS, 1000).also { it.start() }
        val download: suspend CoroutineScope.() -> Unit = {
            try {
                NorreTroManager.getInstance(this@AnimationActivity).downloadFonts { progress.floatValue = 1f }
                startActivity(Intent(this@AnimationActivity, MainActivity::class.java))
                // finish takes the launcher off the back stack, so back from MainActivity does not
                // return here.
                finish()
            } catch (e: Exception) {
                failed.value = true
            } finally {
                // Stops the timer after success and failure alike.
                timer?.cancel()
            }
        }
        RunBlockCoroutine(screenScope.coroutineContext, download as Function2<Any?, Any?, Any?>).start()
    }

    /** The splash screen; enabled shows the retry actions whatever the download's state. */
    @Suppress("UNCHECKED_CAST")
    @NonRestartableComposable
    @Composable
    fun content(enabled: Boolean) {
        // endRestartGroup returns a scope only when state was read inside the group. updateScope
        // then registers ActivityContentLambda, built with the same enabled, as the block Compose
        // calls to recompose it.
        currentComposer.startRestartGroup(CONTENT_KEY)
        Column(Modifier.fillMaxSize().padding(24.dp), Arrangement.Center, Alignment.CenterHorizontally) {
            Text(getString(R.string.app_name))
            rememberComposableLambda(SECTION_KEY, true, AnimationComposableLambda(this@AnimationActivity, 0)).invoke(currentComposer, 0)
            // The retry actions show when enabled is true or the last attempt failed.
            if (enabled || failed.value) actions()
        }
        currentComposer.endRestartGroup()?.updateScope(ActivityContentLambda(this, enabled, 0, 0) as (Composer, Int) -> Unit)
    }

    /** The job status and the animated progress of the download. */
    @Suppress("UNCHECKED_CAST")
    @NonRestartableComposable
    @Composable
    fun downloadSection() {
        currentComposer.startRestartGroup(SECTION_KEY)
        // Animates between progress values, so the jump from 0.1 to 1 glides instead of snapping.
        val animated = animateFloatAsState(progress.floatValue, label = "download")
        Text(JobStatusState.status.value)
        LinearProgressIndicator((FloatStateGetter(animated, 0) as () -> Float)(), Modifier.padding(top = 12.dp))
        currentComposer.endRestartGroup()?.updateScope(AnimationContentLambda(this, 0, 0) as (Composer, Int) -> Unit)
    }

    /** The way to try again. */
    @Suppress("UNCHECKED_CAST")
    @NonRestartableComposable
    @Composable
    fun actions() {
        currentComposer.startRestartGroup(ACTIONS_KEY)
        Text(getString(R.string.download_failed), Modifier.padding(top = 24.dp))
        // Taps while offline do nothing; the retry then comes from onNetworkReconnected.
        Button(onClick = { if (isOnline()) startDownload() }) { Text(getString(R.string.try_again)) }
        currentComposer.endRestartGroup()?.updateScope(AnimationContentLambda(this, 0, 1) as (Composer, Int) -> Unit)
    }

    companion object {
        /**
         * The timer's total span: 120 000 ms, two minutes.
         */
        private const val DOWNLOAD_MILLIS = 120_000L
        /**
         * Each composable group has its own key, so Compose can tell the groups apart.
         */
        private const val BODY_KEY = 0x53504c41
        private const val CONTENT_KEY = 0x53504c42
        private const val SECTION_KEY = 0x53504c43
        private const val ACTIONS_KEY = 0x53504c44
    }
}
