/*
 * Builds, in code, a flight search form whose state lives in a BookingInfo read from the fragment
 * arguments. The form has a trip type toggle, origin and destination fields with a swap button,
 * departure and return date fields, and three passenger counters. The city fields start
 * CitiesListActivity for a result, and onActivityResult writes the chosen airports back. The date
 * fields open DatePickerDialog, whose choice returns through onDateSet with request id 1 or 2, and
 * the counters add or remove PassengerInfo entries in the booking's lists. On submit the booking
 * is checked field by field, its dates are rebuilt from the local SelectedDate fields, the
 * presenter gets origin and destination, and the hosting FlightActivity is told.
 */
package ir.mimelin.android.ui.vitrin.flight.cities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.transition.TransitionManager
import com.google.android.material.floatingactionbutton.FloatingActionButton
import common.LayoutHelper
import app.util.layout.PassengerType
import app.util.layout.TripType
import dagger.hilt.android.AndroidEntryPoint
import date.CalendarDate
import date.DateSelection
import ir.mimelin.android.ui.vitrin.flight.FlightActivity
import ir.mimelin.android.ui.vitrin.flight.cities.select_city.CitiesListActivity
import ir.mimelin.android.widget.HSButton
import ir.mimelin.android.widget.HSTextView
import ir.mimelin.android.widget.PassengerCountView
import ir.mimelin.android.widget.TripTypeView
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import listener.OnDateSetListener
import flight.Airport
import app.flight.model.BookingInfo
import flight.PassengerInfo
import mvp.FlightCitiesMvpPresenter
import org.jetbrains.anko.intentFor
import picker.DatePickerDialog
import util.dpToPx
import util.dpToPxF
import app.analytics.getColorCompat
import util.getDrawableCompat
import app.analytics.getString
import util.setPaddings
import util.setTintColor
import app.cart.InputFieldView
import views.createInputField

@AndroidEntryPoint
class FlightCitiesFragment : Hilt_FlightCitiesFragment(), OnDateSetListener {

    /**
     * Holds a departure or return date apart from the booking's FlightDate objects; the pickers
     * preselect from it and the submit copies it back into the booking.
     */
    inner class SelectedDate : DateSelection() {
        // Formats the date as year-MM-dd
        fun formatDate(): String {
            // Month and day are zero-padded by hand below 10, so year y, month 3, day 7 gives
            // "y-03-07" while month 12 stays "12"; Locale.US keeps the digits ASCII.
            return String.format(
                Locale.US, "%d-%s-%s", year(),
                if (month() < 10) "0${month()}" else "${month()}",
                if (day() < 10) "0${day()}" else "${day()}"
            )
        }
    }


    companion object Factory {
        /**
         * The booking goes in as a Serializable under "info", the same key onCreate reads back, so
         * both sides must change together.
         */
        fun newInstance(info: BookingInfo): FlightCitiesFragment {
            return FlightCitiesFragment().also {
                val params = Bundle()
                params.putSerializable("info", info)
                it.arguments = params
            }
        }
    }

    /**
     * One request code serves both the origin and the destination launch; onActivityResult tells
     * them apart only by which airport extras come back.
     */
    private val cityRequestCode = 1020
    /**
     * Stays null when the arguments lack a BookingInfo under "info"; every use is null-safe, so
     * handlers then change nothing and submit stops at its first check.
     */
    private var searchInfo: BookingInfo? = null
    /**
     * Tracks the swap button's rotation: false means 0 degrees, true means 180, and it flips on
     * each click.
     */
    private var swapped = false
    private val departureDate = SelectedDate()
    private val returnDate = SelectedDate()

    /**
     * Attached in onViewCreated and detached in onDestroyView, so it is bound only while the view
     * exists.
     */
    @Inject
    lateinit var presenter: FlightCitiesMvpPresenter<Any>

