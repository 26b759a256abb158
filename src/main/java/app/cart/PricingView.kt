/*
 * Contract for a pricing panel: callers style its header through resource ids, then bind a
 * CartResponse.PricingData.
 */
package app.cart

import splitties.views.dsl.core.Ui

import wishlist.CartResponse

interface PricingView : Ui {

    fun setHeaderStyle(
        titleRes: Int,
        iconTitle: Int,
        iconTitleRes: Int,
        backgroundColorRes: Int,
        titleDiscountRes: Int,
        titleTotalPriceRes: Int
    )

    fun bindData(data: CartResponse.PricingData)
}
