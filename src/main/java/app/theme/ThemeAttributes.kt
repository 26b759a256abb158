/*
 * Resolves a theme attribute to a dimension and converts it to whole pixels with the display
 * metrics. It throws Resources.NotFoundException when the theme lacks the attribute. The require
 * check fails when the value is not a dimension.
 */
package app.theme

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import androidx.annotation.AttrRes
import mainthread.MainThreadHolder

/**
 * Resolved value is expected to be of type [TypedValue.TYPE_DIMENSION].
 */
public fun Context.getThemeDimensionPixelSize(@AttrRes attr: Int): Int {
  // On the main thread the shared TypedValue is reused without a lock. Other threads synchronize
  // on lockedValue, so concurrent callers never fill the same instance.
  return if (MainThreadHolder.mainThread === Thread.currentThread()) {
    val sharedValue = sharedValue
    if (theme.resolveAttribute(attr, sharedValue, true)) {
      checkDimensionValue(sharedValue)
      // Rounds the value to whole pixels, so 16dp at density 2.0 gives 32.
      TypedValue.complexToDimensionPixelSize(sharedValue.data, resources.displayMetrics)
    } else {
      throw Resources.NotFoundException(
          "Couldn't resolve attribute resource #0x${Integer.toHexString(attr)} " +
              "from the theme of this Context."
      )
    }
  } else {
    synchronized(lockedValue) {
      if (theme.resolveAttribute(attr, lockedValue, true)) {
        checkDimensionValue(lockedValue)
        TypedValue.complexToDimensionPixelSize(lockedValue.data, resources.displayMetrics)
      } else {
        throw Resources.NotFoundException(
            "Couldn't resolve attribute resource #0x${Integer.toHexString(attr)} " +
                "from the theme of this Context."
        )
      }
    }
  }
}

private fun TypedValue.checkIsDimension() {
  require(type == TypedValue.TYPE_DIMENSION) { typeMismatchMessage(this, "dimension") }
}

private fun checkDimensionValue(value: TypedValue) = value.checkIsDimension()
