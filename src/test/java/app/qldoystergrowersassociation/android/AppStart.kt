/*
 * Drives the whole app inside Robolectric as a screen walk. run launches through TestUi, waits for
 * the splash to hand over, then steps through the profile, billing, product, checkout and My apps
 * screens. step clicks and waits for an expected text; show prints a screen's texts and saves it
 * as a numbered PNG. shots is the only state, so the file names keep the order of the walk.
 */
package app.qldoystergrowersassociation.android

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import app.qldoystergrowersassociation.android.TestUi.find
import app.qldoystergrowersassociation.android.TestUi.texts
import app.qldoystergrowersassociation.android.ui.activities.MainActivity
import app.ui.compose.CheckoutFormView
import app.ui.compose.MyAppsFragment
import app.ui.compose.ProductDetailsFragment
import com.appmysite.baselibrary.titlebar.AMSTitleBar.RightButtonType
import app.qldoystergrowersassociation.android.TestUi.until
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start command's run (./start.sh), not a test: Robolectric as the app's host. It starts the
 * launcher activity, runs the main looper until the splash hands over, and then walks a new user's
 * way through the screens, printing each screen's texts and drawing it to target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    /**
     * Counts screenshots so each PNG name begins with its place in the walk.
     */
    private var shots = 0

    private fun show(name: String, activity: Activity) {
        TestUi.frames(30)
        val decor = activity.window.decorView
        println("\n== $name: ${texts(decor) + views(decor)}")
        // The bitmap takes the decor view's laid-out size; createBitmap throws on a width or
        // height of zero, so the decor must be laid out by now.
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        // The pre-increment numbers the first shot 1, and mkdirs creates target/screens on first
        // use.
        val png = File("target/screens/${++shots}-$name.png").apply { parentFile!!.mkdirs() }
        // PNG is lossless, so the quality of 100 has no effect.
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** The texts of the shown views (buttons, labels, fields) that are not Compose. */
    private fun views(view: View): List<String> = when {
        // isShown is false when the view or any ancestor is hidden, so whole hidden subtrees add
        // nothing.
        !view.isShown -> emptyList()
        // Empty texts are dropped; edit fields count too, since they are TextViews.
        view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { views(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun run() {
        val splash = TestUi.launch()
        show("splash", splash)
        var main: Activity? = null
        // If until gives up before the next activity appears, check fails and prints the splash's
        // texts to show where it stopped.
        check(until { main = TestUi.next(); main != null }) { "the splash did not hand over: ${texts(splash.window.decorView)}" }
        val home = main!!
        show("main", home)
        step(home, "profile", "Profile", "Jane Citizen")
        step(home, "edit-profile", "Edit profile", "First name")
        TestUi.type(home.window.decorView, "Jane", "Joan")
        // Saving must show the edited name, which checks the profile's round trip through the
        // store.
        step(home, "profile-edited", "Save", "Joan Citizen")
        step(home, "billing", "Billing details", "Total $46.20")
        val decor = home.window.decorView
        // BillingTest expects two options to match "post", so this shot shows the narrowed list.
        decor.find(SearchView::class.java)!!.setQuery("post", false)
        show("billing-filtered", home)
        val options = decor.find(RecyclerView::class.java)!!
        println("-- options: ${(0 until options.childCount).map { (options.getChildAt(it) as TextView).text }}")
        // Choosing the first option must write it into the form's first field, which is printed
        // next.
        options.getChildAt(0).performClick()
        println("-- chosen: ${(decor.find(CheckoutFormView::class.java)!!.fields.getChildAt(0) as TextView).text}")
        show("billing-chosen", home)

        // Pops every back-stack entry to return to the home content before the product part of the
        // walk.
        while ((home as MainActivity).supportFragmentManager.backStackEntryCount > 0) home.onBackPressedDispatcher.onBackPressed()
        check(until { "Sydney rock oysters" in texts(decor) })
        show("home", home)
        TestUi.click(decor, "Sydney rock oysters")
        // single() requires exactly one fragment, so the click must have replaced the content with
        // the product details.
        val product = home.supportFragmentManager.fragments.single() as ProductDetailsFragment
        // Waits for the image pager to fill, since the next step moves to the second image.
        check(until { product.binding.viewPager.adapter!!.itemCount > 0 })
        show("product", home)
        product.binding.viewPager.currentItem = 1
        show("product-image-2", home)
        // The printed isSelected shows whether the wish button took the click.
        product.binding.titleBar.rightButtons.getValue(RightButtonType.WISH).performClick()
        println("-- wished: ${product.binding.titleBar.rightButtons.getValue(RightButtonType.WISH).isSelected}")
        show("product-wished", home)
        product.binding.titleBar.rightButtons.getValue(RightButtonType.CART).performClick()
        // The cart button must lead to the checkout, which shows the same total as billing.
        check(until { "Total $46.20" in texts(decor) })
        show("checkout", home)

        while (home.supportFragmentManager.backStackEntryCount > 0) home.onBackPressedDispatcher.onBackPressed()
        TestUi.frames()
        step(home, "profile-again", "Profile", "My apps")
        TestUi.click(decor, "My apps")
        val apps = (home.supportFragmentManager.fragments.single() as MyAppsFragment).binding
        check(until { apps.amsMyApp.appsAdapter.itemCount > 0 })
        show("my-apps-grid", home)
        apps.switchView.performClick()
        show("my-apps-list", home)
        // Scrolling to the last loaded item makes Paging fetch page 2; a count above 12, the first
        // page's size, shows it arrived.
        apps.amsMyApp.scrollToPosition(apps.amsMyApp.appsAdapter.itemCount - 1)
        check(until { apps.amsMyApp.appsAdapter.itemCount > 12 })
        // Position 13 lies on the second page.
        apps.amsMyApp.scrollToPosition(13)
        show("my-apps-page-2", home)
    }

    /** Clicks what shows text, waits until expected shows, then shows the screen as name. */
    private fun step(activity: Activity, name: String, text: String, expected: String) {
        TestUi.click(activity.window.decorView, text)
        check(until { expected in texts(activity.window.decorView) }) { "no '$expected' in ${texts(activity.window.decorView)}" }
        show(name, activity)
    }
}
