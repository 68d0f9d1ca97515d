/*
 * Shows one product, taking its id from the fragment arguments that of() sets. The fragment's view
 * model loads the product in the activity's screen scope. Its status and product live data then
 * fill the status text, the title and the image pages of a ViewPager, which an inner adapter
 * backs. Title bar buttons open billing or toggle the product's bookmark. Each product update
 * posts a runnable to the root view and keeps its handle, so that onDestroyView can remove it
 * before it drops the binding.
 */
package app.ui.compose

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.factory.AppViewModelFactory
import app.qldoystergrowersassociation.android.R
import app.qldoystergrowersassociation.android.base.BaseActivity
import app.qldoystergrowersassociation.android.databinding.FragmentProductDetailsBinding
import app.qldoystergrowersassociation.android.ui.activities.MainActivity
import com.appmysite.baselibrary.titlebar.AMSTitleBar.RightButtonType
import kotlinx.coroutines.launch
import repository.BookmarkRepository
import repository.ProductDetailsRepository
import viewmodel.ProductDetailsViewModel

/** A product: its images page by page; the title bar goes to checkout or wishes it. */
class ProductDetailsFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the views are not kept after the view
     * is destroyed.
     */
    private var viewBinding: FragmentProductDetailsBinding? = null
    /**
     * Lazy so that requireContext runs only once the fragment is attached; keyed to this fragment,
     * so a recreated view reuses the same view model.
     */
    val viewModel by lazy {
        ViewModelProvider(this, AppViewModelFactory(ProductDetailsRepository(requireContext()), null))[ProductDetailsViewModel::class.java]
    }
    /**
     * Only the latest posted runnable is kept, so onDestroyView can remove only that one.
     */
    private var pending: Runnable? = null

    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    val binding: FragmentProductDetailsBinding get() = viewBinding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentProductDetailsBinding.inflate(inflater, container, false).also { viewBinding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val bookmarks = BookmarkRepository(requireContext())
        // requireArguments throws when no arguments were set; a missing key gives 0.
        val id = requireArguments().getInt(PRODUCT_ID)
        val images = ImagesAdapter()
        binding.viewPager.adapter = images
        binding.titleBar.setRightButtonSelected(RightButtonType.WISH, bookmarks.contains(id))
        // The button type's ordinal is looked up in RIGHT_BUTTON_CASES; case 1 opens billing, case
        // 2 toggles the wish, and any other value does nothing.
        binding.titleBar.setRightButtonListener { type ->
            when (TitleBarButtonTypeMap.RIGHT_BUTTON_CASES[type.ordinal]) {
                1 -> (requireActivity() as MainActivity).open(BillingDetailsFragmentCompose())
                // Uses the loaded product's id, or the argument id before loading ends; the
                // toggle's result becomes the selected state.
                2 -> binding.titleBar.setRightButtonSelected(RightButtonType.WISH, bookmarks.toggle(viewModel.product.value?.id ?: id))
            }
        }
        viewModel.statusFlag.observe(viewLifecycleOwner) { binding.status.text = getString(if (it) R.string.product_ready else R.string.loading) }
        viewModel.product.observe(viewLifecycleOwner) { product ->
            val shown = images.names.isNotEmpty()
            binding.name.text = getString(R.string.product_title, product.name, product.price)
            images.names = product.images
            images.notifyDataSetChanged()
            // shown is read before names is replaced, so the runnable gets 1 when an earlier
            // product had images and 0 on the first load.
            pending = ProductDetailsRunnable(this, if (shown) 1 else 0).also { binding.root.post(it) }
        }
        (requireActivity() as BaseActivity).screenScope.launch { viewModel.load(id) }
    }

    override fun onDestroyView() {
        // Must run before the binding is nulled, since the getter throws afterwards.
        binding.root.removeCallbacks(pending)
        viewBinding = null
        super.onDestroyView()
    }

    /** One page per product image; the images are placeholders captioned with their names. */
    private class ImagesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Replaced as a whole by the product observer, which then calls notifyDataSetChanged.
         */
        var names: List<String> = emptyList()

        override fun getItemCount() = names.size

        /**
         * Each page is a full-size centred TextView with the product image drawn above its
         * caption.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            TextView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                gravity = Gravity.CENTER
                setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.img_product, 0, 0)
            }
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = names[position]
        }
    }

    companion object {
        private const val PRODUCT_ID = "product_id"

        /**
         * Stores the id under PRODUCT_ID, where onViewCreated reads it back.
         */
        fun of(productId: Int) = ProductDetailsFragment().apply { arguments = bundleOf(PRODUCT_ID to productId) }
    }
}
