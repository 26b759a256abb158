package common

import android.widget.FrameLayout
import android.widget.LinearLayout

/**
 * Layout params for views built in code; sizes are pixels or the MATCH/WRAP constants.
 */
object LayoutHelper {
    const val MATCH_PARENT = -1
    const val WRAP_CONTENT = -2

    @JvmStatic
    fun createLinear(width: Int, height: Int): LinearLayout.LayoutParams = LinearLayout.LayoutParams(width, height)

    @JvmStatic
    fun createFrame(width: Int, height: Int): FrameLayout.LayoutParams = FrameLayout.LayoutParams(width, height)

    @JvmStatic
    fun createFrameGravity(width: Int, height: Int, gravity: Int): FrameLayout.LayoutParams =
        FrameLayout.LayoutParams(width, height, gravity)
}
