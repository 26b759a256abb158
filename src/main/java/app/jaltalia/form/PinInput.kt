/*
 * A two-part PIN view that takes a value and reports both parts on each change.
 */
package app.jaltalia.form

import splitties.views.dsl.core.Ui

interface PinInput : Ui {
    fun setTextChangeListener(listener: ((left: String, right: String) -> Unit)?)
    fun setPin(data: String)
}
