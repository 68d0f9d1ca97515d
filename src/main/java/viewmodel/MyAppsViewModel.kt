/*
 * Exposes the user's apps as a Paging flow. The Pager asks a new MyAppsPagingSource for pages, and
 * the source fetches each page by its store page number.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.appmysite.baselibrary.myapps.AMSMyAppModel
import kotlinx.coroutines.flow.Flow
import repository.MyAppsRepository

class MyAppsViewModel(val repository: MyAppsRepository) : ViewModel() {
    val apps: Flow<PagingData<AMSMyAppModel>> =
        Pager(PagingConfig(pageSize = 12, prefetchDistance = 2, initialLoadSize = 12)) { MyAppsPagingSource(repository) }
            .flow
}

/** Pages of the user's apps, keyed by the store's page number. */
class MyAppsPagingSource(private val repository: MyAppsRepository) : PagingSource<Int, AMSMyAppModel>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, AMSMyAppModel> {
        // Paging gives a null key on the first load, so the first request is page 1.
        val page = params.key ?: 1
        return try {
            val (apps, next) = repository.page(page)
            // Example: page 2 with next true gives prevKey 1 and nextKey 3; page 1 has no prevKey,
            // and next false ends the list.
            LoadResult.Page(apps, if (page > 1) page - 1 else null, if (next) page + 1 else null)
        } catch (e: Exception) {
            // A failed request becomes an Error result that Paging shows in its load state.
            LoadResult.Error(e)
        }
    }

    /**
     * A null refresh key makes a refresh start again from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, AMSMyAppModel>): Int? = null
}
