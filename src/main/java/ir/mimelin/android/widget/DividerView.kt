package ir.mimelin.android.widget

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import ir.mimelin.android.R

/**
 * A thin separator line in the divider colour; its height comes from its layout params.
 */
class DividerView(context: Context) : View(context) {
    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.divider_background))
        minimumHeight = (1 * context.resources.displayMetrics.density).toInt().coerceAtLeast(1)
    }
}
