/*
 * A text view with one extra method that sets its top icon.
 */
package com.task.hsh.net.wiget

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet

/**
 * A text with its icon above it, such as a bottom tab.
 */
class DrawableTextView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    fun setDrawable(drawable: Drawable) {
        // Clears the left, right and bottom drawables and sizes the icon to its own intrinsic
        // bounds.
        setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
    }
}
