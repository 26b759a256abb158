// Stand-in for Splitties (views-dsl coordinatorlayout), which no registry here serves: written from
// this project's callers; it builds a real CoordinatorLayout.
package splitties.views.dsl.coordinatorlayout

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import splitties.views.dsl.core.NO_THEME
import splitties.views.dsl.core.Ui
import splitties.views.dsl.core.view
import splitties.views.dsl.core.wrapContent

inline fun Context.coordinatorLayout(
    id: Int = View.NO_ID,
    theme: Int = NO_THEME,
    initView: CoordinatorLayout.() -> Unit = {}
): CoordinatorLayout = view(::CoordinatorLayout, id, theme, initView)

inline fun View.coordinatorLayout(
    id: Int = View.NO_ID,
    theme: Int = NO_THEME,
    initView: CoordinatorLayout.() -> Unit = {}
): CoordinatorLayout = context.coordinatorLayout(id, theme, initView)

inline fun Ui.coordinatorLayout(
    id: Int = View.NO_ID,
    theme: Int = NO_THEME,
    initView: CoordinatorLayout.() -> Unit = {}
): CoordinatorLayout = ctx.coordinatorLayout(id, theme, initView)

/** Layout params for a child of this CoordinatorLayout, with no behavior. */
inline fun CoordinatorLayout.defaultLParams(
    width: Int = wrapContent,
    height: Int = wrapContent,
    gravity: Int = Gravity.NO_GRAVITY,
    initParams: CoordinatorLayout.LayoutParams.() -> Unit = {}
): CoordinatorLayout.LayoutParams = CoordinatorLayout.LayoutParams(width, height).also {
    it.gravity = gravity
}.apply(initParams)
