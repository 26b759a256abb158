/*
 * Converts dp to whole pixels for a Ui, rounding half up.
 */
package app.ui.util

import splitties.views.dsl.core.Ui

fun Ui.dpToPx(value: Int): Int = (value * ctx.resources.displayMetrics.density + 0.5f).toInt()