    private lateinit var llScrollViewContainer: LinearLayout
    private lateinit var tripTypeView: TripTypeView
    private lateinit var flSwap: FrameLayout
    private lateinit var btnSwap: FloatingActionButton
    private lateinit var etOrigin: InputFieldView
    private lateinit var etDestination: InputFieldView
    private lateinit var etDepartureDate: InputFieldView
    private lateinit var etReturnDate: InputFieldView
    private lateinit var flOrigin: FrameLayout
    private lateinit var flDestination: FrameLayout
    private lateinit var tvPassengersTitle: HSTextView
    private lateinit var flDepartureDate: FrameLayout
    private lateinit var flReturnDate: FrameLayout
    private lateinit var passengerCountViewAdult: PassengerCountView
    private lateinit var passengerCountViewChild: PassengerCountView
    private lateinit var passengerCountViewInfant: PassengerCountView
    private lateinit var btnSubmit: HSButton

    private lateinit var flRootLayout: ConstraintLayout
    private lateinit var sv: ScrollView

    /**
     * The whole view tree is built in code from the inflater's context, without inflating a
     * layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createContentView(inflater.context)
    }

    /**
     * The presenter is detached before super so it lets go of the view while the view is still
     * intact.
     */
    override fun onDestroyView() {
        presenter.onDetach()
        super.onDestroyView()
    }

    /**
     * Checks origin, destination, departure date and, for round trips, the return date in that
     * order; the first missing one shows its message and stops, so only one message shows per
     * click.
     */
    private fun onSubmitClick(view: View) {

        if (searchInfo?.origin == null) {
            showMessage(2131953174)
            return
        }

        if (searchInfo?.destination == null) {
            showMessage(2131953164)
            return
        }


        if (searchInfo?.departureFlightDate == null) {
            showMessage(2131953161)
            return
        }

        // A one-way trip skips this check, and updateReturnDateVisibility already nulls the return
        // date in that state.
        if (searchInfo
                ?.tripType == TripType.ROUND_TRIP
        ) {
            if (searchInfo?.returnFlightDate == null) {
                showMessage(2131953184)
                return
            }
        }

        // The departure date, and for round trips the return date, are rebuilt from the locally held
        // selections, replacing the objects stored by onDateSet.
        searchInfo?.departureFlightDate = BookingInfo.FlightDate().apply {
            setDate(departureDate.day(), departureDate.month(), departureDate.year())
        }

        if (searchInfo?.tripType == TripType.ROUND_TRIP) {
            searchInfo?.returnFlightDate = BookingInfo.FlightDate().apply {
                setDate(returnDate.day(), returnDate.month(), returnDate.year())
            }
        }


        // The checks above returned whenever origin or destination was null, including when
        // searchInfo is null, so both assertions hold here.
        presenter.onSearchClick(searchInfo?.origin!!, searchInfo?.destination!!)

        (baseActivity() as? FlightActivity)?.onCitiesSubmitted()

    }

    /**
     * Makes the two city fields look like they trade places: destination slides up 48dp and origin
     * down 48dp while both fade to 40% alpha over 300 ms. The data is swapped only when the
     * destination animation ends.
     */
    private fun onSwapClick(view: View) {

        btnSwap.animate().rotation(if (swapped) 0f else 180f)
            .setInterpolator(AccelerateDecelerateInterpolator()).setDuration(300).start()

        // The flip comes after the rotation target is read, so the first click rotates to 180 and
        // the second back to 0.
        swapped = !swapped

        etDestination.root.animate()
            .setDuration(300)
            .alpha(.4f)
            .translationY((-48).dpToPxF())
            .withEndAction { swapCities() }
            .start()

        etOrigin.root.animate()
            .setDuration(300)
            .alpha(.4f)
            .translationY(48.dpToPxF())
            .withEndAction { restoreOriginField() }
            .start()

    }

