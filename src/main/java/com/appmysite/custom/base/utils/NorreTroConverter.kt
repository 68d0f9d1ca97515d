package com.appmysite.custom.base.utils

import android.content.Context
import androidx.compose.ui.text.font.FontFamily
import app.norretro.NorreTroManager

/** The dynamic typefaces as Compose font families, or null where none was loaded. */
object NorreTroConverter {
    fun convertParagraphTypefaceToFontFamily(context: Context): FontFamily? =
        NorreTroManager.getInstance(context).fonts["paragraph_font"]?.let { FontFamily(it) }

    fun convertHeadingTypefaceToFontFamily(context: Context): FontFamily? =
        NorreTroManager.getInstance(context).fonts["heading_font"]?.let { FontFamily(it) }
}
