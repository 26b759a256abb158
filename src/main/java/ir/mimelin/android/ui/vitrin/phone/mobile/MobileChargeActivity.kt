package ir.mimelin.android.ui.vitrin.phone.mobile

import android.os.Bundle
import ir.mimelin.android.R
import android.widget.FrameLayout
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.ui.vitrin.phone.mobile.code.view.ChargeCodeFragment
import javax.inject.Inject
import presenter.TransactionPresenter

/**
 * Mobile charge (the home tile): hosts the charge-code form with its recent top-ups.
 */
@AndroidEntryPoint
class MobileChargeActivity : Hilt_MobileChargeActivity() {

    @Inject
    lateinit var presenter: TransactionPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fixed id, so the restored fragment finds its container after recreation.
        val container = FrameLayout(this).apply { id = R.id.container }
        setContentView(container)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(container.id, ChargeCodeFragment()).commit()
        }
    }
}
