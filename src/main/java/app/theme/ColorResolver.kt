package app.theme

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Colours, drawables and dp sizes from resources. Colours come from ContextCompat (the theme of
 * the given context), dp values use the display metrics.
 */
object ColorResolver {

    fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    fun getDrawable(context: Context, drawableRes: Int): Drawable? = ContextCompat.getDrawable(context, drawableRes)

    /** Tints a mutated copy of the drawable and returns it. */
    fun tint(drawable: Drawable, color: Int): Drawable =
        DrawableCompat.wrap(drawable.mutate()).also { DrawableCompat.setTint(it, color) }

    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    fun dpToPxFloat(dp: Int): Float = dp * Resources.getSystem().displayMetrics.density

    fun <T> toArrayList(items: Collection<T>): ArrayList<T> = ArrayList(items)
}
