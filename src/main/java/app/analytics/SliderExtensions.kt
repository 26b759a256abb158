package app.analytics

import androidx.annotation.StyleRes
import com.google.android.material.slider.Slider
import com.google.android.material.tooltip.TooltipDrawable

/**
 * Gives the value labels of this slider the text appearance [style]. The slider keeps its labels in
 * the private `labels` list of its parent class (set only from the layout's labelStyle), so they
 * are reached there.
 */
fun Slider.setupWithTextAppearance(@StyleRes style: Int) {
    val labels = Slider::class.java.superclass.getDeclaredField("labels").apply { isAccessible = true }
    (labels.get(this) as List<*>).forEach { (it as? TooltipDrawable)?.setTextAppearanceResource(style) }
}
