package app.cart

import splitties.views.dsl.core.Ui as BaseView

import wishlist.CartResponse

interface PricingView : BaseView {

    /**
     * Int arguments are resource ids. Styling is separate from bindData.
     */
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
