// Stand-in for Anko (org.jetbrains.anko, not served by any registry): intentFor, the layout
// builders (real LinearLayout/FrameLayout/ScrollView/HorizontalScrollView views) and the view
// attribute helpers that this app calls.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.ScrollView
import org.jetbrains.anko.internals.AnkoInternals

class AnkoException(message: String = "") : RuntimeException(message)

@DslMarker
@Target(AnnotationTarget.TYPE)
annotation class AnkoViewDslMarker

val matchParent: Int = ViewGroup.LayoutParams.MATCH_PARENT
val wrapContent: Int = ViewGroup.LayoutParams.WRAP_CONTENT

inline fun <reified T : Any> Context.intentFor(vararg params: Pair<String, Any?>): Intent =
    AnkoInternals.createIntent(this, T::class.java, params)

var View.backgroundColor: Int
    @Deprecated("Property does not have a getter", level = DeprecationLevel.ERROR)
    get() = throw AnkoException("'backgroundColor' property does not have a getter")
    set(v) = setBackgroundColor(v)

var View.backgroundResource: Int
    @Deprecated("Property does not have a getter", level = DeprecationLevel.ERROR)
    get() = throw AnkoException("'backgroundResource' property does not have a getter")
    set(v) = setBackgroundResource(v)

var View.backgroundColorResource: Int
    @Deprecated("Property does not have a getter", level = DeprecationLevel.ERROR)
    get() = throw AnkoException("'backgroundColorResource' property does not have a getter")
    set(colorId) = setBackgroundColor(context.getColor(colorId))

/**
 * Unlike Anko's generated classes of these names, these add no lparams helpers, so views built
 * inside these blocks get only what the plain Android layouts offer.
 */
open class _LinearLayout(ctx: Context) : LinearLayout(ctx)
open class _FrameLayout(ctx: Context) : FrameLayout(ctx)
open class _ScrollView(ctx: Context) : ScrollView(ctx)
open class _HorizontalScrollView(ctx: Context) : HorizontalScrollView(ctx)

/**
 * Neither builder here takes a theme argument; they always pass 0, so no theme wrapper is made,
 * while Anko's verticalLayout accepts a theme.
 */
inline fun Context.verticalLayout(init: (@AnkoViewDslMarker _LinearLayout).() -> Unit): LinearLayout {
    val view = _LinearLayout(AnkoInternals.wrapContextIfNeeded(this, 0))
    view.orientation = LinearLayout.VERTICAL
    view.init()
    return view
}

// Like every Anko builder called on an Activity, this one becomes the activity's content view.
inline fun Activity.verticalLayout(init: (@AnkoViewDslMarker _LinearLayout).() -> Unit): LinearLayout {
    val view = _LinearLayout(AnkoInternals.wrapContextIfNeeded(this, 0))
    view.orientation = LinearLayout.VERTICAL
    view.init()
    setContentView(view)
    return view
}

inline fun Activity.frameLayout(init: (@AnkoViewDslMarker _FrameLayout).() -> Unit): FrameLayout {
    val view = _FrameLayout(AnkoInternals.wrapContextIfNeeded(this, 0))
    view.init()
    setContentView(view)
    return view
}

inline fun Context.scrollView(init: (@AnkoViewDslMarker _ScrollView).() -> Unit): ScrollView {
    val view = _ScrollView(AnkoInternals.wrapContextIfNeeded(this, 0))
    view.init()
    return view
}

// Called on a parent, the new view is added to that parent.
inline fun ViewManager.horizontalScrollView(init: (@AnkoViewDslMarker _HorizontalScrollView).() -> Unit): HorizontalScrollView {
    val view = _HorizontalScrollView(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), 0))
    view.init()
    AnkoInternals.addView(this, view)
    return view
}
