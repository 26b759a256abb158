package app.analytics

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import ir.mimelin.android.R

/**
 * The app's typefaces from res/font: regular, medium and bold. The other names are the roles the
 * screens ask for, each one of these three.
 */
object FontUtils {

    fun regular(context: Context): Typeface? = ResourcesCompat.getFont(context, R.font.regular)

    fun medium(context: Context): Typeface? = ResourcesCompat.getFont(context, R.font.medium)

    fun bold(context: Context): Typeface? = ResourcesCompat.getFont(context, R.font.bold)

    fun getTypeface(context: Context): Typeface? = regular(context)
    fun getRegular(context: Context): Typeface? = regular(context)
    fun getRegularTypeface(context: Context): Typeface? = regular(context)
    fun regularFont(context: Context): Typeface? = regular(context)
    fun textTypeface(context: Context): Typeface? = regular(context)
    fun typeface(context: Context): Typeface? = regular(context)
    fun bodyTypeface(context: Context): Typeface? = regular(context)
    fun labelTypeface(context: Context): Typeface? = regular(context)
    fun captionTypeface(context: Context): Typeface? = regular(context)
    fun fieldTypeface(context: Context): Typeface? = regular(context)
    fun menuTypeface(context: Context): Typeface? = regular(context)
    fun defaultTypeface(context: Context): Typeface? = regular(context)
    fun primary(context: Context): Typeface? = regular(context)
    fun primaryTypeface(context: Context): Typeface? = regular(context)
    fun appFont(context: Context): Typeface? = regular(context)
    fun getFont(context: Context): Typeface? = regular(context)

    fun getMedium(context: Context): Typeface? = medium(context)
    fun mediumFont(context: Context): Typeface? = medium(context)
    fun secondary(context: Context): Typeface? = medium(context)
    fun secondaryTypeface(context: Context): Typeface? = medium(context)
    fun getAlternateTypeface(context: Context): Typeface? = medium(context)

    fun getBold(context: Context): Typeface? = bold(context)
    fun getBoldTypeface(context: Context): Typeface? = bold(context)
    fun boldFont(context: Context): Typeface? = bold(context)
    fun titleTypeface(context: Context): Typeface? = bold(context)
    fun headerTypeface(context: Context): Typeface? = bold(context)
}
