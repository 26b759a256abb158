/*
 * Declares a Ui that binds a Store and exposes three PaymentCardView actions: primary, secondary
 * and tertiary.
 */
package app.cart

import ir.mimelin.android.data.model.api.shop.Store

import splitties.views.dsl.core.Ui

interface CartItemViewContract : Ui {
    fun bindStore(data: Store)
    fun getPrimaryAction(): PaymentCardView
    fun getSecondaryAction(): PaymentCardView
    fun getTertiaryAction(): PaymentCardView
}
