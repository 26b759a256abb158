package app.widget

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import app.util.layout.LayoutParamsUtils

/** Paints the view's background with a colour value. */
fun View.applyBackgroundColor(color: Int) = setBackgroundColor(color)

/** Paints the view's background with a colour resource. */
fun View.applyBackgroundColorRes(colorRes: Int) = setBackgroundColor(ContextCompat.getColor(context, colorRes))

/** A dimension resource in whole pixels. */
fun Context.getDimensionPx(dimenRes: Int): Int = resources.getDimensionPixelSize(dimenRes)

/** The width rows take in a list: the whole width. */
fun layoutWidth(): Int = LayoutParamsUtils.widthSpec()

/** The height rows take in a list: their content's. */
fun layoutHeight(): Int = LayoutParamsUtils.heightSpec()
