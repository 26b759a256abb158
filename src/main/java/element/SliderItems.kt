package element

import ir.mimelin.android.data.model.api.element.Element
import showcase.ShowcaseItem

/**
 * Turns the slider's elements into showcase sections, one element each, in the order given.
 */
fun toSliderItems(elements: List<Element>): List<ShowcaseItem> =
    elements.mapIndexed { index, element -> ShowcaseItem.SectionItem(index.toFloat(), listOf(element)) }
