/*
 * Lists the flights found for a booking and records the picks on it. onCreate reads the
 * BookingInfo argument. setUp attaches the presenter and, when a booking is present, shows the
 * spinner and asks for all flights. showFlights hides the spinner, keeps the return legs and lists
 * the departing legs. Picking a departure writes the flight and the group prices into the same
 * booking object. It then lists the return legs for a round trip, or tells FlightActivity the
 * selection is done.
 */
package ir.mimelin.android.ui.vitrin.flight.result

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import app.analytics.CardUtils
import app.flight.list.FlightListPresenterImpl
import app.flight.list.FlightListView
import app.flight.model.BookingInfo
import app.flight.model.FlightLeg
import app.util.layout.TripType
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.flight.FlightActivity
import javax.inject.Inject

/**
 * The flights found for the booking's search: the departing flights, then, for a round trip, the
 * returning ones. Picking them stores the flights and the fares of every passenger group on the
 * booking, and the passengers screen follows.
 */
@AndroidEntryPoint
class FlightResultFragment : Hilt_FlightResultFragment(), FlightListView {

    @Inject
    lateinit var presenter: FlightListPresenterImpl<FlightListView>

    /**
     * Null when the argument is missing or is not a BookingInfo. In that case no search is made
     * and every pick is ignored.
     */
    private var info: BookingInfo? = null
    /**
     * Kept from showFlights until a departure is picked; empty until the first answer arrives.
     */
    private var returnFlights: ArrayList<FlightLeg> = ArrayList()

    private lateinit var titleView: TextView
    private lateinit var list: LinearLayout
    private lateinit var progress: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        info = arguments?.getSerializable("info") as? BookingInfo
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = inflater.context
        val pad = (16 * ctx.resources.displayMetrics.density).toInt()
        titleView = TextView(ctx).apply {
            textSize = 16f
            setPadding(pad, pad, pad, pad / 2)
        }
        // Hidden until showLoading runs; showFlights and onRetry hide it again.
        progress = ProgressBar(ctx).apply { visibility = View.GONE }
        list = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL }
        return LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            addView(titleView)
            addView(progress, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_HORIZONTAL
            })
            addView(ScrollView(ctx).apply { addView(list) })
        }
    }

    override fun setUp(view: View) {
        presenter.attachView(this)
        info?.let {
            showLoading()
            presenter.getAllFlights(it)
        }
    }

    override fun onDestroyView() {
        // Released with the view, because the presenter's callbacks use titleView, list and
        // progress, which belong to this view.
        presenter.release()
        super.onDestroyView()
    }

    override fun showLoading() {
        progress.visibility = View.VISIBLE
    }

    override fun onRetry() {
        progress.visibility = View.GONE
        // The spinner is hidden before the base retry handling runs.
        super.onRetry()
    }

    /**
     * Each answer replaces the kept return legs, so a round trip offers the legs of the latest
     * answer.
     */
    override fun showFlights(departureFlights: ArrayList<FlightLeg>, returnFlights: ArrayList<FlightLeg>, page: Int) {
        progress.visibility = View.GONE
        this.returnFlights = returnFlights
        showLegs(getString(R.string.departure_date), departureFlights) { leg -> onDepartureSelected(leg) }
    }

    /**
     * Each call replaces the title and all rows. An empty list gives a single empty-search
     * message. Tapping a row passes its leg to onPick.
     */
    private fun showLegs(title: String, legs: List<FlightLeg>, onPick: (FlightLeg) -> Unit) {
        titleView.text = title
        list.removeAllViews()
        val pad = (16 * resources.displayMetrics.density).toInt()
        if (legs.isEmpty()) {
            list.addView(TextView(requireContext()).apply {
                setText(R.string.empty_search_message)
                setPadding(pad, pad, pad, pad)
            })
        }
        legs.forEach { leg ->
            list.addView(TextView(requireContext()).apply {
                // A missing airline or adult fare drops its line. The route line is never null, so
                // with both ends unknown a row still reads " - ".
                text = listOfNotNull(
                    leg.airline?.name,
                    "${leg.origin?.name.orEmpty()} - ${leg.destination?.name.orEmpty()}",
                    leg.fares?.adult?.let { CardUtils.formatPrice(it) }
                ).joinToString("\n")
                setPadding(pad, pad / 2, pad, pad / 2)
                setOnClickListener { onPick(leg) }
            })
        }
    }

    private fun onDepartureSelected(leg: FlightLeg) {
        val booking = info ?: return
        booking.departureFlight = leg
        booking.flightId = leg.id
        // Each group price is the per-person fare times the group size, or 0 if the fare is
        // missing. For example, an adult fare of 1,200,000 with 2 adults gives 2,400,000.
        booking.adultPrice = (leg.fares?.adult ?: 0L) * booking.adults.size
        booking.childPrice = (leg.fares?.child ?: 0L) * booking.children.size
        booking.infantPrice = (leg.fares?.infant ?: 0L) * booking.infants.size
        // A round trip reuses the same list for the return legs; any other trip type finishes
        // after the departure.
        if (booking.tripType == TripType.ROUND_TRIP) {
            showLegs(getString(R.string.return_date), returnFlights) { onReturnSelected(it) }
        } else {
            (activity as? FlightActivity)?.onFlightsSelected()
        }
    }

    /**
     * Uses the same pricing as the departure but fills the return fields, then ends the selection.
     */
    private fun onReturnSelected(leg: FlightLeg) {
        val booking = info ?: return
        booking.returnFlight = leg
        booking.returnFlightId = leg.id
        booking.returnAdultPrice = (leg.fares?.adult ?: 0L) * booking.adults.size
        booking.returnChildPrice = (leg.fares?.child ?: 0L) * booking.children.size
        booking.returnInfantPrice = (leg.fares?.infant ?: 0L) * booking.infants.size
        (activity as? FlightActivity)?.onFlightsSelected()
    }
}
