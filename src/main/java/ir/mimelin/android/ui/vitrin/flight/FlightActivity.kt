package ir.mimelin.android.ui.vitrin.flight

import android.os.Bundle
import ir.mimelin.android.R
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.flight.model.BookingInfo
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.ui.vitrin.flight.cities.FlightCitiesFragment
import ir.mimelin.android.ui.vitrin.flight.passengers.PassengersInformationFragment
import ir.mimelin.android.ui.vitrin.flight.result.FlightResultFragment

/**
 * Host of a flight booking: the search form, the flights found for it, then the passengers. The
 * booking in progress travels to each screen as its "info" argument.
 */
@AndroidEntryPoint
class FlightActivity : Hilt_FlightActivity() {

    var bookingInfo: BookingInfo = BookingInfo()
        private set

    private lateinit var container: FrameLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fixed id, so the restored fragments find their container after recreation.
        container = FrameLayout(this).apply { id = R.id.container }
        setContentView(container)
        (intent.getSerializableExtra("info") as? BookingInfo)?.let { bookingInfo = it }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(container.id, FlightCitiesFragment.newInstance(bookingInfo))
                .commit()
        }
    }

    /** The search form is filled: the flights found for it come next. */
    fun onCitiesSubmitted() {
        show(FlightResultFragment().apply {
            arguments = Bundle().apply { putSerializable("info", bookingInfo) }
        })
    }

    /** The flights are picked: the passengers of the booking come next. */
    fun onFlightsSelected() {
        show(PassengersInformationFragment.newInstance(bookingInfo))
    }

    /** Shows [fragment] over the current screen, whose view is kept (hidden) for back. */
    private fun show(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        supportFragmentManager.findFragmentById(container.id)?.let { transaction.hide(it) }
        transaction.add(container.id, fragment)
            .addToBackStack(null)
            .commit()
    }
}
