/*
 * Streams a font from a URL into a given file with OkHttp, then records the file path and source
 * URL in the "font_cache_prefs" SharedPreferences under the font key. It uses the HTTP client and
 * context owned by the NorreTroManager passed in. A failed response is only logged, while
 * exceptions from the call or the file write reach the caller.
 */
package app.norretro

import android.content.Context
import com.appmysite.baselibrary.utils.CommonUtils
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.File
import java.io.FileOutputStream
import okhttp3.Request

/**
 * Downloads a font file from a URL and saves it to disk
 */
class FontDownloader(
    private val url: String,
    private val fontManager: NorreTroManager,
    private val file: File,
    private val fontKey: String
) {
    suspend fun download() {
        val request = Request.Builder().url(url).build()
        CommonUtils.showLogs("[NorreTroManager] 🌐 Starting HTTP request...")
        
        // execute() blocks the current thread, and download() does not switch dispatcher itself,
        // so callers must already be off the main thread.
        val response = fontManager.client.newCall(request).execute()
        CommonUtils.showLogs("[NorreTroManager] 📡 HTTP response code: ${response.code}")
        
        if (response.isSuccessful) {
            val body = response.body
            if (body != null) {
                // contentLength() reports -1 when the server sends no length.
                CommonUtils.showLogs("[NorreTroManager] 📦 Response body received, size: ${body.contentLength()} bytes")
                
                SentryFileOutputStream.Factory.create(FileOutputStream(file), file).use { outputStream ->
                    body.byteStream().use { inputStream ->
                        val buffer = ByteArray(8192)
                        var bytesRead: Int
                        // read returns -1 at end of stream. Each pass copies up to 8192 bytes, so
                        // a 20000-byte font takes writes of 8192, 8192 and 3616.
                        while (inputStream.read(buffer).also { bytesRead = it } >= 0) {
                            outputStream.write(buffer, 0, bytesRead)
                        }
                    }
                }
                
                CommonUtils.showLogs("[NorreTroManager] 💾 Font file saved to: ${file.absolutePath}")
                CommonUtils.showLogs("[NorreTroManager] 📏 File size: ${file.length()} bytes")
                
                // Save the file path to preferences immediately after download
                val prefs = fontManager.context.getSharedPreferences("font_cache_prefs", Context.MODE_PRIVATE)
                // Kotlin's apply fills the editor, then Editor.apply() saves both keys
                // asynchronously. A key "heading_font" would store its path under "heading_font"
                // and its URL under "heading_font_url".
                prefs.edit().apply {
                    putString(fontKey, file.absolutePath)
                    putString("${fontKey}_url", url)
                }.apply()
                
                CommonUtils.showLogs("[NorreTroManager] ✅ Font downloaded successfully: $fontKey")
                CommonUtils.showLogs("[NorreTroManager]    Saved to preferences: ${file.absolutePath}")
            }
        } else {
            CommonUtils.showLogs("[NorreTroManager] ❌ Failed to download font: ${response.code}")
            CommonUtils.showLogs("[NorreTroManager]    Response message: ${response.message}")
            response.close()
        }
    }
}
