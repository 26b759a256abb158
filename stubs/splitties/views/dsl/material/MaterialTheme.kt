// Stand-in for Splitties (views-dsl material), which no registry here serves: written from this
// project's callers; it wraps a context in real Material Components themes.
package splitties.views.dsl.material

import android.content.Context
import android.util.TypedValue
import android.view.ContextThemeWrapper

/**
 * This context with the attributes of [R.attr] pointing at the Material Components styles; a
 * theme that is not a Material Components one is first bridged to it.
 */
fun Context.withMaterialTheme(): Context {
    val isMaterial = theme.resolveAttribute(com.google.android.material.R.attr.colorSecondary, TypedValue(), true)
    val material = if (isMaterial) this else ContextThemeWrapper(this, com.google.android.material.R.style.Theme_MaterialComponents_Light_Bridge)
    return ContextThemeWrapper(material, R.style.SplittiesMaterialComponentsStyles)
}
