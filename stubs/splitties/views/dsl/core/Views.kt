// Stand-in for Splitties (views-dsl core), which no registry here serves: written from this
// project's callers; it builds real Android views.
package splitties.views.dsl.core

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

// Generic view builders: id and theme overlay, then the init block.

inline fun <V : View> Context.view(
    createView: (Context) -> V,
    id: Int = View.NO_ID,
    theme: Int = NO_THEME,
    initView: V.() -> Unit = {}
): V = createView(wrapCtxIfNeeded(theme)).also { it.id = id }.apply(initView)

inline fun <V : View> View.view(
    createView: (Context) -> V,
    id: Int = View.NO_ID,
    theme: Int = NO_THEME,
    initView: V.() -> Unit = {}
): V = context.view(createView, id, theme, initView)

inline fun <V : View> Ui.view(
    createView: (Context) -> V,
    id: Int = View.NO_ID,
    theme: Int = NO_THEME,
    initView: V.() -> Unit = {}
): V = ctx.view(createView, id, theme, initView)

/**
 * The view comes from the reflective ViewFactory, which always builds exactly class V through its
 * (Context) constructor. So textView and the other builders below never give AppCompat variants,
 * which the Splitties factory can substitute when its appcompat module is present.
 */
inline fun <reified V : View> Context.view(
    id: Int = View.NO_ID,
    theme: Int = NO_THEME,
    initView: V.() -> Unit = {}
): V = viewFactory(V::class.java, wrapCtxIfNeeded(theme)).also { it.id = id }.apply(initView)

inline fun <reified V : View> View.view(
    id: Int = View.NO_ID,
    theme: Int = NO_THEME,
    initView: V.() -> Unit = {}
): V = context.view(id, theme, initView)

inline fun <reified V : View> Ui.view(
    id: Int = View.NO_ID,
    theme: Int = NO_THEME,
    initView: V.() -> Unit = {}
): V = ctx.view(id, theme, initView)

// TextView

inline fun Context.textView(id: Int = View.NO_ID, theme: Int = NO_THEME, initView: TextView.() -> Unit = {}): TextView =
    view(id, theme, initView)

inline fun View.textView(id: Int = View.NO_ID, theme: Int = NO_THEME, initView: TextView.() -> Unit = {}): TextView =
    context.textView(id, theme, initView)

inline fun Ui.textView(id: Int = View.NO_ID, theme: Int = NO_THEME, initView: TextView.() -> Unit = {}): TextView =
    ctx.textView(id, theme, initView)

// ImageView

inline fun Context.imageView(id: Int = View.NO_ID, theme: Int = NO_THEME, initView: ImageView.() -> Unit = {}): ImageView =
    view(id, theme, initView)

inline fun View.imageView(id: Int = View.NO_ID, theme: Int = NO_THEME, initView: ImageView.() -> Unit = {}): ImageView =
    context.imageView(id, theme, initView)

inline fun Ui.imageView(id: Int = View.NO_ID, theme: Int = NO_THEME, initView: ImageView.() -> Unit = {}): ImageView =
    ctx.imageView(id, theme, initView)

// FrameLayout

inline fun Context.frameLayout(id: Int = View.NO_ID, theme: Int = NO_THEME, initView: FrameLayout.() -> Unit = {}): FrameLayout =
    view(id, theme, initView)

inline fun View.frameLayout(id: Int = View.NO_ID, theme: Int = NO_THEME, initView: FrameLayout.() -> Unit = {}): FrameLayout =
    context.frameLayout(id, theme, initView)

inline fun Ui.frameLayout(id: Int = View.NO_ID, theme: Int = NO_THEME, initView: FrameLayout.() -> Unit = {}): FrameLayout =
    ctx.frameLayout(id, theme, initView)

// LinearLayout

inline fun Context.linearLayout(id: Int = View.NO_ID, theme: Int = NO_THEME, initView: LinearLayout.() -> Unit = {}): LinearLayout =
    view(id, theme, initView)

inline fun View.linearLayout(id: Int = View.NO_ID, theme: Int = NO_THEME, initView: LinearLayout.() -> Unit = {}): LinearLayout =
    context.linearLayout(id, theme, initView)

inline fun Ui.linearLayout(id: Int = View.NO_ID, theme: Int = NO_THEME, initView: LinearLayout.() -> Unit = {}): LinearLayout =
    ctx.linearLayout(id, theme, initView)

/** A LinearLayout set to vertical orientation before the init block runs. */
inline fun Context.verticalLayout(id: Int = View.NO_ID, theme: Int = NO_THEME, initView: LinearLayout.() -> Unit = {}): LinearLayout =
    linearLayout(id, theme) {
        orientation = LinearLayout.VERTICAL
        initView()
    }

inline fun View.verticalLayout(id: Int = View.NO_ID, theme: Int = NO_THEME, initView: LinearLayout.() -> Unit = {}): LinearLayout =
    context.verticalLayout(id, theme, initView)

inline fun Ui.verticalLayout(id: Int = View.NO_ID, theme: Int = NO_THEME, initView: LinearLayout.() -> Unit = {}): LinearLayout =
    ctx.verticalLayout(id, theme, initView)

/** A LinearLayout left in horizontal orientation. */
inline fun Context.horizontalLayout(id: Int = View.NO_ID, theme: Int = NO_THEME, initView: LinearLayout.() -> Unit = {}): LinearLayout =
    linearLayout(id, theme) {
        orientation = LinearLayout.HORIZONTAL
        initView()
    }

inline fun View.horizontalLayout(id: Int = View.NO_ID, theme: Int = NO_THEME, initView: LinearLayout.() -> Unit = {}): LinearLayout =
    context.horizontalLayout(id, theme, initView)

inline fun Ui.horizontalLayout(id: Int = View.NO_ID, theme: Int = NO_THEME, initView: LinearLayout.() -> Unit = {}): LinearLayout =
    ctx.horizontalLayout(id, theme, initView)

/** Puts this view in a new ScrollView, matching its width and wrapping its height. */
inline fun View.wrapInScrollView(
    id: Int = View.NO_ID,
    initView: ScrollView.() -> Unit = {}
): ScrollView = context.view(::ScrollView, id) {
    add(this@wrapInScrollView, FrameLayout.LayoutParams(matchParent, wrapContent))
    initView()
}
