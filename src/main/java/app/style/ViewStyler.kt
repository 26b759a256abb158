package app.style

import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton

/** Background colours and the default text style for views built in code. */
object ViewStyler {

    fun applyColor(view: View, colorRes: Int) = view.setBackgroundColor(ContextCompat.getColor(view.context, colorRes))

    /** A button gets the colour as its background tint, any other view as its background. */
    fun applyStyle(view: View, colorRes: Int) {
        if (view is MaterialButton) {
            view.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(view.context, colorRes))
        } else {
            applyColor(view, colorRes)
        }
    }

    fun applyStyle(textView: TextView) = textView.applyDefaultStyle()

    fun style(textView: TextView) = textView.applyDefaultStyle()
}
