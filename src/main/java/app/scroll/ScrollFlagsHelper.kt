package app.scroll

import com.google.android.material.appbar.AppBarLayout

object ScrollFlagsHelper {
    /** A bar that scrolls off with the content and comes back on any downward scroll. */
    fun getScrollFlags(appBarLayout: AppBarLayout): Int =
        AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
}
