package ir.mimelin.android.ui.vitrin.phone.mobile

import android.os.Bundle
import android.view.View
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

    private var containerId = View.NO_ID

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("containerId", containerId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The id is kept across recreation, so the restored fragment finds its container.
        val container = FrameLayout(this).apply {
            id = savedInstanceState?.getInt("containerId", View.NO_ID)
                ?.takeIf { it != View.NO_ID } ?: View.generateViewId()
        }
        containerId = container.id
        setContentView(container)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(container.id, ChargeCodeFragment()).commit()
        }
    }
}
