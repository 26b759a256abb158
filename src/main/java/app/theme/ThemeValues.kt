package app.theme

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import androidx.annotation.AnyRes
import androidx.annotation.AttrRes
import mainthread.MainThreadHolder

/** Reused for theme lookups on the main thread only. */
internal val sharedValue = TypedValue()

/** Shared by the other threads; use it only while holding its monitor. */
internal val lockedValue = TypedValue()

internal fun typeMismatchMessage(value: TypedValue, expectedKind: String): String =
    "Expected $expectedKind but got type 0x${Integer.toHexString(value.type)} (${value.coerceToString()})"

/**
 * Returns the resource id that the theme attribute [attr] points at.
 */
@AnyRes
internal fun Context.resolveAttributeResource(@AttrRes attr: Int): Int {
  return if (MainThreadHolder.mainThread === Thread.currentThread()) {
    if (theme.resolveAttribute(attr, sharedValue, true)) sharedValue.resourceId
    else throw attributeNotFound(attr)
  } else {
    synchronized(lockedValue) {
      if (theme.resolveAttribute(attr, lockedValue, true)) lockedValue.resourceId
      else throw attributeNotFound(attr)
    }
  }
}

private fun attributeNotFound(attr: Int) = Resources.NotFoundException(
    "Couldn't resolve attribute resource #0x${Integer.toHexString(attr)} from the theme of this Context."
)
