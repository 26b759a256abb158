/*
 * Builds a loading placeholder in code: a vertical column of three rounded grey blocks inside a
 * ShimmerFrameLayout whose shimmer is already running. All sizes are given in dp and turned into
 * pixels with the context's display density.
 */
package app.analytics

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.facebook.shimmer.ShimmerFrameLayout

/**
 * The placeholder of the earn-income guide while its first card loads: three grey card shapes
 * under a shimmer.
 */
object IncomeContentView {
    fun create(context: Context): View {
        // Density turns dp into pixels; at density 2.0 each block is 320 px tall, with a 24 px gap
        // below it and 24 px corners.
        val density = context.resources.displayMetrics.density
        val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        repeat(3) {
            val block = View(context).apply {
                background = GradientDrawable().apply {
                    cornerRadius = 12 * density
                    setColor(Color.rgb(0xE0, 0xE0, 0xE0))
                }
            }
            column.addView(block, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (160 * density).toInt()).apply {
                bottomMargin = (12 * density).toInt()
            })
        }
        // The shimmer starts here, so the placeholder animates as soon as it is attached.
        return ShimmerFrameLayout(context).apply {
            addView(column)
            startShimmer()
        }
    }
}