    /**
     * Swaps origin and destination in the booking and refreshes both hints, falling back to
     * placeholder strings when a side is null; then it animates the destination field back.
     */
    private fun swapCities() {

        // The local copy is needed because the next assignment overwrites origin before
        // destination can take it.
        val origin = searchInfo?.origin

        // Inside apply the local val origin shadows the receiver's property, so the receiver's
        // origin must be written as this.origin, while the bare origin on the right of the
        // following line is the saved copy.
        searchInfo?.apply {
            this.origin = destination
            destination = origin
        }

        etOrigin.setHint(
            searchInfo
                ?.origin
                ?.name ?: getString(2131953173)
        )
        etDestination.setHint(
            searchInfo
                ?.destination
                ?.name ?: getString(2131953163)
        )

        // Brings the destination field back to full alpha and its own place once the data is
        // swapped.
        etDestination.root.animate()
            .setDuration(300)
            .alpha(1f)
            .translationY(0f)
            .start()

    }

    /**
     * Runs as the end action of the origin field's slide, returning it to full alpha and no
     * offset.
     */
    private fun restoreOriginField() {

        etOrigin.root.animate()
            .setDuration(300)
            .alpha(1f)
            .translationY(0f)
            .start()

    }

    /**
     * The id is the request id given to DatePickerDialog: 1 for departure, 2 for return; any other
     * id is ignored. Each branch stores the date twice, once in the local SelectedDate and once in
     * a fresh FlightDate on the booking, then shows the formatted date as the field's hint.
     */
    override fun onDateSet(id: Int, calendar: Calendar?, dayOfMonth: Int, month: Int, year: Int) {

        when (id) {

            1 -> {
                departureDate.setDate(dayOfMonth, month, year)
                searchInfo?.departureFlightDate = BookingInfo.FlightDate().apply {
                    setDate(
                        dayOfMonth,
                        month,
                        year
                    )
                }
                etDepartureDate.setHint(departureDate.formatDate())
            }

            2 -> {
                returnDate.setDate(dayOfMonth, month, year)
                searchInfo?.returnFlightDate = BookingInfo.FlightDate().apply {
                    setDate(
                        dayOfMonth,
                        month,
                        year
                    )
                }
                etReturnDate.setHint(returnDate.formatDate())
            }

        }

    }

    /**
     * Results with another request code, or not RESULT_OK, are ignored. Either airport extra may
     * be missing or of another type, and each present one is applied on its own.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == cityRequestCode && resultCode == Activity.RESULT_OK) {
            val origin = data?.getSerializableExtra("origin") as? Airport
            val destination = data?.getSerializableExtra("destination") as? Airport

            if (origin != null) {
                searchInfo?.origin = origin
                etOrigin.setHint(origin.name.orEmpty())
            }

            if (destination != null) {
                searchInfo?.destination = destination
                etDestination.setHint(destination.name.orEmpty())
            }

            // Once both cities are chosen, default the departure date to today
            if (origin != null && destination != null) {
                // Today is routed through onDateSet with id 1, so the local date, the booking and
                // the hint update just as for a picker choice; it happens only when one result
                // carries both airports.
                val today = CalendarDate(Calendar.getInstance())
                onDateSet(1, null, today.day(), today.month(), today.year())
            }

            // Runs after both airports are applied, so it compares the updated pair.
            validateRoute()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The presenter is attached before super runs.
        presenter.onAttach(this)

        super.onViewCreated(view, savedInstanceState)

        // Posting queues the focus request on the view's message queue, so it runs after view
        // creation has finished.
        view.post {
            focusSubmitOnCreate()
        }

    }

    /**
     * Gives the submit button focus and clears needsFocus.
     */
    private fun focusSubmitOnCreate() {
        btnSubmit.requestFocus()
        needsFocus = false
    }

    private fun focusSubmitOnResume() {
        btnSubmit.requestFocus()
        needsFocus = false
    }

    /**
     * Set back to true in onStop and cleared each time one of the focus helpers runs.
     */
    private var needsFocus = true

    override fun onResume() {

        super.onResume()

        // The submit button takes focus 2000 ms after each resume; if the fragment has no view,
        // nothing is posted.
        view?.postDelayed({ focusSubmitOnResume() }, 2000)
    }

    override fun onStop() {
        needsFocus = true
        super.onStop()
    }

