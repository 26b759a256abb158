/*
 * Describes a slider section view made of a header, a pager and an element click callback.
 */
package app.slider

import androidx.viewpager2.widget.ViewPager2
import app.section.ui.SectionHeader
import splitties.views.dsl.core.Ui
import ir.mimelin.android.data.model.api.element.Element

interface SliderView : Ui {
    val onElementClickListener: (Element) -> Unit
    val binding: SectionHeader
    val pager: ViewPager2
}
