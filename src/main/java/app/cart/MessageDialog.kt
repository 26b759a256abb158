/*
 * A dialog Ui with show and dismiss, filled through addItem rows whose icon, icon colour and text
 * colour are optional.
 */
package app.cart

import splitties.views.dsl.core.Ui

interface MessageDialog : Ui {
    fun show()
    fun dismiss()
    fun addItem(title: String, icon: Int? = null, iconColor: Int? = null, textColorRes: Int? = null)
}
