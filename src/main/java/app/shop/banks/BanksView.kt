/*
 * View side of the bank list: receives the banks and an info text once they are loaded.
 */
package app.shop.banks

import app.payment.view2.PaymentView
import moneytransfer.BankList

interface BanksView : PaymentView {
    fun showBanks(banks: List<BankList.BankInfo>?, info: String)
}
