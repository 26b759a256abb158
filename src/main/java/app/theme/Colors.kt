package app.theme

import android.content.Context
import androidx.core.content.ContextCompat

fun Context.resolveColor(colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

fun Context.getColorRes(colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

fun android.view.View.resolveColor(colorRes: Int): Int = context.resolveColor(colorRes)

fun Context.getResolvedColor(colorRes: Int): Int = resolveColor(colorRes)
