package ir.mimelin.android.ui.wallet.wallet.view

import account.ApiResult
import android.os.Bundle
import app.cart.CreditView
import app.cart.buildView
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.data.model.api.transaction.AddCreditRequest
import ir.mimelin.android.ui.wallet.credit.AddCreditBottomSheet
import javax.inject.Inject
import phonenumber.CreditInfo
import walletview.WalletView

/**
 * The wallet: the credit card (the user's name and credit) with its increase-credit button, and the
 * credit history that grows a page at a time as it is scrolled to its end.
 */
@AndroidEntryPoint
class WalletActivity : Hilt_WalletActivity(), WalletView {
    @Inject
    lateinit var presenter: walletpresenter.WalletPresenter<WalletView>

    private lateinit var ui: CreditView

    /** The credit in toman, as the card shows it. */
    private var credit = "0"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ui = buildView {
            showPicker(this@WalletActivity, { page -> presenter.loadCredits(page) }, false)
            setOnClose { increaseCredit() }
        }
        setContentView(ui.root)
        presenter.attachView(this)
        setBasePresenter(presenter)
        presenter.refreshUserInfo {}
        presenter.loadCredits(0)
    }

    override fun showWalletResult(result: ApiResult?) {
        val user = result?.data ?: return
        credit = ((user.creditDetail?.credit ?: 0) / 10).toString()
        ui.showCardDetails("", listOfNotNull(user.firstName, user.lastName).joinToString(" "), credit)
    }

    override fun showCreditPage(page: Int, credits: ArrayList<CreditInfo>) {
        if (page == 0) ui.showCredits(credits) else ui.updateCredits(credits)
    }

    /** The add-credit sheet, as on home: the amount typed goes to the payment gateway. */
    private fun increaseCredit() {
        val sheet = AddCreditBottomSheet(this)
        sheet.currentCredit = credit
        sheet.setOnPaymentCallback {
            val request = AddCreditRequest(sheet.text)
            setTransactionRequest(request)
            presenter.initTransaction(request)
            sheet.dismiss()
        }
        sheet.show()
    }
}
