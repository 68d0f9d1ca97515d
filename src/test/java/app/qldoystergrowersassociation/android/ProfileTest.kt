/*
 * Robolectric tests that open the Profile tab against a served customer, check the name and email
 * it shows, and go through Edit profile. One test types a new first name, saves, and checks both
 * the profile line and the JSON body of the recorded POST; another checks the font of a value when
 * no paragraph font is set.
 */
package app.qldoystergrowersassociation.android

import android.app.Activity
import app.norretro.NorreTroManager
import app.qldoystergrowersassociation.android.TestUi.click
import app.qldoystergrowersassociation.android.TestUi.texts
import app.qldoystergrowersassociation.android.TestUi.until
import app.qldoystergrowersassociation.android.ui.activities.MainActivity
import androidx.compose.ui.text.font.FontFamily
import com.appmysite.baselibrary.utils.AMSFontUtils
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    /**
     * The server answers GET /profile with this body; a POST to /profile replaces it for later
     * GETs.
     */
    private val profile = """{"first_name": "Jane", "last_name": "Citizen", "email": "jane@example.com"}"""

    @Before
    fun reset() {
        // AMSFontUtils is a shared object, so a paragraph font set by another test would carry
        // over; the font test needs it unset.
        AMSFontUtils.paragraphFont = null
        NorreTroManager.prepare(NorreTroManager(RuntimeEnvironment.getApplication()))
    }

    /**
     * Polls for up to about five seconds, so text that appears after a network call still counts.
     */
    private fun Activity.shows(text: String) = until { text in texts(window.decorView) }

    /**
     * The assertion message carries every visible text, so a failure shows what the screen held
     * instead of the name.
     */
    private fun profileScreen(): Activity = Robolectric.buildActivity(MainActivity::class.java).setup().get().apply {
        TestUi.frames()
        click(window.decorView, "Profile")
        assertTrue(texts(window.decorView).toString(), shows("Jane Citizen"))
    }

    @Test
    fun profileShowsTheServedCustomerAndItsRowsOpenTheEditScreen() = TestUi.store(mapOf("/profile" to profile)).use { server ->
        val main = profileScreen()
        assertTrue(main.shows("jane@example.com"))
        // The first request the server recorded is the GET that loaded the profile.
        assertEquals("GET", server.takeRequest().method)
        click(main.window.decorView, "Edit profile")
        assertTrue(main.shows("Citizen"))
        assertTrue(main.shows("First name"))
    }

    @Test
    fun anEditedNameIsSavedAndShownOnTheProfile() = TestUi.store(mapOf("/profile" to profile)).use { server ->
        val main = profileScreen()
        click(main.window.decorView, "Edit profile")
        assertTrue(main.shows("Jane"))
        TestUi.type(main.window.decorView, "Jane", "Joan")
        assertTrue(main.shows("Joan"))
        click(main.window.decorView, "Save")
        assertTrue(main.shows("Joan Citizen"))
        // Takes recorded requests without waiting until one is a POST; first() throws if none is
        // left.
        val posted = generateSequence { server.takeRequest(0, java.util.concurrent.TimeUnit.SECONDS) }.first { it.method == "POST" }
        assertEquals("Joan", JSONObject(posted.body.readUtf8()).getString("first_name"))
    }

    @Test
    fun valuesUseTheReviewScreenFontWithoutAParagraphFont() = TestUi.store(mapOf("/profile" to profile)).use {
        val main = profileScreen()
        click(main.window.decorView, "Edit profile")
        assertTrue(main.shows("Citizen"))
        // With paragraphFont null, getReviewScreenFont gives sans-serif, so a value field styled
        // with it reports FontFamily.SansSerif.
        assertEquals(FontFamily.SansSerif, TestUi.layout(main.window.decorView, "Citizen").layoutInput.style.fontFamily)
    }
}
