package app.theme

import android.content.Context
import android.graphics.Typeface
import app.analytics.FontUtils

val Context.typefaceRegular: Typeface? get() = FontUtils.regular(this)

val Context.typefaceBold: Typeface? get() = FontUtils.bold(this)
