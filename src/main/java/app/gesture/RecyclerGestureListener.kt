/*
 * Decides, per gesture, whether the view's parent may intercept touches, so a RecyclerView inside
 * a scrolling parent can share drags with it. onDown claims the gesture for the child, and each
 * onScroll decides again from the drag direction and the position value. Both methods return the
 * superclass result.
 */
package app.gesture

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.analytics.Logger
import kotlin.math.abs

class RecyclerGestureListener(val view: View, val recyclerView: RecyclerView, val position: Int) : GestureDetector.SimpleOnGestureListener() {

    override fun onDown(e: MotionEvent): Boolean {
        // Disallowing at touch-down stops the parent from taking the gesture before onScroll has
        // decided.
        view.parent.requestDisallowInterceptTouchEvent(true)
        return super.onDown(e)
    }

    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        // Horizontal drags go to the parent; vertical ones stay with the list while it can still scroll
        if (abs(distanceX) > abs(distanceY)) {
            view.parent.requestDisallowInterceptTouchEvent(false)
        } else {
            when (position) {
                0 -> {
                    if (distanceY > 0) {
                        // A positive distanceY means the finger moved up. At position 0, the list
                        // keeps such a drag only while it can still scroll down.
                        view.parent.requestDisallowInterceptTouchEvent(recyclerView.canScrollVertically(1))
                    } else {
                        view.parent.requestDisallowInterceptTouchEvent(true)
                    }
                }
                1 -> {
                    Logger.log(recyclerView.canScrollVertically(-1).toString())
                    if (distanceY < 0) {
                        // At position 1 a downward drag stays with the list only while it can
                        // still scroll back up; other drags stay with the list.
                        view.parent.requestDisallowInterceptTouchEvent(recyclerView.canScrollVertically(-1))
                    } else {
                        view.parent.requestDisallowInterceptTouchEvent(true)
                    }
                }
                else -> {
                    // At any other position, vertical drags are always handed to the parent.
                    view.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        return super.onScroll(e1, e2, distanceX, distanceY)
    }


}
