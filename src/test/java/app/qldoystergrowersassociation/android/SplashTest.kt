/*
 * Robolectric tests of the launcher activity. With fonts served, the splash shows a countdown,
 * hands over to the main screen, empties the language table and installs the downloaded paragraph
 * font. Without a server it offers "Try again", and a click once the server is up opens the main
 * screen.
 */
package app.qldoystergrowersassociation.android

import app.norretro.NorreTroManager
import app.qldoystergrowersassociation.android.TestUi.click
import app.qldoystergrowersassociation.android.TestUi.frames
import app.qldoystergrowersassociation.android.TestUi.texts
import app.qldoystergrowersassociation.android.TestUi.until
import app.qldoystergrowersassociation.android.ui.activities.AnimationActivity
import app.qldoystergrowersassociation.android.ui.activities.MainActivity
import com.appmysite.baselibrary.utils.AMSFontUtils
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    /**
     * Both font paths answer with the same font file's bytes.
     */
    private val fonts = mapOf("/fonts/heading_font.ttf" to TestUi.fontBytes, "/fonts/paragraph_font.ttf" to TestUi.fontBytes)
    /**
     * Kept as a field so the test can compare its downloaded fonts with what AMSFontUtils holds.
     */
    private val manager = NorreTroManager(RuntimeEnvironment.getApplication())

    @Before
    fun reset() {
        AMSFontUtils.paragraphFont = null
        NorreTroManager.prepare(manager)
    }

    @Test
    fun splashCountsDownDownloadsTheFontsAndOpensTheMainScreen() = TestUi.store(fonts).use {
        // This entry must be gone by the time the main screen opens.
        AMSLanguageUtils.languageTable["welcome"] = "Welcome"
        val splash = TestUi.launch()
        assertTrue(splash is AnimationActivity)
        // Countdown text has the form "1 min:30 sec".
        assertTrue(texts(splash.window.decorView).toString(), texts(splash.window.decorView).any { it.matches(Regex("\\d+ min:\\d+ sec")) })
        var main: android.app.Activity? = null
        // Polls until the app has asked to start an activity, then starts it.
        assertTrue(until { main = TestUi.next(); main != null })
        assertTrue(main is MainActivity)
        assertTrue(splash.isFinishing)
        assertTrue(AMSLanguageUtils.languageTable.isEmpty())
        assertSame(manager.fonts["paragraph_font"], AMSFontUtils.paragraphTypeface)
    }

    @Test
    fun anUnreachableServerOffersARetryThatHandsOverOnceItIsBack() {
        val splash = TestUi.launch()
        assertTrue(until { "Try again" in texts(splash.window.decorView) })
        assertNull(TestUi.next())
        TestUi.store(fonts).use {
            click(splash.window.decorView, "Try again")
            assertTrue(until { TestUi.next() is MainActivity })
        }
    }
}
