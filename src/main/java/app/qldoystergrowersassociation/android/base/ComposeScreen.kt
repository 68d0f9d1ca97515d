package app.qldoystergrowersassociation.android.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment

/** A screen whose content is a Java composable body, set again when the network comes back. */
abstract class ComposeScreen : Fragment() {
    protected val base get() = requireActivity() as BaseActivity

    /** The body to show: for the first view, or again after the network came back. */
    abstract fun body(reconnected: Boolean): Function2<*, *, *>

    private val reconnect = { (view as ComposeView?)?.setContent(composable(BODY_KEY, body(true))); Unit }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (view as ComposeView).setContent(composable(BODY_KEY, body(false)))
        base.networkListeners += reconnect
    }

    override fun onDestroyView() {
        base.networkListeners -= reconnect
        super.onDestroyView()
    }

    private companion object {
        const val BODY_KEY = 0x53435245
    }
}
