/*
 * Data-binding adapters that map the layout attributes visibility, setImageUrl, text and
 * app:setTint onto views. Each one is a static method so that generated binding code can call it
 * directly.
 */
package app.cart

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.databinding.BindingAdapter
import app.analytics.hide
import app.analytics.loadImage
import app.analytics.show

object BindingAdapters {

    /**
     * Sets the VISIBLE/GONE property of the view
     */
    @JvmStatic
    @BindingAdapter("visibility")
    fun bindVisibility(view: View, visibility: Int) {
        // Only VISIBLE and GONE act here. Any other value, INVISIBLE included, leaves the view
        // unchanged.
        if (visibility == View.VISIBLE) view.show()
        if (visibility == View.GONE) view.hide()
    }

    @JvmStatic
    @BindingAdapter("setImageUrl")
    fun bindImageUrl(view: ImageView, url:String){
        view.loadImage(url)
    }

    @JvmStatic
    @BindingAdapter("text")
    fun bindText(textView: TextView, text: String?) {
        textView.text = text
    }

    @JvmStatic
    @BindingAdapter("app:setTint")
    fun bindTint(imageView: ImageView, @ColorRes color: Int) {
        // The color resource is resolved without a theme, then applied as the image's color
        // filter.
        @Suppress("DEPRECATION")
        imageView.setColorFilter(imageView.resources.getColor(color))
    }
}
