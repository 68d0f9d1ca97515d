/*
 * Checks NorreTroManager's font download against a local server from TestUi.store. The tests cover
 * where each font file and its URL are recorded in font_cache_prefs, what is handed to
 * AMSFontUtils, how FontRegistry listeners are called, and what happens when one or both fonts are
 * missing. run serves the named fonts, prepares a new manager and blocks until downloadFonts
 * finishes.
 */
package app.qldoystergrowersassociation.android

import android.content.Context
import android.graphics.Typeface
import app.norretro.FontRegistry
import app.norretro.NorreTroManager
import com.appmysite.baselibrary.utils.AMSFontUtils
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FontsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val prefs = context.getSharedPreferences("font_cache_prefs", Context.MODE_PRIVATE)
    private val calls = mutableListOf<String>()
    private val headingUrl = "http://localhost:18080/fonts/heading_font.ttf"

    @Before
    fun reset() {
        // The base library's fonts and the registry's listeners are shared between tests, so each
        // test starts from cleared values.
        AMSFontUtils.paragraphFont = null
        AMSFontUtils.paragraphTypeface = null
        FontRegistry.listeners.clear()
        // The first listener throws, so the expected calls show that one failing listener stops
        // neither the next listener nor the completion callback.
        FontRegistry.listeners += { calls += "throwing"; throw IllegalStateException("listener broke") }
        FontRegistry.listeners += { calls += "second" }
    }

    /**
     * Each name is served at /fonts/<name>.ttf with the same font bytes; names left out are not
     * served.
     */
    private fun run(vararg served: String) = TestUi.store(served.associate { "/fonts/$it.ttf" to TestUi.fontBytes }).use {
        val manager = NorreTroManager(context)
        NorreTroManager.prepare(manager)
        runBlocking { manager.downloadFonts { calls += "complete" } }
        manager
    }

    @Test
    fun bothFontsAreSavedRecordedAndHandedToTheBaseLibrary() {
        val manager = run("heading_font", "paragraph_font")
        for (key in listOf("heading_font", "paragraph_font")) {
            // Each key holds the saved file's path, whose bytes must equal what was served, and
            // key_url holds the source URL.
            assertArrayEquals(TestUi.fontBytes, File(prefs.getString(key, null)!!).readBytes())
            assertEquals("http://localhost:18080/fonts/$key.ttf", prefs.getString("${key}_url", null))
        }
        assertTrue(manager.isDownloaded())
        // assertSame requires the very Typeface objects the manager keeps, not equal copies.
        assertSame(manager.fonts["paragraph_font"], AMSFontUtils.paragraphTypeface)
        assertSame(manager.fonts["heading_font"], AMSFontUtils.headingTypeface)
        assertNotNull(AMSFontUtils.getCurrentParagraphFont())
        assertEquals(headingUrl, AMSFontUtils.headingFontUrl)
        assertEquals(listOf("throwing", "second", "complete"), calls)
    }

    @Test
    fun aMissingFontWritesNothingAndTheOtherIsStillApplied() {
        val manager = run("paragraph_font")
        // Without a heading font nothing is written for it, neither preferences nor a file, and
        // its typeface falls back to Typeface.DEFAULT.
        assertNull(prefs.getString("heading_font", null))
        assertNull(prefs.getString("heading_font_url", null))
        assertFalse(File(context.filesDir, "heading_font.ttf").exists())
        assertSame(Typeface.DEFAULT, manager.headingTypeface())
        assertSame(manager.fonts["paragraph_font"], AMSFontUtils.paragraphTypeface)
        // Only one font came down, so isDownloaded must stay false.
        assertFalse(manager.isDownloaded())
        // The 404 answer was closed, so the paragraph font came over the same connection.
        assertEquals(1, manager.client.connectionPool.connectionCount())
    }

    @Test
    fun noFontLeavesTheBaseLibraryAloneAndStillCompletes() {
        // With nothing served the base library keeps null fonts and only the completion callback
        // runs; no listener is called.
        run()
        assertNull(AMSFontUtils.getCurrentParagraphFont())
        assertNull(AMSFontUtils.paragraphTypeface)
        assertEquals(listOf("complete"), calls)
    }
}
