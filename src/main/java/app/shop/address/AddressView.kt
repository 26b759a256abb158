/*
 * A splitties Ui whose title can be set after it is built.
 */
package app.shop.address

import splitties.views.dsl.core.Ui

interface AddressView : Ui {
    fun setTitle(title: String)
}
