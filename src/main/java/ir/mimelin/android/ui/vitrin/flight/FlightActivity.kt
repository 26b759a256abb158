package ir.mimelin.android.ui.vitrin.flight

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.flight.model.BookingInfo
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.ui.vitrin.flight.cities.FlightCitiesFragment
import ir.mimelin.android.ui.vitrin.flight.result.FlightResultFragment

/**
 * Host of a flight booking: the search form first, then the flights found for it. The booking in
 * progress travels to each screen as its "info" argument.
 */
@AndroidEntryPoint
class FlightActivity : Hilt_FlightActivity() {

    var bookingInfo: BookingInfo = BookingInfo()
        private set

    private lateinit var container: FrameLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        container = FrameLayout(this).apply { id = View.generateViewId() }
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

    private fun show(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(container.id, fragment)
            .addToBackStack(null)
            .commit()
    }
}
