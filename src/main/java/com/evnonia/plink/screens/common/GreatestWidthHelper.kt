/*
 * A ConstraintLayout helper that runs after measuring and gives each referenced view the width of
 * the widest one. It reads the solved widgets twice, first to find the largest width and then to
 * widen the narrower ones.
 */
package com.evnonia.plink.screens.common

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintHelper
import androidx.constraintlayout.widget.ConstraintLayout

class GreatestWidthHelper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintHelper(context, attrs, defStyleAttr) {

    override fun updatePostMeasure(container: ConstraintLayout) {
        // Starts at zero, so with no referenced ids both loops do nothing; widths 80, 120 and 95
        // give 120.
        var maxWidth = 0
        for (i in 0..<mCount) {
            val id = this.mIds[i]
            val view = container.getViewById(id)
            val wrapper = container.getViewWidget(view)
            val width = wrapper.width
            if (width > maxWidth) {
                maxWidth = width
            }
        }

        for (i in 0..<mCount) {
            val id = this.mIds[i]
            val view = container.getViewById(id)
            val wrapper = container.getViewWidget(view)
            // Only the solver widget's width changes here, not the view's layout params, and views
            // already at the largest width are skipped.
            if (wrapper.width != maxWidth) {
                wrapper.width = maxWidth
                // Re-apply the gravity so the text is positioned for the new width
                if (view is TextView && view.gravity != Gravity.NO_GRAVITY) {
                    val gravity = view.gravity
                    view.gravity = Gravity.NO_GRAVITY
                    view.gravity = gravity
                }
            }
        }
    }
}
