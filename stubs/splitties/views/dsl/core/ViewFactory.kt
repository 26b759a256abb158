// Stand-in for Splitties (views-dsl core), which no registry here serves: written from this
// project's callers; it builds real Android views.
package splitties.views.dsl.core

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View

/** Theme value meaning "no theme overlay". */
const val NO_THEME = 0

/** Wraps the context in the given theme overlay, or returns it as it is for [NO_THEME]. */
fun Context.wrapCtxIfNeeded(theme: Int): Context =
    if (theme == NO_THEME) this else ContextThemeWrapper(this, theme)

/** Builds views by reflection through their (Context) constructor. */
class ViewFactory {
    operator fun <V : View> invoke(clazz: Class<V>, context: Context): V =
        clazz.getConstructor(Context::class.java).newInstance(context)

    companion object {
        internal val appInstance = ViewFactory()
    }
}

/** The factory that builds views for this context. */
val Context.viewFactory: ViewFactory get() = ViewFactory.appInstance
