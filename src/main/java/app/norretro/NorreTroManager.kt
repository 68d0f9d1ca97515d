/*
 * Downloads the heading and paragraph fonts from string-resource URLs into filesDir, then hands
 * onComplete to FontStatusUpdater. A key is skipped when its saved path in the prefs still points
 * to an existing file. fontLoadTask turns the saved files into typefaces in fonts, which
 * headingTypeface and paragraphTypeface read. getInstance caches one manager unless prepare has
 * set one first.
 */
package app.norretro

import android.content.Context
import android.graphics.Typeface
import app.qldoystergrowersassociation.android.R
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient

/**
 * The app's dynamic fonts: downloads the configured heading and paragraph fonts, keeps the loaded
 * typefaces in fonts, and answers for what FontDownloader saved in font_cache_prefs.
 */
class NorreTroManager(val context: Context, val client: OkHttpClient = OkHttpClient()) {
    /**
     * A concurrent map, so it can be filled and read from different threads; its keys are the
     * FONT_KEYS entries.
     */
    val fonts: MutableMap<String, Typeface> = ConcurrentHashMap()

    private val prefs get() = context.getSharedPreferences("font_cache_prefs", Context.MODE_PRIVATE)

    val headingUrl: String? get() = prefs.getString("heading_font_url", null)
    val paragraphUrl: String? get() = prefs.getString("paragraph_font_url", null)

    fun headingTypeface(): Typeface = fonts["heading_font"] ?: Typeface.DEFAULT

    fun paragraphTypeface(): Typeface = fonts["paragraph_font"] ?: Typeface.DEFAULT

    /**
     * A path kept in the prefs whose file has since been deleted counts as not downloaded.
     */
    fun isDownloaded(): Boolean = FONT_KEYS.all { savedFile(it) != null }

    internal fun savedFile(key: String): File? = prefs.getString(key, null)?.let(::File)?.takeIf { it.exists() }

    /** Downloads each configured font not saved yet, then hands the fonts on. */
    suspend fun downloadFonts(onComplete: () -> Unit) {
        val urls = mapOf("heading_font" to R.string.heading_font_url, "paragraph_font" to R.string.paragraph_font_url)
        for (key in FONT_KEYS) {
            if (savedFile(key) == null) {
                val file = File(context.filesDir, "$key.ttf")
                // Keys download one after another on the IO dispatcher. An exception thrown by
                // download passes out of withContext and ends the loop.
                withContext(Dispatchers.IO) { FontDownloader(context.getString(urls.getValue(key)), this@NorreTroManager, file, key).download() }
            }
        }
        // Reached even when no key needed downloading.
        FontStatusUpdater(this, onComplete).update()
    }

    companion object {
        internal val FONT_KEYS = listOf("heading_font", "paragraph_font")

        @Volatile
        private var instance: NorreTroManager? = null

        fun prepare(manager: NorreTroManager) {
            instance = manager
        }

        /**
         * Built from the application context, so the cached manager holds no activity.
         */
        fun getInstance(context: Context): NorreTroManager =
            instance ?: NorreTroManager(context.applicationContext).also { instance = it }
    }
}

/** Loads the saved font files into the manager's fonts. */
fun fontLoadTask(manager: NorreTroManager) {
    for (key in NorreTroManager.FONT_KEYS) {
        manager.savedFile(key)?.let { manager.fonts[key] = Typeface.createFromFile(it) }
    }
}
