package app.dimens

import android.content.Context

/** dp to whole pixels for this context's screen. */
fun Context.dipToPx(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()