    /**
     * Copies the booking into the views: trip type, counter labels and counts, and return field
     * visibility. It then wires the toggle, counter, submit and swap listeners, and tells the
     * presenter last, after all of them are set.
     */
    override fun onViewReady(view: View) {

        // Appends one adult when the list is empty, so the first adult is not taken from the
        // arguments.
        if (searchInfo?.adults?.isEmpty() == true) {
            searchInfo?.adults?.add(
                PassengerInfo().apply {
                    type = PassengerType.ADULT.value
                }
            )
        }


        // A booking with no trip type shows as ONE_WAY, but tripType itself is not written here.
        tripTypeView.setState(searchInfo?.tripType ?: TripType.ONE_WAY, false)

        passengerCountViewAdult.setValues(
            getString(2131951711),
            getString(2131952425),
            2131231107
        )

        passengerCountViewChild.setValues(
            getString(2131951936),
            getString(2131951783),
            2131231109
        )

        passengerCountViewInfant.setValues(
            getString(2131952486),
            getString(2131951782),
            2131231111
        )

        // A null list counts as zero passengers.
        passengerCountViewAdult.setCount(searchInfo?.adults?.size ?: 0, 1)
        passengerCountViewChild.setCount(searchInfo?.children?.size ?: 0)
        passengerCountViewInfant.setCount(searchInfo?.infants?.size ?: 0)

        // Both branches of this call null the booking's return date, so a return date passed in
        // the arguments is dropped from searchInfo here, though returnDate still holds it from
        // onCreate.
        updateReturnDateVisibility()

        tripTypeView.setOnClickListener(this::onTripTypeClick)

        passengerCountViewAdult.setOnButtonClickListener(object : PassengerCountView.OnButtonClickListener {
            override fun onMinusClick() {
                // At least one adult passenger is required
                if (searchInfo?.adults?.size == 1) {
                    showMessage(2131951710)
                    return
                }
                // Passengers are removed from the front of the list, while plus clicks append new
                // ones at the end.
                searchInfo?.adults?.removeAt(0)
                passengerCountViewAdult.setCount(
                    (searchInfo?.adults?.size)
                        ?: 0, 1
                )
            }

            override fun onPlusClick() {
                (searchInfo?.adults)?.add(
                    PassengerInfo().apply {
                        type = PassengerType.ADULT.value
                    }
                )
                passengerCountViewAdult.setCount(
                    searchInfo?.adults?.size
                        ?: 0, 1
                )
            }
        })

        passengerCountViewChild.setOnButtonClickListener(object : PassengerCountView.OnButtonClickListener {
            override fun onMinusClick() {
                // A null list gives false here, and the following removeAt is then skipped through
                // the safe call.
                if (searchInfo?.children?.size == 0) {
                    return
                }
                searchInfo?.children?.removeAt(0)
                passengerCountViewChild.setCount(
                    searchInfo?.children?.size
                        ?: 0
                )
            }

            override fun onPlusClick() {
                (searchInfo?.children)?.add(
                    PassengerInfo().apply {
                        type = PassengerType.CHILD.value
                    }
                )
                passengerCountViewChild.setCount(
                    searchInfo?.children?.size
                        ?: 0
                )
            }
        })

        passengerCountViewInfant.setOnButtonClickListener(object : PassengerCountView.OnButtonClickListener {
            override fun onMinusClick() {
                // The same empty guard as the child counter, so the infant count never drops below
                // zero.
                if (searchInfo?.infants?.size == 0) {
                    return
                }
                searchInfo?.infants?.removeAt(0)
                passengerCountViewInfant.setCount(
                    searchInfo?.infants?.size
                        ?: 0
                )
            }

            override fun onPlusClick() {
                (searchInfo?.infants)?.add(
                    PassengerInfo().apply {
                        type = PassengerType.INFANT.value
                    }
                )
                passengerCountViewInfant.setCount(
                    searchInfo?.infants?.size
                        ?: 0
                )
            }
        })

        // Both buttons use method references, so the handlers receive the clicked view, which they
        // do not read.
        btnSubmit.setOnClickListener(this::onSubmitClick)

        btnSwap.setOnClickListener(this::onSwapClick)


        // Called only after every listener is in place.
        presenter.onViewPrepared()

    }

