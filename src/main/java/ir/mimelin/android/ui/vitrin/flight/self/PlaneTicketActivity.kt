package ir.mimelin.android.ui.vitrin.flight.self

import android.content.Intent
import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.ui.vitrin.flight.FlightActivity
import javax.inject.Inject

/**
 * Entry of the plane-ticket service from the home screen: it starts a new flight booking
 * ([FlightActivity]) and steps out of the way, so back returns to the home screen.
 */
@AndroidEntryPoint
class PlaneTicketActivity : Hilt_PlaneTicketActivity() {

    @Inject
    lateinit var presenter: presenter.TransactionPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(this, FlightActivity::class.java))
        finish()
    }
}
