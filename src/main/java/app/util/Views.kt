/*
 * Converts dp to pixels, rounded, for a Ui or a Context.
 */
package app.util

import android.content.Context
import splitties.views.dsl.core.Ui

fun Ui.dp(value: Int): Int = (value * ctx.resources.displayMetrics.density + 0.5f).toInt()

fun Context.dpToPx(value: Float): Int = (value * resources.displayMetrics.density + 0.5f).toInt()
