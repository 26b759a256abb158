package util

import android.content.res.Resources

/** dp to pixels with the display metrics. */
object DimensionUtils {
    fun dp(value: Int): Int = (value * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
