/*
 * Sets drawable and colour resources and colour values on views. Each method is a single call to
 * the view's own setter.
 */
package backgrounds

import android.view.View
import android.widget.ImageView
import android.widget.TextView

/** Backgrounds, drawables and text colours set on views. */
object BackgroundUtil {

    fun setBackground(view: View, drawableRes: Int) = view.setBackgroundResource(drawableRes)

    /**
     * Does the same as setBackground, and applyTextColor does the same as setTextColor.
     */
    fun applyBackground(view: View, drawableRes: Int) = setBackground(view, drawableRes)

    fun setBackgroundColor(view: View, color: Int) = view.setBackgroundColor(color)

    fun setDrawable(imageView: ImageView, drawableRes: Int) = imageView.setImageResource(drawableRes)

    fun setTextColor(textView: TextView, color: Int) = textView.setTextColor(color)

    fun applyTextColor(textView: TextView, color: Int) = setTextColor(textView, color)
}
