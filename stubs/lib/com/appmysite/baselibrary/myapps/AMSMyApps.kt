// Stand-in for the base library's apps view (outside code): the user's apps, paged, in a grid or
// in a list, through androidx.paging's PagingDataAdapter.
package com.appmysite.baselibrary.myapps

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** One of the user's apps. */
class AMSMyAppModel(val id: Int, val name: String)

class AMSMyApps @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    private class Holder(val text: TextView) : ViewHolder(text)

    val appsAdapter: PagingDataAdapter<AMSMyAppModel, *> = object : PagingDataAdapter<AMSMyAppModel, Holder>(object : DiffUtil.ItemCallback<AMSMyAppModel>() {
        override fun areItemsTheSame(oldItem: AMSMyAppModel, newItem: AMSMyAppModel) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: AMSMyAppModel, newItem: AMSMyAppModel) = oldItem.name == newItem.name
    }) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, (96 * resources.displayMetrics.density).toInt())
            setPadding(32, 32, 32, 32)
        })

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.text.text = getItem(position)?.name
        }
    }

    init {
        adapter = appsAdapter
    }

    suspend fun updateGridView(apps: PagingData<AMSMyAppModel>) {
        layoutManager = GridLayoutManager(context, 2)
        appsAdapter.submitData(apps)
    }

    suspend fun updateListView(apps: PagingData<AMSMyAppModel>) {
        layoutManager = LinearLayoutManager(context)
        appsAdapter.submitData(apps)
    }
}
