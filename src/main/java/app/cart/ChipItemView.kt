/*
 * Contract for a chip-like Ui. It has setters for background color, tag, titled number, count,
 * icon and checked state, and it can read the tag back.
 */
package app.cart

import androidx.annotation.DrawableRes
import splitties.views.dsl.core.Ui

interface ChipItemView : Ui {
    fun setChipBackground(backgroundColor: Int)
    fun setChipTag(tag: String)
    fun setTitle(title: String, number: Int)
    fun setChipNumber(number: Int)
    fun getChipTag(): String
    fun setChecked()

    fun setIcon(@DrawableRes icon: Int)
}
