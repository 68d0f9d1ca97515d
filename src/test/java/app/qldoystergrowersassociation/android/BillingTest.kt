/*
 * Checks the billing screen against stub JSON served by TestUi.store: the values shown, the
 * paragraph font on them, scrolling a focused field into view, and filtering and choosing a
 * checkout option. Each test opens BillingDetailsFragmentCompose in a new MainActivity and waits
 * until all expected texts and the options list appear.
 */
package app.qldoystergrowersassociation.android

import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.compose.ui.text.font.FontFamily
import androidx.recyclerview.widget.RecyclerView
import app.norretro.NorreTroManager
import app.qldoystergrowersassociation.android.TestUi.find
import app.qldoystergrowersassociation.android.TestUi.texts
import app.qldoystergrowersassociation.android.TestUi.until
import app.qldoystergrowersassociation.android.ui.activities.MainActivity
import app.ui.compose.BillingDetailsFragmentCompose
import app.ui.compose.CheckoutFormView
import com.appmysite.baselibrary.utils.AMSFontUtils
import com.google.android.material.textfield.TextInputEditText
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BillingTest {
    /**
     * Maps the paths /billing and /checkout_fields to stub files read relative to the working
     * directory, so the tests must run from the project root.
     */
    private val data = listOf("billing", "checkout_fields").associate { "/$it" to File("stubs/server/data/$it.json").readText() }
    /**
     * The texts in the order the screen shows them; the first test compares the whole list, so any
     * extra or reordered text fails it.
     */
    private val values = listOf("Billing details", "Order 1001: two dozen Sydney rock oysters", "Subtotal $42.00", "Includes GST of $4.20", "Total $46.20")

    @Before
    fun reset() {
        // Monospace differs from the default family, so the font check can only pass if the screen
        // applies this setting.
        AMSFontUtils.paragraphFont = FontFamily.Monospace
        NorreTroManager.prepare(NorreTroManager(RuntimeEnvironment.getApplication()))
    }

    private fun billing() = Robolectric.buildActivity(MainActivity::class.java).setup().get().apply {
        open(BillingDetailsFragmentCompose())
        assertTrue(until { texts(window.decorView).containsAll(values) && window.decorView.find(RecyclerView::class.java) != null })
    }

    @Test
    fun billingShowsTheServedValuesInTheParagraphFont() = TestUi.store(data).use {
        val decor = billing().window.decorView
        assertEquals(values, texts(decor))
        // The total's text layout must carry the paragraph font set in reset.
        assertEquals(FontFamily.Monospace, TestUi.layout(decor, "Total $46.20").layoutInput.style.fontFamily)
    }

    @Test
    fun aFocusedTextFieldIsBroughtToTheTopOfTheForm() = TestUi.store(data).use {
        val decor = billing().window.decorView
        val form = decor.find(CheckoutFormView::class.java)!!
        // Takes the second text input among the form's children; the check that scrollY is above 0
        // shows it sits below the visible area.
        val suburb = (0 until form.fields.childCount).map(form.fields::getChildAt).filterIsInstance<TextInputEditText>()[1]
        assertTrue(suburb.requestFocus())
        TestUi.frames()
        // The field's top is capped by the longest possible scroll: with a top of 600, content
        // 1000 high and a form 700 high, scrollY is min(600, 300) = 300.
        assertEquals(minOf(suburb.top, form.fields.height - form.height), form.scrollY)
        assertTrue(form.scrollY > 0)
        // Scrolling back and clearing focus must leave scrollY at 0, so only gaining focus scrolls
        // the form.
        form.scrollTo(0, 0)
        suburb.clearFocus()
        TestUi.frames()
        assertEquals(0, form.scrollY)
    }

    @Test
    fun anOptionFieldFiltersItsOptionsAndOneCanBeChosen() = TestUi.store(data).use {
        val decor = billing().window.decorView
        val search = decor.find(SearchView::class.java)!!
        val list = decor.find(RecyclerView::class.java)!!
        search.setQuery("post", false)
        TestUi.frames()
        // "post" matches two of the three options, and an empty query brings all three back.
        assertEquals(2, list.adapter!!.itemCount)
        search.setQuery("", false)
        TestUi.frames()
        assertEquals(3, list.adapter!!.itemCount)
        search.setQuery("farm", false)
        TestUi.frames()
        // With "farm" as the query, the first shown option is the farm gate one; choosing it
        // writes the field label and the option into the form's first child.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val form = decor.find(CheckoutFormView::class.java)!!
        assertEquals("Delivery: Pick up from the farm gate", (form.fields.getChildAt(0) as TextView).text.toString())
    }
}