    /**
     * The toggle changes the view first, and its new state is read back into the booking, so the
     * view is the source of the trip type.
     */
    private fun onTripTypeClick(view: View) {
        tripTypeView.toggle()
        searchInfo?.tripType = tripTypeView.getCurrentState()
        updateReturnDateVisibility()
    }

    /**
     * Only warns when destination equals origin, by Airport's equals; it clears neither field. A
     * missing destination returns at once.
     */
    private fun validateRoute() {
        if (searchInfo?.destination == null) {
            return
        }

        val flightPathItem = searchInfo?.destination ?: return
        if (flightPathItem == searchInfo?.origin) {
            showMessage(2131952887)
        }
    }

    /**
     * Both visible states null the booking's return date and clear its hint, so any toggle
     * discards a picked return date. beginDelayedTransition animates the show or hide within the
     * scroll container, and a state other than the two named does nothing.
     */
    private fun updateReturnDateVisibility() {
        if (tripTypeView.getCurrentState() == TripType.ONE_WAY) {
            TransitionManager.beginDelayedTransition(llScrollViewContainer)
            etReturnDate.root.visibility = View.GONE
            flReturnDate.visibility = View.GONE
            searchInfo?.returnFlightDate = null
            etReturnDate.setHint("")
        } else {
            if (tripTypeView.getCurrentState() == TripType.ROUND_TRIP) {
                TransitionManager.beginDelayedTransition(llScrollViewContainer)
                etReturnDate.root.visibility = View.VISIBLE
                flReturnDate.visibility = View.VISIBLE
                etReturnDate.setHint("")
                searchInfo?.returnFlightDate = null
            }
        }
    }

    /**
     * Runs before onCreateView, so searchInfo and the local dates are ready before any view reads
     * them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        searchInfo = arguments?.getSerializable("info") as? BookingInfo
        // Dates the booking already has are the local selections too, which the submit sends.
        searchInfo?.departureFlightDate?.let { departureDate.setDate(it.day, it.month, it.year) }
        searchInfo?.returnFlightDate?.let { returnDate.setDate(it.day, it.month, it.year) }
    }

    /**
     * Nests a vertical LinearLayout in a ScrollView in a ConstraintLayout. The order of addView
     * calls sets the screen order top to bottom: trip type, city block, departure, return,
     * passenger title, three counters, submit. It assigns every lateinit view field, so it must
     * run before onViewReady or any handler.
     */
    fun createContentView(context: Context): View {

        flRootLayout = ConstraintLayout(context).apply {
            id = View.generateViewId()
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // A clickable root consumes touches, so they do not reach views beneath the fragment.
            isClickable = true
            setBackgroundColor(context.getColorCompat(2131099922))
        }

        val scrollView = ScrollView(context)
        scrollView.isVerticalScrollBarEnabled = false
        scrollView.id = View.generateViewId()

        val container = LinearLayout(context)
        container.orientation = LinearLayout.VERTICAL
        container.setPaddings(0, 0, 0, 64)
        // With clipToPadding off, the scroll content can draw into the bottom padding instead of
        // being cut at it.
        container.clipToPadding = false

        tripTypeView = TripTypeView(context)
        container.addView(
            tripTypeView,
            LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                topMargin = 16.dpToPx()
                bottomMargin = 16.dpToPx()
            }
        )

        // A tap opens CitiesListActivity with the current booking and the "origin_click" flag; the
        // choice returns to onActivityResult under cityRequestCode.
        etOrigin = createInputField(requireContext(), container.getString(2131952886)).apply {
            setIcon(2131231235)
            setOnValueChange {
                this@FlightCitiesFragment.startActivityForResult(
                    this@FlightCitiesFragment.requireActivity().intentFor<CitiesListActivity>()
                        .putExtra("info", searchInfo)
                        .putExtra("origin_click", true),
                    cityRequestCode
                )
            }
        }

