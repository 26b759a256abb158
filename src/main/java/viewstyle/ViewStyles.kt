package viewstyle

import android.view.View
import androidx.core.content.ContextCompat

/** Paints the view's background with the colour resource. */
fun View.setBackgroundColorRes(colorRes: Int) = setBackgroundColor(ContextCompat.getColor(context, colorRes))
