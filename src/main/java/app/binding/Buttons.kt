package app.binding

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import app.analytics.FontUtils
import com.google.android.material.button.MaterialButton
import splitties.views.dsl.core.Ui

private fun Context.colorList(colorRes: Int) = ColorStateList.valueOf(ContextCompat.getColor(this, colorRes))

private fun Context.dpPx(value: Int) = (value * resources.displayMetrics.density + 0.5f).toInt()

/** A text button in the app font. */
fun Context.createButton(
    textRes: Int, textColor: Int, textSize: Float, cornerRadius: Int, backgroundColorRes: Int,
    backgroundTint: ColorStateList?
): MaterialButton = MaterialButton(this).apply {
    setText(textRes)
    setTextColor(ContextCompat.getColor(context, textColor))
    this.textSize = textSize
    typeface = FontUtils.regular(context)
    this.cornerRadius = cornerRadius
    backgroundTintList = backgroundTint ?: context.colorList(backgroundColorRes)
}

/** An icon button (white icon colour given by textColor). */
fun Context.createButton(icon: Int, textColor: Int): MaterialButton = MaterialButton(this).apply {
    setIconResource(icon)
    iconTint = context.colorList(textColor)
    iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
    iconPadding = 0
}

/** An icon button with a background colour, rounded corners, ripple and icon tint. */
fun Context.createButton(iconRes: Int, backgroundColorRes: Int, cornerRadius: Int, rippleColorRes: Int, imageTintRes: Int): MaterialButton =
    MaterialButton(this).apply {
        setIconResource(iconRes)
        iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
        iconPadding = 0
        iconTint = context.colorList(imageTintRes)
        backgroundTintList = context.colorList(backgroundColorRes)
        this.cornerRadius = cornerRadius
        setRippleColorResource(rippleColorRes)
    }

/** A text button with an icon at iconGravity (a MaterialButton ICON_GRAVITY_ value). */
fun Context.createButton(textRes: Int, iconRes: Int, iconGravity: Int, iconColor: Int): MaterialButton =
    MaterialButton(this).apply {
        setText(textRes)
        typeface = FontUtils.regular(context)
        setIconResource(iconRes)
        this.iconGravity = iconGravity
        iconTint = context.colorList(iconColor)
    }

/** An icon button; padding and strokeWidth in pixels. */
fun Ui.createButton(icon: Int, iconTint: Int, padding: Int, backgroundColor: Int, rippleColor: Int, strokeWidth: Int): MaterialButton =
    MaterialButton(ctx).apply {
        setIconResource(icon)
        this.iconTint = context.colorList(iconTint)
        iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
        iconPadding = 0
        setPadding(padding, padding, padding, padding)
        backgroundTintList = context.colorList(backgroundColor)
        setRippleColorResource(rippleColor)
        this.strokeWidth = strokeWidth
    }

/** An outlined text button: transparent inside, a stroke of strokeColorRes. */
fun Ui.createStrokeButton(
    textRes: Int, textColorRes: Int, textSize: Float, cornerRadius: Int = 0, strokeColorRes: Int, strokeWidth: Int
): MaterialButton = MaterialButton(ctx).apply {
    setText(textRes)
    setTextColor(ContextCompat.getColor(context, textColorRes))
    this.textSize = textSize
    typeface = FontUtils.regular(context)
    this.cornerRadius = cornerRadius
    backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
    strokeColor = context.colorList(strokeColorRes)
    this.strokeWidth = strokeWidth
}

/** An outlined button with an icon; text and icon take the stroke colour. strokeWidth in dp. */
fun Ui.materialOutlinedButton(
    text: Int, backgroundColorRes: Int, icon: Int, iconTintRes: Int, iconSize: Int, strokeColorRes: Int, strokeWidth: Int
): MaterialButton = MaterialButton(ctx).apply {
    setText(text)
    setTextColor(ContextCompat.getColor(context, strokeColorRes))
    typeface = FontUtils.regular(context)
    backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
    setIconResource(icon)
    iconTint = context.colorList(iconTintRes)
    this.iconSize = iconSize
    strokeColor = context.colorList(strokeColorRes)
    this.strokeWidth = context.dpPx(strokeWidth)
}

/** A filled text button in the app's colours. */
fun Context.buildMaterialButton(textRes: Int, textColorRes: Int): MaterialButton = MaterialButton(this).apply {
    setText(textRes)
    setTextColor(ContextCompat.getColor(context, textColorRes))
    typeface = FontUtils.medium(context)
}

/** An outlined text button; textStyle is the text size, marginDimen the inner padding. */
fun Context.createMaterialButton(
    contentText: Int, color: Int, textStyle: Float, marginDimen: Int, strokeColor: Int, id: Int,
    btnColor: ColorStateList?, strokeWidth: Int
): MaterialButton = MaterialButton(this).apply {
    setText(contentText)
    setTextColor(ContextCompat.getColor(context, color))
    textSize = textStyle
    typeface = FontUtils.regular(context)
    setPadding(marginDimen, 0, marginDimen, 0)
    this.strokeColor = context.colorList(strokeColor)
    backgroundTintList = btnColor
    this.strokeWidth = strokeWidth
}

/** A one-pixel grey line. */
fun Context.createDivider(): View = View(this).apply { setBackgroundColor(Color.parseColor("#E0E0E0")) }

/** An empty view that only takes space. */
fun Ui.createSpacer(): View = View(ctx)
