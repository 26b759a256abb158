/*
 * Each getter loads its font resource through ResourcesCompat and returns a nullable Typeface,
 * which callers such as ViewExtensions' typeface helpers pass on as they get it.
 */
package app.analytics

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import ir.mimelin.android.R

/**
 * The app's typefaces from res/font: regular, medium and bold.
 */
object FontUtils {

    /**
     * All three getters take a Context because font resources are resolved against that context's
     * resources.
     */
    fun regular(context: Context): Typeface? = ResourcesCompat.getFont(context, R.font.regular)

    fun medium(context: Context): Typeface? = ResourcesCompat.getFont(context, R.font.medium)

    fun bold(context: Context): Typeface? = ResourcesCompat.getFont(context, R.font.bold)
}
