// Stand-in for Splitties (dimensions), which no registry here serves: written from this project's
// callers; it converts with the real display metrics.
package splitties.dimensions

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import splitties.views.dsl.core.Ui

/** Density-independent pixels to pixels: whole pixels for an Int, exact pixels for a Float. */
fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()
fun Context.dip(value: Float): Float = value * resources.displayMetrics.density

/** Density-independent pixels to exact (fractional) pixels. */
fun Context.dp(value: Int): Float = value * resources.displayMetrics.density
fun Context.dp(value: Float): Float = value * resources.displayMetrics.density

fun View.dip(value: Int): Int = context.dip(value)
fun View.dip(value: Float): Float = context.dip(value)
fun View.dp(value: Int): Float = context.dp(value)
fun View.dp(value: Float): Float = context.dp(value)

fun Fragment.dip(value: Int): Int = requireContext().dip(value)
fun Fragment.dip(value: Float): Float = requireContext().dip(value)
fun Fragment.dp(value: Int): Float = requireContext().dp(value)
fun Fragment.dp(value: Float): Float = requireContext().dp(value)

fun Ui.dip(value: Int): Int = ctx.dip(value)
fun Ui.dip(value: Float): Float = ctx.dip(value)
fun Ui.dp(value: Int): Float = ctx.dp(value)
fun Ui.dp(value: Float): Float = ctx.dp(value)
