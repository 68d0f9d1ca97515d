package repository

import android.content.Context
import base.StoreRepository
import com.appmysite.baselibrary.myapps.AMSMyAppModel

/** The user's apps, page by page, from the store. */
class MyAppsRepository(context: Context) : StoreRepository(context) {
    /** The apps of page number page (from 1), and whether a next page follows. */
    suspend fun page(page: Int): Pair<List<AMSMyAppModel>, Boolean> {
        val json = get("apps/$page")
        val apps = json.getJSONArray("apps")
        return List(apps.length()) { apps.getJSONObject(it).run { AMSMyAppModel(getInt("id"), getString("name")) } } to json.getBoolean("next")
    }
}
