/*
 * Presenter contract adding one request: load the banks for a BanksView.
 */
package app.shop.banks

import app.payment.view.PaymentView as PresenterContract

interface BanksContract<V : BanksView> : PresenterContract<V> {
    fun loadBanks()
}
