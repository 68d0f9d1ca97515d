/*
 * Shows a checkout field's options as text rows in a RecyclerView and passes the tapped option to
 * onChoose. updateItems swaps the whole list and rebinds every row.
 */
package app.factory

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.qldoystergrowersassociation.android.network.models.checkoutFields.MultipleOptionData

/** The options of a checkout field, one row each; tapping a row chooses it. */
class MultipleOptionAdapter(
    private var items: ArrayList<MultipleOptionData>,
    private val onChoose: (MultipleOptionData) -> Unit,
) : RecyclerView.Adapter<MultipleOptionAdapter.Holder>() {
    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    fun updateItems(items: ArrayList<MultipleOptionData>) {
        /**
         * The given list is held as it is, not copied.
         */
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(TextView(parent.context).apply { setPadding(24, 24, 24, 24) })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.text.text = item.name
        // The listener captures the item bound now, so a recycled row reports the item of its
        // latest binding.
        holder.text.setOnClickListener { onChoose(item) }
    }
}
