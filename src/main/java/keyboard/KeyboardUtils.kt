/*
 * Registers a layout listener on the activity's content view. On each layout pass it measures the
 * gap between the visible window frame's bottom and the root view's height, and it reports to the
 * listener only when the open/closed result flips.
 */
package keyboard

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Watches an activity's layout for the soft keyboard: the keyboard counts as open while it covers
 * more than 15% of the window's content.
 */
object KeyboardUtils {
    private const val KEYBOARD_MIN_HEIGHT_RATIO = 0.15

    fun addKeyboardListener(activity: Activity, listener: KeyboardVisibilityListener) {
        val contentView: View = activity.findViewById(android.R.id.content)
        contentView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            // Null until the first layout pass, so the first result is always reported, whether
            // the keyboard is open or closed.
            private var wasVisible: Boolean? = null
            private val visibleFrame = Rect()

            override fun onGlobalLayout() {
                contentView.getWindowVisibleDisplayFrame(visibleFrame)
                val screenHeight = contentView.rootView.height
                val keyboardHeight = screenHeight - visibleFrame.bottom
                // Example: with a 2000 px root and a visible bottom at 1200, the gap is 800 px,
                // above the 300 px limit, so the keyboard is open; a 100 px gap counts as closed.
                val isVisible = keyboardHeight > screenHeight * KEYBOARD_MIN_HEIGHT_RATIO
                if (isVisible != wasVisible) {
                    wasVisible = isVisible
                    listener.onVisibilityChanged(isVisible)
                }
            }
        })
    }
}
