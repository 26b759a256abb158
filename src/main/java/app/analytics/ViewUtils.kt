package app.analytics

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import coil.load
import coil.transform.RoundedCornersTransformation
import ir.mimelin.android.Base
import ir.mimelin.android.R

/**
 * View helpers: enabling, colours, status bar, images (Coil) and price texts with the
 * toman unit.
 */
object ViewUtils {

    /** Asks the view to be measured and laid out again after its text or style changed. */
    fun adjustLayout(view: View) = view.requestLayout()

    /** The app reads right to left. */
    fun applyDefaults(layout: LinearLayout) { layout.layoutDirection = View.LAYOUT_DIRECTION_RTL }

    /** The colour with its alpha set to the given fraction (0..1). */
    fun colorAlpha(color: Int, alpha: Float): Int =
        Color.argb((alpha * 255).toInt(), Color.red(color), Color.green(color), Color.blue(color))

    fun dp(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density

    fun dividerHeight(context: Context): Int = dp(context, 1f).toInt().coerceAtLeast(1)

    fun setStatusBarColor(activity: Activity, color: Int) { activity.window.statusBarColor = color }

    /** Light status bar: dark icons on a light background. */
    fun setLightStatusBar(activity: Activity, isLight: Boolean) {
        WindowInsetsControllerCompat(activity.window, activity.window.decorView).isAppearanceLightStatusBars = isLight
    }

    /** A gradient from the view's start side (right in right-to-left) to its end side. */
    fun setStartGradientBackground(view: View, startColor: Int, endColor: Int) {
        val orientation = if (view.layoutDirection == View.LAYOUT_DIRECTION_RTL)
            GradientDrawable.Orientation.RIGHT_LEFT else GradientDrawable.Orientation.LEFT_RIGHT
        view.background = GradientDrawable(orientation, intArrayOf(startColor, endColor))
    }

    fun loadImage(imageView: ImageView, imageUrl: String, cornerRadius: Float = 0f) {
        imageView.load(imageUrl) {
            if (cornerRadius > 0f) transformations(RoundedCornersTransformation(cornerRadius))
        }
    }

    /** The amount, a space and the toman unit. */
    fun toSpannable(amount: String): SpannableString =
        SpannableString("$amount ${Base.get().getString(R.string.toman)}")

    /** The amount in spanColor at spamSize px, then the toman unit in tagColor at tagSize px. */
    fun toColoredSpannable(src: String, spanColor: Int, tagColor: Int, tagSize: Int, spamSize: Int): SpannableString {
        val builder = SpannableStringBuilder(src)
        builder.setSpan(ForegroundColorSpan(spanColor), 0, src.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(AbsoluteSizeSpan(spamSize), 0, src.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val start = builder.length
        builder.append(" ").append(Base.get().getString(R.string.toman))
        builder.setSpan(ForegroundColorSpan(tagColor), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(AbsoluteSizeSpan(tagSize), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return SpannableString(builder)
    }
}
