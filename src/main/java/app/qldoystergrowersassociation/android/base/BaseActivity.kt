/*
 * Gives each subclass a coroutine scope built on a main-looper handler and a default-network
 * callback, both living from onCreate to onDestroy. When a network becomes available after one was
 * lost, onNetworkReconnected runs on that scope, and by default it calls each entry of
 * networkListeners. composable turns a Java composable body into Compose content.
 */
package app.qldoystergrowersassociation.android.base

import android.net.ConnectivityManager
import android.net.Network
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.fragment.app.FragmentActivity
import coroutines.SupervisorJobImpl
import handlers.HandlerContext
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/** The activities' base: the screen's coroutine scope on the main looper, and the network watch. */
open class BaseActivity : FragmentActivity() {
    val screenScope = CoroutineScope(SupervisorJobImpl(null) + HandlerContext(Handler(Looper.getMainLooper())))

    /** Screens that redraw when the network comes back. */
    val networkListeners: MutableList<() -> Unit> = CopyOnWriteArrayList()

    private val connectivity get() = getSystemService(ConnectivityManager::class.java)!!

    /**
     * The first onAvailable after registering finds lost false, so reconnect work runs only after
     * an onLost.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        private var lost = false

        override fun onLost(network: Network) {
            lost = true
        }

        override fun onAvailable(network: Network) {
            if (lost) {
                lost = false
                // Network callbacks arrive off the main thread, so the work is launched on
                // screenScope.
                screenScope.launch { onNetworkReconnected() }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        connectivity.registerDefaultNetworkCallback(networkCallback)
    }

    override fun onDestroy() {
        connectivity.unregisterNetworkCallback(networkCallback)
        // Cancelled before super.onDestroy, so no launched block outlives the activity.
        screenScope.cancel()
        super.onDestroy()
    }

    /**
     * True when any default network exists, even one without working internet.
     */
    fun isOnline(): Boolean = connectivity.activeNetwork != null

    open fun onNetworkReconnected() {
        // The copy-on-write list lets a listener remove itself while this loop runs.
        networkListeners.forEach { it() }
    }
}

/** A composable body written in Java (a Function2 of Composer and changed flags) as Compose content. */
@Suppress("UNCHECKED_CAST")
fun composable(key: Int, body: Function2<*, *, *>): @Composable () -> Unit =
    composableLambdaInstance(key, true, body) as @Composable () -> Unit