        flOrigin = FrameLayout(context).apply {
            isClickable = true
            addView(etOrigin.root, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }

        // The same launch as the origin field, but flagged with "destination_click".
        etDestination = createInputField(requireContext(), container.getString(2131952119)).apply {
            setIcon(2131231234)
            setOnValueChange {
                this@FlightCitiesFragment.startActivityForResult(
                    this@FlightCitiesFragment.requireActivity().intentFor<CitiesListActivity>()
                        .putExtra("info", searchInfo)
                        .putExtra("destination_click", true),
                    cityRequestCode
                )
            }
        }

        flDestination = FrameLayout(context).apply {
            requestFocus()
            addView(etDestination.root, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }

        // A mini floating button with zero elevation and its icon tinted through both the drawable
        // and the support tint list; onSwapClick rotates it.
        val swapButton = FloatingActionButton(context)
        swapButton.compatElevation = 0.dpToPxF()
        swapButton.size = FloatingActionButton.SIZE_MINI
        val swapIcon = context.getDrawableCompat(2131231400)
        swapIcon?.setTintColor(swapButton.getColorCompat(2131099782))
        swapButton.setImageDrawable(swapIcon)
        swapButton.setSupportImageTintList(ContextCompat.getColorStateList(context, 2131099782))
        swapButton.setSupportBackgroundTintList(ColorStateList.valueOf(context.getColorCompat(2131099930)))
        btnSwap = swapButton

        etDepartureDate = createInputField(
            requireContext(),
            container.getString(2131952106)
        ).apply {

            setIcon(2131231118)
            setOnValueChange {
                val minDate = Calendar.getInstance()
                val maxDate = Calendar.getInstance()

                // Index 1 is Calendar.YEAR, so the latest selectable day is two years from now;
                // the earliest is the current moment taken from minDate.
                maxDate[1] = maxDate[1] + 2
                minDate.set(
                    minDate[Calendar.YEAR], minDate[Calendar.MONTH],
                    minDate[Calendar.DAY_OF_MONTH]
                )

                // Request id 1 sends the choice to the departure branch of onDateSet, and the
                // picker opens on the locally held departure date.
                DatePickerDialog.Builder()
                    .setRequestId(1)
                    .setMaxDate(maxDate)
                    .setMinDate(minDate)
                    .setRangeLimited(true).also {
                        it.setSelectedDate(departureDate.day(), departureDate.month(), departureDate.year())
                    }.build(this@FlightCitiesFragment).show(
                        this@FlightCitiesFragment.requireActivity().supportFragmentManager, ""
                    )
            }

        }

        flDepartureDate = FrameLayout(context).apply {
            addView(
                etDepartureDate.root,
                LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            )
        }

        etReturnDate = createInputField(
            requireContext(),
            container.getString(2131953104)
        ).apply {

            setOnValueChange {

                // A return date needs a departure date first; the message is the same one submit
                // shows for a missing departure.
                if (searchInfo?.departureFlightDate == null) {
                    this@FlightCitiesFragment.showMessage(2131953161)

                    return@setOnValueChange
                }

                val maxDate = Calendar.getInstance()

                maxDate[1] = maxDate[1] + 2

                // Request id 2 sends the choice to the return branch of onDateSet; the earliest
                // day allowed is the departure date, which is also the day the picker opens on.
                DatePickerDialog.Builder()
                    .setRequestId(2)
                    .setMaxDate(maxDate)
                    .setMinDateOf(departureDate.year(), departureDate.month(), departureDate.day())
                    .setRangeLimited(true).also {
                        it.setSelectedDate(departureDate.day(), departureDate.month(), departureDate.year())
                    }.build(this@FlightCitiesFragment).show(
                        this@FlightCitiesFragment.requireActivity().supportFragmentManager, ""
                    )

            }
        }

        flReturnDate = FrameLayout(context).apply {
            addView(etReturnDate.root, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }

        tvPassengersTitle = HSTextView(
            context,
            2131296263,
            12f, 2131099822
        ).apply {
            setText(2131953175)
        }

        // -0x1 is the ARGB int 0xFFFFFFFF, opaque white.
        btnSubmit = HSButton(context, 2130969113, 2131953133).apply {
            setTextColor(-0x1)
        }

        passengerCountViewAdult = PassengerCountView(context)
        passengerCountViewChild = PassengerCountView(context)
        passengerCountViewInfant = PassengerCountView(context)

        // Origin and destination stacked vertically, with the swap button overlaid on the left
        val swapLayout = FrameLayout(context)
        val citiesLayout = LinearLayout(context)
        citiesLayout.orientation = LinearLayout.VERTICAL
        citiesLayout.addView(
            flOrigin,
            LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                rightMargin = 16.dpToPx()
                leftMargin = 16.dpToPx()
            }
        )
        citiesLayout.addView(
            flDestination,
            LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                // The 56dp gap leaves room between the two city fields for the swap button, which
                // is centred vertically over the block.
                topMargin = 56.dpToPx()
                rightMargin = 16.dpToPx()
                leftMargin = 16.dpToPx()
            }
        )
        swapLayout.addView(citiesLayout, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT))
        swapLayout.addView(
            btnSwap,
            LayoutHelper.createFrameGravity(
                LayoutHelper.WRAP_CONTENT,
                LayoutHelper.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL or Gravity.LEFT
            ).apply {
                topMargin = 8.dpToPx()
                bottomMargin = 8.dpToPx()
                leftMargin = 16.dpToPx()
            }
        )
        flSwap = swapLayout

