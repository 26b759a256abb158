package app.cart

import com.google.android.material.chip.Chip
import splitties.views.dsl.core.Ui

/**
 * A checkable filter chip: [chipTag] is what the chip group reports when it is picked, the title
 * and icon are set with [setTitle], and [chipBackground] is its background colour resource.
 */
interface CustomCartChip : Ui {
    override val root: Chip
    var chipTag: String
    var chipBackground: Int
    fun setTitle(title: String, iconRes: Int)
    fun setChecked()
}
