// Stand-in for Splitties (views-dsl material), which no registry here serves: written from this
// project's callers; it builds real Material Components buttons in their real styles.
package splitties.views.dsl.material

import android.content.Context
import android.view.View
import com.google.android.material.button.MaterialButton
import splitties.views.dsl.core.NO_THEME
import splitties.views.dsl.core.wrapCtxIfNeeded

/**
 * Builds views in Material Components styles, reached through the theme attributes of [R.attr]
 * that [withMaterialTheme] points at the real Material styles.
 */
class MaterialComponentsStyles(val ctx: Context) {

    val button = ButtonStyles()

    inner class ButtonStyles internal constructor() {

        private inline fun styled(id: Int, theme: Int, defStyleAttr: Int, initView: MaterialButton.() -> Unit): MaterialButton =
            MaterialButton(ctx.withMaterialTheme().wrapCtxIfNeeded(theme), null, defStyleAttr)
                .also { it.id = id }.apply(initView)

        /** A contained button in the theme's default Material button style. */
        fun filled(id: Int = View.NO_ID, theme: Int = NO_THEME, initView: MaterialButton.() -> Unit = {}): MaterialButton =
            styled(id, theme, com.google.android.material.R.attr.materialButtonStyle, initView)

        /** A contained button without elevation. */
        fun unelevated(id: Int = View.NO_ID, theme: Int = NO_THEME, initView: MaterialButton.() -> Unit = {}): MaterialButton =
            styled(id, theme, R.attr.Widget_MaterialComponents_Button_UnelevatedButton, initView)

        /** A contained button without elevation, padded for a leading icon. */
        fun unelevatedWithIcon(id: Int = View.NO_ID, theme: Int = NO_THEME, initView: MaterialButton.() -> Unit = {}): MaterialButton =
            styled(id, theme, R.attr.Widget_MaterialComponents_Button_UnelevatedButton_Icon, initView)
    }
}