        container.addView(flSwap, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT))
        container.addView(flDepartureDate, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT).apply {
            topMargin = 24.dpToPx()
            rightMargin = 16.dpToPx()
            leftMargin = 16.dpToPx()
        })
        container.addView(flReturnDate, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT).apply {
            topMargin = 24.dpToPx()
            rightMargin = 16.dpToPx()
            leftMargin = 16.dpToPx()
        })
        container.addView(tvPassengersTitle, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT).apply {
            topMargin = 24.dpToPx()
            rightMargin = 16.dpToPx()
            leftMargin = 16.dpToPx()
        })
        container.addView(passengerCountViewAdult,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = 16.dpToPx()
                leftMargin = 8.dpToPx()
                rightMargin = 8.dpToPx()
            })
        container.addView(passengerCountViewChild,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                leftMargin = 8.dpToPx()
                rightMargin = 8.dpToPx()
            })
        container.addView(passengerCountViewInfant,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                leftMargin = 8.dpToPx()
                rightMargin = 8.dpToPx()
            })
        container.addView(
            btnSubmit,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = 32.dpToPx()
                // Converts 16dp by hand with the screen density; at density 2.75 this gives 44
                // pixels, truncated by toInt.
                val horizontalMargin = (16 * container.context.resources.displayMetrics.density).toInt()
                leftMargin = horizontalMargin
                rightMargin = horizontalMargin
            }
        )

        llScrollViewContainer = container

        scrollView.addView(
            llScrollViewContainer,
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        )
        sv = scrollView

        // A size of 0 is MATCH_CONSTRAINT, so the scroll view's size comes from the four edge
        // constraints set below.
        flRootLayout.addView(sv, ConstraintLayout.LayoutParams(0, 0))

        val constraintSet = ConstraintSet()
        // The set is cloned after the scroll view is added, so it includes that child, and applyTo
        // then commits the four connections to the parent's edges.
        constraintSet.clone(flRootLayout)

        constraintSet.connect(sv.id, ConstraintSet.LEFT,
            flRootLayout.id, ConstraintSet.LEFT, 0)

        constraintSet.connect(sv.id, ConstraintSet.TOP,
            flRootLayout.id, ConstraintSet.TOP, 0)

        constraintSet.connect(sv.id, ConstraintSet.RIGHT,
            flRootLayout.id, ConstraintSet.RIGHT, 0)

        constraintSet.connect(sv.id, ConstraintSet.BOTTOM,
            flRootLayout.id, ConstraintSet.BOTTOM, 0)

        constraintSet.applyTo(flRootLayout)

        // Focus is requested on the root once the tree is built, before it is returned to
        // onCreateView.
        flRootLayout.requestFocus()

        return flRootLayout

    }

}
