package ir.mimelin.android.ui.vitrin.moneytransfer.view

import android.os.Bundle
import android.view.View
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

    private var containerId = View.NO_ID

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("containerId", containerId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initPresenter(mPresenter)
        mPresenter.attachView(this)

        // The id is kept across recreation, so the restored fragment finds its container.
        val container = FrameLayout(this).apply {
            id = savedInstanceState?.getInt("containerId", View.NO_ID)
                ?.takeIf { it != View.NO_ID } ?: View.generateViewId()
        }
        containerId = container.id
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
