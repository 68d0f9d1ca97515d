/*
 * Runs the last stage of font loading in order: it prepares the manager, runs fontLoadTask on the
 * IO dispatcher and logs which of the two font slots are filled. It then pushes the resolved
 * typefaces into the base library, notifies registered listeners and finally calls onComplete. All
 * steps run in sequence within one coroutine, so listeners and onComplete fire only after loading
 * has returned. Font state lives in NorreTroManager and FontRegistry; apart from the prepare and
 * load calls, this class only reads it and passes it on.
 */
package app.norretro

import android.content.Context
import android.graphics.Typeface
import com.appmysite.baselibrary.utils.CommonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Handles final font status reporting and base library integration
 */
class FontStatusUpdater(
    private val fontManager: NorreTroManager,
    private val onComplete: () -> Unit
) {
    suspend fun update() {
        // Runs on the caller's dispatcher, before the load is moved to IO.
        NorreTroManager.prepare(fontManager)
        // Load fonts on the IO dispatcher
        withContext(Dispatchers.IO) {
            fontLoadTask(fontManager)
        }
        
        // Debug: Check final font status
        CommonUtils.showLogs("[NorreTroManager] 📊 === Final Font Status ===")
        
        // These key lookups only drive the log lines. Whether the base library is updated is
        // decided separately in updateBaseLibraryFonts, by comparing typefaces with
        // Typeface.DEFAULT.
        val hasHeading = fontManager.fonts.containsKey("heading_font")
        val hasParagraph = fontManager.fonts.containsKey("paragraph_font")
        
        if (hasHeading) {
            val headingTypeface = fontManager.fonts["heading_font"]
            CommonUtils.showLogs("[NorreTroManager] ✅ Heading font available: ${headingTypeface.toString()}")
        } else {
            CommonUtils.showLogs("[NorreTroManager] ℹ️ Heading font not available - using default")
        }
        
        if (hasParagraph) {
            val paragraphTypeface = fontManager.fonts["paragraph_font"]
            CommonUtils.showLogs("[NorreTroManager] ✅ Paragraph font available: ${paragraphTypeface.toString()}")
        } else {
            CommonUtils.showLogs("[NorreTroManager] ℹ️ Paragraph font not available - using default")
        }
        
        if (!hasHeading && !hasParagraph) {
            CommonUtils.showLogs("[NorreTroManager] ℹ️ No dynamic fonts available - using default fonts")
        } else {
            CommonUtils.showLogs("[NorreTroManager] 🎉 Dynamic fonts are available and ready to use!")
        }

        // Update base library fonts with dynamic fonts
        updateBaseLibraryFonts(fontManager.context)
        
        // Called even when no dynamic fonts were found. An exception thrown by an earlier step
        // outside the caught blocks skips it.
        onComplete()
    }
    
    /**
     * Updates the AMS base library fonts with the dynamic fonts
     */
    private fun updateBaseLibraryFonts(context: Context) {
        CommonUtils.showLogs("[NorreTroManager] 🔄 === updateBaseLibraryFonts called ===")

        val resolved = NorreTroManager.getInstance(context)
        // True when either slot differs from Typeface.DEFAULT, so a heading-only font still enters
        // the update path alongside a default paragraph typeface.
        val hasDynamicFonts = resolved.headingTypeface() != Typeface.DEFAULT ||
                resolved.paragraphTypeface() != Typeface.DEFAULT
        CommonUtils.showLogs("[NorreTroManager] 🔍 Checking dynamic fonts availability: ${if (hasDynamicFonts) "✅ Available" else "ℹ️ Not available"}")

        if (hasDynamicFonts) {
            CommonUtils.showLogs("[NorreTroManager] 🔄 Updating base library fonts with dynamic fonts")

            // Get the dynamic typefaces
            val paragraphTypeface = FontRegistry.typeface(context, false)
            val headingTypeface = FontRegistry.typeface(context, true)

            // Convert to FontFamily format
            val paragraphFontFamily = com.appmysite.custom.base.utils.NorreTroConverter.convertParagraphTypefaceToFontFamily(context)
            val headingFontFamily = com.appmysite.custom.base.utils.NorreTroConverter.convertHeadingTypefaceToFontFamily(context)

            CommonUtils.showLogs("[NorreTroManager] 📝 paragraphTypeface: ${paragraphTypeface.toString()}")
            CommonUtils.showLogs("[NorreTroManager] 📝 headingTypeface: ${headingTypeface.toString()}")
            CommonUtils.showLogs("[NorreTroManager] 📝 paragraphFontFamily: ${paragraphFontFamily?.toString() ?: "null"}")
            CommonUtils.showLogs("[NorreTroManager] 📝 headingFontFamily: ${headingFontFamily?.toString() ?: "null"}")

            // Only the paragraph FontFamily decides the path. A null heading FontFamily is still
            // passed through here, while a null paragraph FontFamily drops to the Typeface-only
            // call, which forwards the paragraph typeface and no heading font.
            if (paragraphFontFamily != null) {
                CommonUtils.showLogs("[NorreTroManager] ✅ Successfully got both Typeface and FontFamily formats")

                val resolvedFonts = NorreTroManager.getInstance(context)
                val paragraphFontObject = resolvedFonts.paragraphUrl
                val headingFontObject = resolvedFonts.headingUrl
                
                CommonUtils.showLogs("[NorreTroManager] 📝 paragraphFontUrl: ${paragraphFontObject ?: "null"}")
                CommonUtils.showLogs("[NorreTroManager] 📝 headingFontUrl: ${headingFontObject ?: "null"}")
                
                com.appmysite.baselibrary.utils.AMSFontUtils.updateFontsWithBothFormats(
                    paragraphTypeface = paragraphTypeface,
                    headingTypeface = headingTypeface,
                    paragraphFontFamily = paragraphFontFamily,
                    headingFontFamily = headingFontFamily,
                    paragraphFontUrl = paragraphFontObject,
                    headingFontUrl = headingFontObject
                )
                CommonUtils.showLogs("[NorreTroManager] ✅ Base library fonts updated with both formats and URLs")
            } else {
                // FontFamily conversion failed: fall back to the paragraph Typeface only
                CommonUtils.showLogs("[NorreTroManager] ⚠️ Font conversion failed - using legacy method")
                
             com.appmysite.baselibrary.utils.AMSFontUtils.updateCurrentFontWithTypeface(paragraphTypeface)
            }
            
            // Log the current dynamic font status
            try {
                val resolved = NorreTroManager.getInstance(context)

                val isDownloaded = resolved.isDownloaded()
                val headingTypeface = resolved.headingTypeface()
                val paragraphTypeface = resolved.paragraphTypeface()

                CommonUtils.showLogs("[NorreTroManager] 🔍 === Dynamic Font Status ===")
                CommonUtils.showLogs("[NorreTroManager]    Downloaded: $isDownloaded")
                CommonUtils.showLogs("[NorreTroManager]    Heading font: $headingTypeface")
                CommonUtils.showLogs("[NorreTroManager]    Paragraph font: $paragraphTypeface")
                CommonUtils.showLogs("[NorreTroManager]    =========================")

            } catch (e: Exception) {
                CommonUtils.showLogs("[NorreTroManager] ❌ Error checking dynamic font status: ${e.message}")
            }
            
            // Notify all registered font update listeners
            val listeners = FontRegistry.listeners
            CommonUtils.showLogs("[NorreTroManager] 🔔 Notifying ${listeners.size} font update listeners")
            // Each listener runs in its own try, so a failing one is logged and the rest are still
            // called. Listeners are notified only when dynamic fonts exist, never on the
            // default-font branch.
            for (listener in listeners) {
                try {
                    listener.invoke()
                } catch (e: Exception) {
                    CommonUtils.showLogs("[NorreTroManager] ❌ Error in font update listener: ${e.message}")
                }
            }
        } else {
            CommonUtils.showLogs("[NorreTroManager] ℹ️ No dynamic fonts available - keeping default fonts")
        }
    }
}
