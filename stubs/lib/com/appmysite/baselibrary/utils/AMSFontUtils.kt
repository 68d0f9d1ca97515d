// Stand-in for the base library's AMSFontUtils (outside code): keeps the fonts the app hands it.
package com.appmysite.baselibrary.utils

import android.graphics.Typeface
import androidx.compose.ui.text.font.FontFamily

object AMSFontUtils {
    var paragraphTypeface: Typeface? = null
    var headingTypeface: Typeface? = null
    var paragraphFont: FontFamily? = null
    var headingFont: FontFamily? = null
    var paragraphFontUrl: String? = null
    var headingFontUrl: String? = null

    fun getCurrentParagraphFont(): FontFamily? = paragraphFont

    /** The review screen always has a font: the paragraph one, else sans-serif. */
    fun getReviewScreenFont(): FontFamily = paragraphFont ?: FontFamily.SansSerif

    fun updateFontsWithBothFormats(
        paragraphTypeface: Typeface,
        headingTypeface: Typeface,
        paragraphFontFamily: FontFamily,
        headingFontFamily: FontFamily?,
        paragraphFontUrl: String?,
        headingFontUrl: String?
    ) {
        this.paragraphTypeface = paragraphTypeface
        this.headingTypeface = headingTypeface
        paragraphFont = paragraphFontFamily
        headingFont = headingFontFamily
        this.paragraphFontUrl = paragraphFontUrl
        this.headingFontUrl = headingFontUrl
    }

    fun updateCurrentFontWithTypeface(typeface: Typeface) {
        paragraphTypeface = typeface
        paragraphFont = FontFamily(typeface)
    }
}
