/*
 * Shows the view model's paged apps through MyAppsPagingCollector in a mode that the switch flips.
 * The binding is held only between onCreateView and onDestroyView. Each call to show cancels the
 * running collection before it starts a new one on the activity's screenScope.
 */
package app.ui.compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagingData
import app.factory.AppViewModelFactory
import app.qldoystergrowersassociation.android.R
import app.qldoystergrowersassociation.android.base.BaseActivity
import app.qldoystergrowersassociation.android.databinding.FragmentMyAppsBinding
import com.appmysite.baselibrary.myapps.AMSMyAppModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import repository.MyAppsRepository
import viewmodel.MyAppsViewModel

/** The user's apps, in a grid first; the switch shows them in a list and back. */
class MyAppsFragment : Fragment() {
    private var viewBinding: FragmentMyAppsBinding? = null
    private var collecting: Job? = null
    private val viewModel by lazy {
        ViewModelProvider(this, AppViewModelFactory(MyAppsRepository(requireContext()), null))[MyAppsViewModel::class.java]
    }

    /**
     * Throws outside the view's lifetime, when viewBinding is null.
     */
    val binding: FragmentMyAppsBinding get() = viewBinding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentMyAppsBinding.inflate(inflater, container, false).also { viewBinding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Local to this view, so a recreated view starts again at mode 0.
        var mode = 0
        show(mode)
        binding.switchView.setOnClickListener {
            // 1 - mode flips 0 to 1 and 1 to 0; the label then names the mode the next tap gives.
            mode = 1 - mode
            binding.switchView.setText(if (mode == 0) R.string.show_list else R.string.show_grid)
            show(mode)
        }
    }

    /** Collects the apps into the grid (mode 0) or the list (mode 1). */
    @Suppress("UNCHECKED_CAST")
    private fun show(mode: Int) {
        // Only one collection runs, so an earlier mode does not keep delivering pages.
        collecting?.cancel()
        collecting = (requireActivity() as BaseActivity).screenScope.launch {
            viewModel.apps.collect(MyAppsPagingCollector(this@MyAppsFragment, mode) as FlowCollector<PagingData<AMSMyAppModel>>)
        }
    }

    override fun onDestroyView() {
        // Stopped before the binding is cleared, so no collection runs after the view is gone.
        collecting?.cancel()
        viewBinding = null
        super.onDestroyView()
    }
}
