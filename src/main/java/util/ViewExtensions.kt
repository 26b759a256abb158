package util

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import coil.load
import com.google.android.material.button.MaterialButton
import java.util.Locale

private val density get() = Resources.getSystem().displayMetrics.density

@JvmName("dpToPxOf")
fun dpToPx(dp: Int): Int = (dp * density + 0.5f).toInt()
fun Int.dpToPx(): Int = dpToPx(this)
fun Int.dpToPxF(): Float = this * density
val Int.px: Int get() = dpToPx(this)


/** Padding in dp. */
fun View.setPaddings(left: Int, top: Int, right: Int, bottom: Int) =
    setPadding(dpToPx(left), dpToPx(top), dpToPx(right), dpToPx(bottom))

/** A short pop: the view grows from half size with a slight overshoot. */
fun View.animateView() {
    scaleX = 0.5f
    scaleY = 0.5f
    animate().scaleX(1f).scaleY(1f).setInterpolator(OvershootInterpolator()).setDuration(400).start()
}

/** Grey rounded placeholder while the text loads; clearLoadingStyle removes it. */
fun TextView.applyLoadingStyle() {
    background = GradientDrawable().apply {
        setColor(Color.parseColor("#E0E0E0"))
        cornerRadius = 4 * density
    }
}

fun TextView.clearLoadingStyle() { background = null }

/** While loading the button takes no clicks. */
fun MaterialButton.setLoading(isLoading: Boolean) {
    isEnabled = !isLoading
    alpha = if (isLoading) 0.6f else 1f
}

fun ImageView.loadUrl(url: String) { load(url) }

fun Context.getDrawableCompat(drawableRes: Int): Drawable? = ContextCompat.getDrawable(this, drawableRes)
fun Drawable.setTintColor(color: Int) = setTint(color)

/** Height of the status bar in pixels, 0 when the system gives none. */
fun Activity.statusBarHeight(): Int {
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) resources.getDimensionPixelSize(id) else 0
}

val CharSequence?.trimmedText: String get() = this?.toString()?.trim() ?: ""

fun Long.format(): String = String.format(Locale.US, "%,d", this)
