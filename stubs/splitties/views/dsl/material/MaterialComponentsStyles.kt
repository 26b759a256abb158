// Stand-in for Splitties (views-dsl material), which no registry here serves: written from this
// project's callers; it builds real Material Components buttons in their real styles.
package splitties.views.dsl.material

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import com.google.android.material.button.MaterialButton

/**
 * Builds views in Material Components styles. The styles are reached through theme attributes
 * ([R.attr]) that a theme overlay (style SplittiesMaterialComponentsStyles) points at the real
 * Material styles, so they apply whatever the caller's theme holds.
 */
class MaterialComponentsStyles(val ctx: Context) {

    private val styledCtx: Context = ContextThemeWrapper(ctx, R.style.SplittiesMaterialComponentsStyles)

    val button = ButtonStyles()

    inner class ButtonStyles internal constructor() {

        private inline fun styled(id: Int, defStyleAttr: Int, initView: MaterialButton.() -> Unit): MaterialButton =
            MaterialButton(styledCtx, null, defStyleAttr).also { it.id = id }.apply(initView)

        /** A contained button with the theme's default Material button style. */
        fun filled(id: Int = View.NO_ID, initView: MaterialButton.() -> Unit = {}): MaterialButton =
            styled(id, com.google.android.material.R.attr.materialButtonStyle, initView)

        /** A contained button without elevation. */
        fun unelevated(id: Int = View.NO_ID, initView: MaterialButton.() -> Unit = {}): MaterialButton =
            styled(id, R.attr.Widget_MaterialComponents_Button_UnelevatedButton, initView)

        /** A contained button without elevation, padded for a leading icon. */
        fun unelevatedWithIcon(id: Int = View.NO_ID, initView: MaterialButton.() -> Unit = {}): MaterialButton =
            styled(id, R.attr.Widget_MaterialComponents_Button_UnelevatedButton_Icon, initView)
    }
}
