package ir.mimelin.android.ui.useful

/**
 * The purchase-detail sheet's model of the payment about to be made: what is bought, and
 * whether it is an internet package and may be paid from the wallet.
 */
class PurchaseDetailBottomSheet {
    data class PaymentGetModel(
        val purchase: Purchase
    ) {
        data class Purchase(
            val title: String = "",
            val isInternet: Boolean = false,
            val isWalletEnabled: Boolean = false
        )
    }
}
