// Stand-in for Splitties (resources), which no registry here serves: written from this project's
// callers; it reads the real resources of the context.
package splitties.resources

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import splitties.views.dsl.core.Ui

/** The colour (ARGB) of a colour resource, resolved against this context's theme. */
fun Context.color(colorRes: Int): Int = ContextCompat.getColor(this, colorRes)
fun View.color(colorRes: Int): Int = context.color(colorRes)
fun Fragment.color(colorRes: Int): Int = requireContext().color(colorRes)
fun Ui.color(colorRes: Int): Int = ctx.color(colorRes)

/** A dimension resource in pixels, unrounded. */
fun Context.dimen(dimenRes: Int): Float = resources.getDimension(dimenRes)
fun View.dimen(dimenRes: Int): Float = context.dimen(dimenRes)
fun Fragment.dimen(dimenRes: Int): Float = requireContext().dimen(dimenRes)
fun Ui.dimen(dimenRes: Int): Float = ctx.dimen(dimenRes)
