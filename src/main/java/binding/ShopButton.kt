package binding

import android.content.Context
import android.content.res.ColorStateList
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.button.MaterialButton

/**
 * A shop toolbar button: [text] in [textColor] and [font] at [textSize] sp, with the [icon] before
 * it, rounded by [cornerRadius] px, filled with [backgroundColor] and outlined [strokeWidth] dp
 * wide in [strokeColor].
 */
fun Context.shopButton(
    @StringRes text: Int,
    @ColorRes textColor: Int,
    @FontRes font: Int,
    textSize: Float,
    @DrawableRes icon: Int,
    cornerRadius: Int,
    @ColorRes backgroundColor: Int,
    strokeWidth: Int,
    @ColorRes strokeColor: Int,
    rippleColor: ColorStateList?
): MaterialButton = MaterialButton(this).apply {
    setText(text)
    setTextColor(ContextCompat.getColor(context, textColor))
    typeface = ResourcesCompat.getFont(context, font)
    this.textSize = textSize
    setIconResource(icon)
    iconTint = ContextCompat.getColorStateList(context, textColor)
    this.cornerRadius = cornerRadius
    backgroundTintList = ContextCompat.getColorStateList(context, backgroundColor)
    this.strokeWidth = (strokeWidth * resources.displayMetrics.density).toInt()
    setStrokeColorResource(strokeColor)
    this.rippleColor = rippleColor
}
