// Stand-in for Splitties (views-dsl material), which no registry here serves: written from this
// project's callers; it builds real Material Components views.
package splitties.views.dsl.material

import android.content.Context
import android.view.View
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import splitties.views.dsl.core.NO_THEME
import splitties.views.dsl.core.Ui
import splitties.views.dsl.core.view

inline fun Context.materialCardView(
    id: Int = View.NO_ID,
    theme: Int = NO_THEME,
    initView: MaterialCardView.() -> Unit = {}
): MaterialCardView = view(::MaterialCardView, id, theme, initView)

inline fun View.materialCardView(
    id: Int = View.NO_ID,
    theme: Int = NO_THEME,
    initView: MaterialCardView.() -> Unit = {}
): MaterialCardView = context.materialCardView(id, theme, initView)

inline fun Ui.materialCardView(
    id: Int = View.NO_ID,
    theme: Int = NO_THEME,
    initView: MaterialCardView.() -> Unit = {}
): MaterialCardView = ctx.materialCardView(id, theme, initView)

inline fun Context.floatingActionButton(
    id: Int = View.NO_ID,
    theme: Int = NO_THEME,
    initView: FloatingActionButton.() -> Unit = {}
): FloatingActionButton = view(::FloatingActionButton, id, theme, initView)

inline fun View.floatingActionButton(
    id: Int = View.NO_ID,
    theme: Int = NO_THEME,
    initView: FloatingActionButton.() -> Unit = {}
): FloatingActionButton = context.floatingActionButton(id, theme, initView)

inline fun Ui.floatingActionButton(
    id: Int = View.NO_ID,
    theme: Int = NO_THEME,
    initView: FloatingActionButton.() -> Unit = {}
): FloatingActionButton = ctx.floatingActionButton(id, theme, initView)
