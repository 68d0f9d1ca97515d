package app.norretro

import android.content.Context
import android.graphics.Typeface
import java.util.concurrent.CopyOnWriteArrayList

/** The dynamic typefaces, and who wants to hear when they change. */
object FontRegistry {
    val listeners: MutableList<() -> Unit> = CopyOnWriteArrayList()

    fun typeface(context: Context, heading: Boolean): Typeface {
        val manager = NorreTroManager.getInstance(context)
        return if (heading) manager.headingTypeface() else manager.paragraphTypeface()
    }
}
