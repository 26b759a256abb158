/*
 * Small view helpers: dp-to-pixel conversion, visibility and gravity shortcuts, coil image
 * loading, theme colour lookup, digit normalization, JSON encoding and debug logging.
 */
package utils

import android.content.Context
import android.content.res.Resources
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.analytics.getColorCompat
import coil.load
import com.google.gson.Gson

private val density get() = Resources.getSystem().displayMetrics.density

/**
 * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 10dp at density 2.625
 * is 26.25 + 0.5 = 26.75, which gives 26. This uses the system density; dpToPx(context, dp) reads
 * the context's density instead.
 */
val Int.dp: Int get() = (this * density + 0.5f).toInt()
fun Int.dp(): Int = dp
fun dpToPx(dp: Int): Int = dp.dp
fun dpToPx(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

fun View.invisible() { visibility = View.INVISIBLE }
fun LinearLayout.centerChildren() { gravity = Gravity.CENTER }

/**
 * Passing url as the named data argument selects coil's load rather than this extension itself.
 */
fun ImageView.load(url: String?) { load(data = url) }

fun Fragment.colorOf(colorRes: Int): Int = requireContext().getColorCompat(colorRes)

/** The theme's primary colour. */
val Context.primaryColor: Int get() = themeColor(this)

fun themeColor(context: Context): Int {
    val value = TypedValue()
    // With resolveRefs set to true, references are followed. If the attribute does not resolve,
    // value.data keeps the fresh TypedValue's 0.
    context.theme.resolveAttribute(android.R.attr.colorPrimary, value, true)
    return value.data
}

/** Persian and Arabic-Indic digits become ASCII digits. */
fun String.normalizeNumbers(): String = map {
    // Each character in the Extended Arabic-Indic range (U+06F0..U+06F9) or the Arabic-Indic range
    // (U+0660..U+0669) is offset from '0'. For example, U+06F5 minus U+06F0 is 5, which gives '5'.
    when (it) {
        in '\u06F0'..'\u06F9' -> '0' + (it - '\u06F0')
        in '\u0660'..'\u0669' -> '0' + (it - '\u0660')
        else -> it
    }
}.joinToString("")

fun Any.toJson(): String = Gson().toJson(this)

fun log(message: String) { Log.d("Mimelin", message) }
