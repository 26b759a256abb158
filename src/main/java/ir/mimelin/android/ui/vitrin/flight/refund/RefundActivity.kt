package ir.mimelin.android.ui.vitrin.flight.refund

import android.os.Bundle
import app.refund.mvp.RefundPresenter
import app.refund.mvp.RefundView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The flight refund screen as the DI container fills it: the presenter sends the refund request
 * with this screen as its view, which closes with RESULT_OK once the request is accepted.
 */
@AndroidEntryPoint
class RefundActivity : Hilt_RefundActivity(), RefundView {
    @Inject
    lateinit var presenter: RefundPresenter<RefundView>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.attachView(this)
        setBasePresenter(presenter)
    }

    override fun onRefundSuccess() {
        setResult(RESULT_OK)
        finish()
    }
}
