package app.binding

import splitties.views.dsl.core.Ui

/** dp to pixels with the Ui's display metrics. */
fun Ui.dp(value: Int): Int = (value * ctx.resources.displayMetrics.density + 0.5f).toInt()

fun Ui.dpToPx(value: Int): Int = dp(value)

fun Ui.dip(value: Int): Int = dp(value)
