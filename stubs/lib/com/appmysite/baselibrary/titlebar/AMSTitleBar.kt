// Stand-in for the base library's AMSTitleBar (outside code): a bar of right buttons that reports
// which one was tapped and shows which are selected.
package com.appmysite.baselibrary.titlebar

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout

class AMSTitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    enum class RightButtonType { CART, WISH }

    private var listener: ((RightButtonType) -> Unit)? = null

    val rightButtons = RightButtonType.values().associateWith { type ->
        Button(context).apply {
            text = type.name
            setOnClickListener { listener?.invoke(type) }
            addView(this)
        }
    }

    fun setRightButtonListener(listener: (RightButtonType) -> Unit) {
        this.listener = listener
    }

    fun setRightButtonSelected(type: RightButtonType, selected: Boolean) {
        rightButtons.getValue(type).apply {
            isSelected = selected
            setBackgroundColor(if (selected) 0xFFF8BBD0.toInt() else 0xFFE0E0E0.toInt())
        }
    }
}
