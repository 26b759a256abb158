// Stand-in for Anko's ConstraintLayout module (org.jetbrains.anko.constraint.layout, not served by
// any registry): the constraintLayout builders, making real ConstraintLayouts.
package org.jetbrains.anko.constraint.layout

import android.content.Context
import android.view.ViewManager
import androidx.constraintlayout.widget.ConstraintLayout
import org.jetbrains.anko.AnkoViewDslMarker
import org.jetbrains.anko.internals.AnkoInternals

open class _ConstraintLayout(ctx: Context) : ConstraintLayout(ctx)

inline fun Context.constraintLayout(init: (@AnkoViewDslMarker _ConstraintLayout).() -> Unit): ConstraintLayout {
    val view = _ConstraintLayout(AnkoInternals.wrapContextIfNeeded(this, 0))
    view.init()
    return view
}

// Called on a parent, the new view is added to that parent.
inline fun ViewManager.constraintLayout(init: (@AnkoViewDslMarker _ConstraintLayout).() -> Unit): ConstraintLayout {
    val view = _ConstraintLayout(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), 0))
    view.init()
    AnkoInternals.addView(this, view)
    return view
}
