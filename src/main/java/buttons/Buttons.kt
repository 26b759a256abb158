/*
 * Builds a Material button in code from resource ids. The text color is resolved from a color
 * resource and the font is the app's regular one. The icon tint and background are each a single
 * color from a resource.
 */
package buttons

import android.content.Context
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import app.analytics.FontUtils
import com.google.android.material.button.MaterialButton

/** A text button with an icon at iconGravity (a MaterialButton ICON_GRAVITY_ value). */
fun Context.createMaterialButton(
    textRes: Int, textColorRes: Int, icon: Int, iconTint: Int, iconGravity: Int, backgroundColor: Int
): MaterialButton = MaterialButton(this).apply {
    setText(textRes)
    setTextColor(ContextCompat.getColor(context, textColorRes))
    typeface = FontUtils.regular(context)
    setIconResource(icon)
    // valueOf gives one color for every state, so pressed or disabled states keep the same icon
    // tint.
    this.iconTint = ColorStateList.valueOf(ContextCompat.getColor(context, iconTint))
    this.iconGravity = iconGravity
    // Also a single color for all states, replacing the style's own background tint.
    backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, backgroundColor))
}
