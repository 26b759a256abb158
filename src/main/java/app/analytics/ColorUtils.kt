package app.analytics

import android.content.Context
import androidx.core.content.ContextCompat

/** Colour lookup by resource id through ContextCompat. */
object ColorUtils {

    fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    fun color(context: Context, colorRes: Int): Int = getColor(context, colorRes)
}
