/*
 * Shows the billing rows in a ComposeView above a CheckoutFormView, both in one vertical
 * LinearLayout. Creating the view launches two coroutines on the activity's screenScope, the view
 * model's load and the form's build from the repository's checkout fields, and they finish in no
 * fixed order. displayUi wraps five Java row lambdas, each given this fragment and one view model
 * value, and invokes them in turn.
 */
package app.ui.compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.factory.AppViewModelFactory
import app.qldoystergrowersassociation.android.base.BaseActivity
import kotlinx.coroutines.launch
import repository.BillingRepository
import viewmodel.BillingViewModel

/** The billing details of the order, with the checkout form under them. */
class BillingDetailsFragmentCompose : Fragment() {
    /**
     * JvmField makes it a plain public field for Java; toLong keeps the bits of the packed color
     * value.
     */
    @JvmField
    var textColor: Long = Color(0xFF1B3A4B).value.toLong()

    private val viewModel by lazy {
        ViewModelProvider(this, AppViewModelFactory(BillingRepository(requireContext()), null))[BillingViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val form = CheckoutFormView(requireContext())
        // These coroutines belong to the activity's scope and end with its onDestroy, not with
        // this view.
        val scope = (requireActivity() as BaseActivity).screenScope
        scope.launch { viewModel.load() }
        scope.launch { FocusChangeHandler(form).build(viewModel.repository.checkoutFields()) }
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(ComposeView(context).apply { setContent { displayUi() } })
            addView(form)
        }
    }

    @Composable
    fun displayUi() {
        // The list order is the order on screen: title, label, amount, note, total.
        val rows = listOf(
            BillingDetailsTitleLambda(this, viewModel.title),
            BillingDetailsLabelLambda(this, viewModel.label),
            BillingDetailsAmountLambda(this, viewModel.amount),
            BillingDetailsNoteLambda(this, viewModel.note),
            BillingDetailsTotalLambda(this, viewModel.total),
        )
        Column(Modifier.padding(16.dp)) {
            for (row in rows) rememberComposableLambda(ROW_KEY, true, row).invoke(currentComposer, 0)
        }
    }

    private companion object {
        const val ROW_KEY = 0x42494c4c
    }
}
