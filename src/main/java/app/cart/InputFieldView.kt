/*
 * Ui contract for an input field that holds text and a SelectableItem value, reports changes to a
 * listener, and has an icon, a hint and an enabled state.
 */
package app.cart

import androidx.annotation.DrawableRes
import selection.SelectableItem
import splitties.views.dsl.core.Ui

interface InputFieldView : Ui {
    fun setOnValueChange(listener: (InputFieldView) -> Unit)
    fun getText(): String
    fun setValue(value: SelectableItem?)
    fun getValue(): SelectableItem?
    fun setIcon(@DrawableRes icon: Int)
    fun setEnabled(enabled: Boolean)
    fun setHint(hint: String)
}
