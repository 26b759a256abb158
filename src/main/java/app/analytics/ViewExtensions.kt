/*
 * Small view helpers: visibility and fades, hiding the keyboard, grey skeleton backgrounds,
 * dp-to-pixel sizes, resource lookups, FontUtils typefaces, Coil image loading and number
 * formatting. Most size helpers read Resources.getSystem() display metrics; Context.dpSize reads
 * the given context's metrics instead.
 */
package app.analytics

import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.core.content.ContextCompat
import coil.dispose
import coil.load
import java.util.Locale

// Visibility and enabling.

fun View.show() { visibility = View.VISIBLE }
/**
 * Hiding uses GONE, so the view also gives up its space in the layout.
 */
fun View.hide() { visibility = View.GONE }
fun View.setVisible(isVisible: Boolean) = if (isVisible) show() else hide()
fun View.enable() { isEnabled = true }
fun View.disable() { isEnabled = false }
/**
 * Same effect as enable and disable, chosen by a flag.
 */
fun View.setActive(isActive: Boolean) { isEnabled = isActive }

/** Fades the view in from transparent over 300 ms. */
fun View.fadeIn() {
    // Alpha is set to zero before the view is shown, so it doesn't appear at full opacity before
    // the fade starts.
    alpha = 0f
    show()
    animate().alpha(1f).setDuration(300).start()
}

/** Shows or hides the view with a short fade. */
fun View.showContainerWithAnimator(isShown: Boolean) {
    // Only showing is animated; hiding is immediate, with no fade-out.
    if (isShown) {
        show()
        ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f).setDuration(200).start()
    } else hide()
}

/**
 * If the input method service can't be found, nothing happens.
 */
fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.hideSoftInputFromWindow(windowToken, 0)
}

/** A grey rounded placeholder drawn in place of content while it loads. */
fun View.skeleton() = skeletonOfSize(4f.dpFloat)
/**
 * The radius is taken in pixels; skeleton passes 4 dp, which is 12 px at density 3.
 */
fun View.skeletonOfSize(cornerRadius: Number) {
    background = GradientDrawable().apply {
        setColor(Color.parseColor("#E0E0E0"))
        this.cornerRadius = cornerRadius.toFloat()
    }
}

/** Padding in dp. */
fun View.setViewPadding(left: Int, top: Int, right: Int, bottom: Int) =
    setPadding(dp(left), dp(top), dp(right), dp(bottom))

// Sizes (dp from the display metrics).

private val density get() = Resources.getSystem().displayMetrics.density
/**
 * No rounding, unlike dp().
 */
private val Float.dpFloat get() = this * density

/**
 * Rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5 px.
 */
fun dp(value: Int): Int = (value * density + 0.5f).toInt()
val Int.dp: Int get() = dp(this)
fun Int.dpToPx(): Int = dp(this)
val Int.dpToPx: Int get() = dp(this)
/**
 * These two keep the fraction instead of rounding.
 */
val Int.dpToPxFloat: Float get() = this * density
fun convertDpToPx(value: Int): Float = value * density
fun Context.dpSize(value: Float): Int = (value * resources.displayMetrics.density + 0.5f).toInt()

// Colours, drawables and strings.

fun drawable(context: Context, drawableRes: Int): Drawable? = ContextCompat.getDrawable(context, drawableRes)
fun Context.getColorCompat(colorRes: Int): Int = ContextCompat.getColor(this, colorRes)
fun View.getColorCompat(colorRes: Int): Int = context.getColorCompat(colorRes)
fun View.getString(stringRes: Int): String = context.getString(stringRes)
fun ImageView.setImageTint(colorRes: Int) = setColorFilter(context.getColorCompat(colorRes))
fun Drawable.tinting(color: Int) = setTint(color)
fun GradientDrawable.setSolidColor(color: Int) = setColor(color)

/** The colour with its alpha multiplied by the given fraction. */
fun Int.adjustAlpha(factor: Float): Int =
    Color.argb((Color.alpha(this) * factor).toInt(), Color.red(this), Color.green(this), Color.blue(this))

/**
 * Null input gives null, and so does a string that parseColor rejects, because its
 * IllegalArgumentException is caught.
 */
fun parseColorOrNull(color: String?): Int? = try {
    color?.let { Color.parseColor(it) }
} catch (e: IllegalArgumentException) {
    null
}

// Typefaces (FontUtils).

fun Context.regularTypeface(): Typeface? = FontUtils.regular(this)
fun Context.mediumTypeface(): Typeface? = FontUtils.medium(this)
fun Context.boldTypeface(): Typeface? = FontUtils.bold(this)

// Images (Coil).

infix fun ImageView.loadImage(data: Any?) { load(data) }

/**
 * Size is in pixels for Coil. The placeholder also serves as the error image, so a failed load or
 * a null url shows it.
 */
fun ImageView.loadImage(url: String?, size: Int, placeholder: Int) {
    load(url) {
        size(size)
        placeholder(placeholder)
        error(placeholder)
    }
}

fun loadImage(imageView: ImageView, url: String?, placeholder: Int) {
    imageView.load(url) {
        placeholder(placeholder)
        error(placeholder)
    }
}

/** Cancels a pending load and clears the shown image. */
fun ImageView.clearImage() {
    // Disposing cancels the pending request, so a late result can't refill the view after it is
    // cleared.
    dispose()
    setImageDrawable(null)
}

// Numbers and lists.

fun Number.formatAmount(): String = String.format(Locale.US, "%,d", toLong())
/**
 * Non-numeric text is returned unchanged: "1500000" becomes "1,500,000", but "12a" stays "12a".
 */
fun String.formatPrice(): String = toLongOrNull()?.formatAmount() ?: this
fun <T> Iterable<T>.toArrayList(): ArrayList<T> = ArrayList(toList())

/**
 * This extension and the top-level loadImage(ImageView, String?, Int) would compile to the same
 * JVM signature, so this one gets a distinct JVM name.
 */
@JvmName("loadImageInto")
fun ImageView.loadImage(url: String?, placeholder: Int) = loadImage(this, url, placeholder)

