/*
 * Checks the My apps screen against two stub pages. The first page of 12 shows in a grid, and the
 * switch turns it into a list without fetching page 2. Scrolling to the end then loads page 2,
 * bringing the total to 19.
 */
package app.qldoystergrowersassociation.android

import androidx.recyclerview.widget.GridLayoutManager
import app.norretro.NorreTroManager
import app.qldoystergrowersassociation.android.TestUi.until
import app.qldoystergrowersassociation.android.ui.activities.MainActivity
import app.ui.compose.MyAppsFragment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MyAppsTest {
    /**
     * Serves /apps/1 and /apps/2 from stub files read relative to the working directory.
     */
    private val data = listOf("apps/1", "apps/2").associate { "/$it" to File("stubs/server/data/$it.json").readText() }

    @Test
    fun appsShowInAGridThenAListAndScrollingLoadsTheNextPage() = TestUi.store(data).use { server ->
        NorreTroManager.prepare(NorreTroManager(RuntimeEnvironment.getApplication()))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = MyAppsFragment()
        main.open(fragment)
        // The screen must show exactly the first page's 12 apps before anything else is checked.
        assertTrue(until { fragment.view != null && fragment.binding.amsMyApp.appsAdapter.itemCount == 12 })
        val apps = fragment.binding.amsMyApp
        assertTrue(apps.layoutManager is GridLayoutManager)
        assertEquals("Oyster Farm Log", apps.appsAdapter.snapshot().items.first().name)

        fragment.binding.switchView.performClick()
        assertTrue(until { apps.layoutManager !is GridLayoutManager && apps.childCount > 0 })
        assertEquals(12, apps.appsAdapter.itemCount)
        // Reads every recorded request path; none may be for page 2 yet, so switching the layout
        // alone must not trigger a load.
        assertFalse("/apps/2" in List(server.requestCount) { server.takeRequest().path })

        TestUi.frames(30)
        // Showing position 11, the last loaded item, lets Paging fetch page 2, which adds 7 apps
        // to reach 19.
        apps.scrollToPosition(11)
        assertTrue(until { apps.appsAdapter.itemCount == 19 })
        assertEquals("Estuary Alerts", apps.appsAdapter.snapshot().items.last().name)
    }
}
