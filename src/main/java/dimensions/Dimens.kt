/*
 * Converts dp to pixels by screen density, rounding: 10 at 2.75 gives 28.
 */
package dimensions

import android.content.Context

fun dpToPx(context: Context, value: Int): Int = (value * context.resources.displayMetrics.density + 0.5f).toInt()
