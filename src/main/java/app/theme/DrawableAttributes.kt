/*
 * Fetches a drawable either by resource ID or by theme attribute; the attribute is first resolved
 * to a resource ID, which getDrawableRes then loads.
 */
package app.theme

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes

public fun Context.getDrawableRes(@DrawableRes drawableResId: Int): Drawable? {
  return getDrawable(drawableResId)
}

public fun Context.getThemeDrawable(@AttrRes attr: Int): Drawable? {
  val drawableResId = resolveAttributeResource(attr)
  return getDrawableRes(drawableResId)
}

private val lazyTypedValue = lazy { TypedValue() }
