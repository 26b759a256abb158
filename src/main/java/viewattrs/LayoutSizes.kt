package viewattrs

import android.content.res.Resources

/**
 * Common view sizes in pixels for the device's screen density.
 */
object LayoutSizes {
    /** The size of a toolbar icon: 24dp. */
    fun iconSize(): Int = (24 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
