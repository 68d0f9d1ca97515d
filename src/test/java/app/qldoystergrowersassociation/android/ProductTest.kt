/*
 * Robolectric UI tests that serve stored product, billing and checkout JSON from a local server
 * and drive the app from its home list into a product's details. Each test gets its pager-ready
 * details screen from details(), then checks the product's name and price line, the status flag
 * and text and pager reset, or the title bar's wish toggle and cart navigation.
 */
package app.qldoystergrowersassociation.android

import android.os.Looper
import app.norretro.NorreTroManager
import app.qldoystergrowersassociation.android.TestUi.click
import app.qldoystergrowersassociation.android.TestUi.texts
import app.qldoystergrowersassociation.android.TestUi.until
import app.qldoystergrowersassociation.android.ui.activities.MainActivity
import app.ui.compose.BillingDetailsFragmentCompose
import app.ui.compose.ProductDetailsFragment
import com.appmysite.baselibrary.titlebar.AMSTitleBar.RightButtonType
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProductTest {
    /**
     * Maps each route, such as "/products/1", to the text of stubs/server/data/products/1.json, so
     * TestUi.store answers that path with that file.
     */
    private val data = listOf("products", "products/1", "products/2", "products/3", "billing", "checkout_fields")
        .associate { "/$it" to File("stubs/server/data/$it.json").readText() }
    /**
     * The home screen must show all three names before the first one can be clicked.
     */
    private val names = listOf("Sydney rock oysters", "Pacific oysters", "Native flat oysters")

    /**
     * Each test starts from a fresh NorreTroManager for the application, so state left by an
     * earlier test is not reused.
     */
    @Before
    fun reset() = NorreTroManager.prepare(NorreTroManager(RuntimeEnvironment.getApplication()))

    /**
     * The home list must have loaded before the click, and the details pager must have its three
     * pages before any test reads them.
     */
    private fun details(): Pair<MainActivity, ProductDetailsFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(until { texts(main.window.decorView).containsAll(names) })
        click(main.window.decorView, "Sydney rock oysters")
        // single() fails if the click left more than one fragment, or none.
        val fragment = main.supportFragmentManager.fragments.single() as ProductDetailsFragment
        assertTrue(until { fragment.binding.viewPager.adapter!!.itemCount == 3 })
        return main to fragment
    }

    @Test
    fun homeShowsACardPerProductThatOpensItsDetails() = TestUi.store(data).use {
        val (_, fragment) = details()
        assertEquals("Sydney rock oysters, $24 a dozen", fragment.binding.name.text.toString())
    }

    @Test
    fun shownProductRaisesTheFlagAndANewProductPagesBackToTheFirstImage() = TestUi.store(data).use {
        val (_, fragment) = details()
        // Lets the view model's work settle before the status flag is read.
        TestUi.frames()
        assertTrue(fragment.viewModel.statusFlag.value!!)
        assertEquals("Ready to order", fragment.binding.status.text.toString())
        val pager = fragment.binding.viewPager
        // Paging to the last page first shows that loading a new product resets the pager to page
        // 0.
        pager.setCurrentItem(2, false)
        runBlocking { fragment.viewModel.load(2) }
        // Two seconds of main-looper time lets the reload reach the pager.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(2, pager.adapter!!.itemCount)
        assertEquals(0, pager.currentItem)
    }

    @Test
    fun titleBarWishesTheProductAndGoesToCheckout() = TestUi.store(data).use {
        val (main, fragment) = details()
        // Each click toggles the wish button, so two clicks leave it unselected again.
        val wish = fragment.binding.titleBar.rightButtons.getValue(RightButtonType.WISH)
        wish.performClick()
        assertTrue(wish.isSelected)
        wish.performClick()
        assertFalse(wish.isSelected)
        fragment.binding.titleBar.rightButtons.getValue(RightButtonType.CART).performClick()
        TestUi.frames()
        // The cart button replaces the details with the billing screen as the only fragment.
        assertTrue(main.supportFragmentManager.fragments.single() is BillingDetailsFragmentCompose)
    }
}
