/*
 * Offers two context checks that both end in one call to b_2.e with an empty attribute array.
 */
package ui.util

import android.content.Context
import ip.b_2

@JvmField
val emptyAttrs = intArrayOf()

/**
 * Wrapper that returns hasEmptyAttributes unchanged.
 */
fun hasThemeAttributes(context: Context): Boolean {
  return context.hasEmptyAttributes()
}

/**
 * Checks the context's theme against [emptyAttrs].
 */
fun Context.hasEmptyAttributes(): Boolean {
  return b_2.e(this, emptyAttrs)
}
