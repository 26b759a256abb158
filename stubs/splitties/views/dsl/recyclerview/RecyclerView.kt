// Stand-in for Splitties (views-dsl recyclerview), which no registry here serves: written from this
// project's callers; it inflates a real RecyclerView with scrollbars.
package splitties.views.dsl.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import splitties.views.dsl.core.NO_THEME
import splitties.views.dsl.core.Ui
import splitties.views.dsl.core.wrapCtxIfNeeded

/** A RecyclerView with vertical scrollbars, inflated from [R.layout.recyclerview_with_scrollbars]. */
inline fun Context.recyclerView(
    id: Int = View.NO_ID,
    theme: Int = NO_THEME,
    initView: RecyclerView.() -> Unit = {}
): RecyclerView = (LayoutInflater.from(wrapCtxIfNeeded(theme))
    .inflate(R.layout.recyclerview_with_scrollbars, null, false) as RecyclerView)
    .also { it.id = id }.apply(initView)

inline fun View.recyclerView(
    id: Int = View.NO_ID,
    theme: Int = NO_THEME,
    initView: RecyclerView.() -> Unit = {}
): RecyclerView = context.recyclerView(id, theme, initView)

inline fun Ui.recyclerView(
    id: Int = View.NO_ID,
    theme: Int = NO_THEME,
    initView: RecyclerView.() -> Unit = {}
): RecyclerView = ctx.recyclerView(id, theme, initView)
