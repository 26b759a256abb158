package ir.mimelin.android.ui.vitrin.moneytransfer.view

import android.os.Bundle
import ir.mimelin.android.R
import android.widget.FrameLayout
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.ui.vitrin.moneytransfer.moneyTransferInitiate.view.MoneyTransferInitiateFragment
import javax.inject.Inject
import moneytransferpresenter.MoneyTransferPresenter
import moneytransferview.MoneyTransferView

/**
 * Card-to-card transfer: hosts the transfer form and, once the form hands over the cards and the
 * amount, orders the transfer and opens the bank's payment.
 */
@AndroidEntryPoint
class MoneyTransferActivity : Hilt_MoneyTransferActivity(), MoneyTransferView {

    @Inject
    lateinit var mPresenter: MoneyTransferPresenter<MoneyTransferView>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initPresenter(mPresenter)
        mPresenter.attachView(this)

        // A fixed id, so the restored fragment finds its container after recreation.
        val container = FrameLayout(this).apply { id = R.id.container }
        setContentView(container)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(container.id, MoneyTransferInitiateFragment())
                .commit()
        }
    }

    /**
     * Orders the transfer of [data]'s amount from its source card to its destination card; the
     * bank's payment opens when the order is placed.
     */
    fun startTransfer(data: MoneyTransferInitiateFragment.Data) {
        mPresenter.initMplParsianMoneyTransfer(data.sourcePan, data.destinationPan, data.amount)
    }
}
