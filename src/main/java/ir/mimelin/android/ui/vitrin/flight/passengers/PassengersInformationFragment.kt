/*
 * Shows one row for each adult, child and infant in a booking passed in the fragment arguments,
 * lets the user fill each row from saved passengers or from a separate editing screen, and sends
 * the result to the presenter. createLayout builds the views in code: a passenger list above a
 * bottom bar with the total price and a submit button. setupViews gives the booking to the
 * presenter and asks it to load data. The presenter answers through onDataLoaded, which builds the
 * rows, and through setPassengers, which stores the saved passengers. The rows and the booking
 * info are shared state: fillPassenger writes a chosen passenger into the booking and marks its
 * row done. Submitting checks every row, builds a BookingRequest, books on the first tap and
 * updates passengers on later taps.
 */
package ir.mimelin.android.ui.vitrin.flight.passengers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.layout.LayoutParamsUtils
import app.util.layout.PassengerType
import app.util.layout.TripType
import dagger.hilt.android.AndroidEntryPoint
import passengers.PassengersPresenter
import passengers.PassengersView
import ir.mimelin.android.R
import ir.mimelin.android.ui.useful.SelectPassengerBottomSheet
import ir.mimelin.android.ui.vitrin.flight.passengers.info.SelectInformationActivity
import ir.mimelin.android.widget.HSButton
import ir.mimelin.android.widget.HSTextView
import ir.mimelin.android.widget.PassengerItemView
import ri.PassengerInfoDialog
import ti.ListItem
import app.flight.model.BookingInfo
import flight.BookingRequest
import flight.PassengerForm
import flight.PassengerInfo
import ub.SavedPassenger
import app.analytics.Logger
import app.theme.ColorResolver
import app.analytics.defaults
import app.analytics.dp
import app.analytics.drawable
import app.analytics.formatPrice
import app.analytics.setViewPadding
import java.io.Serializable
import javax.inject.Inject

/**
 * Hilt injects the presenter into this fragment.
 */
@AndroidEntryPoint
class PassengersInformationFragment : Hilt_PassengersInformationFragment(), PassengersView {
    /**
     * These views are created in createLayout, which runs from onCreateView, so reading them
     * before then throws.
     */
    private lateinit var rvResults: RecyclerView
    private lateinit var llSubmit: LinearLayout
    private lateinit var rootLayout: ConstraintLayout
    private lateinit var btnSubmit: HSButton
    private lateinit var totalPriceView: TotalPriceView
    private lateinit var shadow: View

    /**
     * attachView runs in onViewCreated and release runs in onDestroyView, so the presenter holds
     * this view only while the view exists.
     */
    @Inject
    lateinit var presenter: PassengersPresenter<PassengersView>
    /**
     * Read from the arguments in onCreate. Most methods dereference it with !!, so they assume
     * newInstance supplied it.
     */
    private var info: BookingInfo? = null

    /**
     * Saved passengers from setPassengers. The same list instance goes to the picker sheet, and
     * its emptiness decides whether rows are selectable when they are bound.
     */
    private val passengers = arrayListOf<SavedPassenger>()

    companion object {
        // Stores the booking under the key "info", which onCreate reads back, so BookingInfo must
        // be Serializable.
        fun newInstance(info: BookingInfo): PassengersInformationFragment {
            val fragment = PassengersInformationFragment()
            fragment.arguments = Bundle().apply {
                putSerializable("info", info)
            }
            return fragment
        }
    }

    /**
     * Assigned in createLayout. Null before the view is built, so the ?. calls on it do nothing
     * until then.
     */
    private var adapter: PassengerInformationAdapter? = null

    /**
     * Checks rows in list order and stops at the first unchecked one, showing an error formatted
     * with its 1-based number. For example, rows [checked, unchecked, checked] give a message
     * built with 2, and no request is sent.
     */
    private fun onSubmitClicked(v: View) {
        adapter?.onSelectClicked()?.forEachIndexed { index, it ->
            if (!it.isChecked) {
                showErrorMessage(
                    getString(
                        2131952904,
                        index + 1
                    )
                )
                return
            }
        }
        // info!! here throws if the fragment was created without a booking.
        val request = BookingRequest().also {
            it.bookingId = info!!.bookingId
        }
        // The return flight id goes into the request only for round trips.
        if (info?.tripType == TripType.ROUND_TRIP) {
            request.returnFlightId = info?.returnFlightId
        }
        // Passengers are appended as adults, then children, then infants. Each one gets the
        // matching type value written onto the object held in info, so the booking itself is
        // changed too.
        info?.adults.orEmpty().forEach { p ->
            p.type = PassengerType.ADULT.value
            request.passengers.add(p)
        }
        info?.children.orEmpty().forEach { p ->
            p.type = PassengerType.CHILD.value
            request.passengers.add(p)
        }
        info?.infants.orEmpty().forEach { p ->
            p.type = PassengerType.INFANT.value
            request.passengers.add(p)
        }

        // Only the first tap books and keeps the request on the base activity. The flag is set
        // before the call, so every later tap goes to updatePassengers with a freshly built
        // request.
        if (!submitted) {
            submitted = true
            baseActivity?.transactionRequest = request
            presenter.bookFlight(request, info!!)
        } else {
            presenter.updatePassengers(request, info!!)
        }
    }

    private var submitted = false

    /**
     * Builds the lines of the price breakdown dialog. The departing flight gets a header item
     * (type 3) and an adult line, and child and infant lines are added only when those lists are
     * non-empty. A round trip repeats this with the return fares and prices. For example, a
     * one-way booking with 2 adults, no children and 1 infant gives 3 items, and the same booking
     * as a round trip gives 6.
     */
    private fun onTotalPriceClicked(v: View) = with(arrayListOf<ListItem>()) {
        add(
            ListItem(
                type = 3,
                title = getString(
                    R.string.return_receipt_departing_flight_title,
                    info?.departureFlight?.origin?.name ?: "-",
                    info?.departureFlight?.destination?.name ?: "-"
                )
            )
        )
        // The adult line is added even with no adults; the count then falls back to 0, and a null
        // price becomes an empty string.
        add(
            ListItem(
                prefix = getString(
                    R.string.all_passenger_adult,
                    info?.adults?.size ?: 0
                ),
                suffix = getString(
                    2131953004,
                    info?.departureFlight?.fares?.adult ?: 0
                ),
                price = info?.adultPrice?.toString()?.formatPrice() ?: ""
            )
        )
        if (info!!.children.isNotEmpty()) {
            add(
                ListItem(
                    prefix = getString(
                        R.string.all_passenger_child,
                        info?.children?.size ?: 0
                    ),
                    suffix = getString(
                        2131953004,
                        info?.departureFlight?.fares?.child ?: 0
                    ),
                    price = info?.childPrice?.toString()?.formatPrice() ?: ""
                )
            )
        }
        if (info!!.infants.isNotEmpty()) {
            add(
                ListItem(
                    prefix = getString(
                        R.string.all_passenger_infant,
                        info?.infants?.size ?: 0
                    ),
                    suffix = getString(
                        2131953004,
                        info?.departureFlight?.fares?.infant ?: 0
                    ),
                    price = info?.infantPrice?.toString()?.formatPrice() ?: ""
                )
            )
        }

        // The return-leg lines use returnFlight fares and the return* prices, while the passenger
        // counts come from the same lists as the outbound lines.
        if (info!!.tripType == TripType.ROUND_TRIP) {
            add(
                ListItem(
                    type = 3,
                    title = getString(
                        R.string.return_receipt_departing_flight_title,
                        info?.returnFlight?.origin?.name ?: "-",
                        info?.returnFlight?.destination?.name ?: "-"
                    )
                )
            )
            add(
                ListItem(
                    prefix = getString(
                        R.string.all_passenger_adult,
                        info?.adults?.size ?: 0
                    ),
                    suffix = getString(
                        2131953004,
                        info?.returnFlight?.fares?.adult ?: 0
                    ),
                    price = info?.returnAdultPrice?.toString()?.formatPrice() ?: ""
                )
            )
            if (info!!.children.isNotEmpty()) {
                add(
                    ListItem(
                        prefix = getString(
                            R.string.all_passenger_child,
                            info?.children?.size ?: 0
                        ),
                        suffix = getString(
                            2131953004,
                            info?.returnFlight?.fares?.child ?: 0
                        ),
                        price = info?.returnChildPrice?.toString()?.formatPrice() ?: ""
                    )
                )
            }
            if (info!!.infants.isNotEmpty()) {
                add(
                    ListItem(
                        prefix = getString(
                            R.string.all_passenger_infant,
                            info?.infants?.size ?: 0
                        ),
                        suffix = getString(
                            2131953004,
                            info?.returnFlight?.fares?.infant ?: 0
                        ),
                        price = info?.returnInfantPrice?.toString()?.formatPrice() ?: ""
                    )
                )
            }
        }
        // `this` is the list built inside the with block, and it is handed to the dialog.
        PassengerInfoDialog(v.context).setItems(this).show()
    }


    /**
     * bookingInfo must be set before loadPassengers, since the presenter loads for that booking.
     * The click listeners are attached only here, so until setupViews runs, tapping the total or
     * the submit button does nothing.
     */
    override fun setupViews(view: View) {
        presenter.bookingInfo = info!!
        presenter.loadPassengers()
        totalPriceView.setValue(info!!.totalPrice.toString().formatPrice())
        totalPriceView.setOnClickListener { onTotalPriceClicked(it) }
        btnSubmit.setOnClickListener { onSubmitClicked(it) }
    }

    /**
     * Every view gets a generated id because the ConstraintSet calls below connect views by id.
     */
    fun createLayout(context: Context): View {
        rootLayout = ConstraintLayout(context).apply {
            id = View.generateViewId()
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // A clickable root takes the touches, so taps do not fall through to whatever lies
            // under this fragment.
            isClickable = true
            setBackgroundColor(ColorResolver.getColor(context, R.color.colorBackground))
        }

        rvResults = RecyclerView(context).apply {
            id = View.generateViewId()
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

            // Inside apply, the bare `adapter` resolves to the RecyclerView property. That is why
            // the fragment field needs the this@ qualifier. Both end up pointing to the same
            // instance.
            val passengerAdapter = PassengerInformationAdapter(context)
            this@PassengersInformationFragment.adapter = passengerAdapter
            adapter = passengerAdapter
            // Bottom padding with clipToPadding off leaves space under the last row while rows
            // still draw into that space as they scroll.
            setViewPadding(0, 0, 0, 32)
            clipToPadding = false
        }

        llSubmit = LinearLayout(context).apply {
            id = View.generateViewId()
            orientation = LinearLayout.VERTICAL
            setViewPadding(16, 16, 16, 16)
            clipToPadding = false
            setBackgroundColor(Color.WHITE)
        }

        shadow = View(context).apply {
            id = View.generateViewId()
            setBackgroundResource(R.drawable.drawable_shadow)
        }

        totalPriceView = TotalPriceView(context)
        btnSubmit = HSButton(
            context,
            R.attr.SmHSButtonRaised,
            R.string.all_pay
        )
        llSubmit.addView(
            totalPriceView,
            LayoutParamsUtils.linearParams(LayoutParamsUtils.matchParent(), LayoutParamsUtils.wrapContent())
        )
        llSubmit.addView(
            btnSubmit,
            LayoutParamsUtils.linearParams(LayoutParamsUtils.matchParent(), 48).apply {
                topMargin = dp(16)
            }
        )

        // Height 0 means match constraints. The list fills the space between the top and the bar
        // through its two vertical constraints.
        rootLayout.addView(llSubmit, ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0))
        rootLayout.addView(rvResults, ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0))
        // The shadow is added last, so it draws over the bottom edge of the list, where it sits
        // against the top of the bar.
        rootLayout.addView(shadow, ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(3)))

        // Each ConstraintSet clones the current layout before connecting, so connections applied
        // by an earlier set are kept.
        ConstraintSet().apply {
            clone(rootLayout)
            connect(llSubmit.id, ConstraintSet.LEFT, rootLayout.id, ConstraintSet.LEFT, 0)
            connect(llSubmit.id, ConstraintSet.RIGHT, rootLayout.id, ConstraintSet.RIGHT, 0)
            connect(llSubmit.id, ConstraintSet.BOTTOM, rootLayout.id, ConstraintSet.BOTTOM, 0)
            applyTo(rootLayout)
        }

        ConstraintSet().apply {
            clone(rootLayout)
            connect(shadow.id, ConstraintSet.LEFT, rootLayout.id, ConstraintSet.LEFT, 0)
            connect(shadow.id, ConstraintSet.RIGHT, rootLayout.id, ConstraintSet.RIGHT, 0)
            connect(shadow.id, ConstraintSet.BOTTOM, llSubmit.id, ConstraintSet.TOP, 0)
            applyTo(rootLayout)
        }

        ConstraintSet().apply {
            clone(rootLayout)
            connect(rvResults.id, ConstraintSet.LEFT, rootLayout.id, ConstraintSet.LEFT, 0)
            connect(rvResults.id, ConstraintSet.RIGHT, rootLayout.id, ConstraintSet.RIGHT, 0)
            connect(rvResults.id, ConstraintSet.TOP, rootLayout.id, ConstraintSet.TOP, 0)
            connect(rvResults.id, ConstraintSet.BOTTOM, llSubmit.id, ConstraintSet.TOP, 0)
            applyTo(rootLayout)
        }

        return rootLayout
    }

    /**
     * Each row points to a passenger in info by its type plus passengerPosition, the index within
     * that type's list.
     */
    private inner class PassengerInformationAdapter(

            private val context: Context,

            ) : RecyclerView.Adapter<PassengerInformationAdapter.PassengerViewHolder>() {

        private val TAG = "PassengerInformationAdapter"
        private val items = ArrayList<PassengerRow>()


        /**
         * Rows arrive one at a time from onDataLoaded, and each addition refreshes the whole list.
         */
        fun addItem(item: PassengerRow) {
            items.add(item)
            notifyDataSetChanged()
        }

        /**
         * The title is the displayName of the passenger at the row's index in its type's list. The
         * prefix is a numbered label counting from 1. For example, a child row with
         * passengerPosition 1 is labelled with 2. An unknown type gives an empty title and prefix
         * and icon 0.
         */
        override fun onBindViewHolder(
            holder:
            PassengerViewHolder,
            position: Int
        ) {
            Logger.log("$TAG onBindViewHolder $position ${items[position]}")
            var title = ""
            val prefix = when (items[position].type) {
                PassengerType.ADULT.value -> {
                    title = info!!.adults[items[position].passengerPosition].displayName
                    context.getString(
                        R.string.all_adult_n,
                        items[position].passengerPosition + 1
                    )
                }
                PassengerType.CHILD.value -> {
                    title = info!!.children[items[position].passengerPosition].displayName
                    context.getString(
                        R.string.all_child_n,
                        items[position].passengerPosition + 1
                    )
                }
                PassengerType.INFANT.value -> {
                    title = info!!.infants[items[position].passengerPosition].displayName
                    context.getString(
                        R.string.all_infant_n,
                        items[position].passengerPosition + 1
                    )
                }
                else -> ""
            }
            // Picks the icon for the row type with the same type test as the label.
            val icon = when (items[position].type) {
                PassengerType.ADULT.value -> {
                    R.drawable.ic_adult
                }
                PassengerType.CHILD.value -> {
                    R.drawable.ic_child
                }
                PassengerType.INFANT.value -> {
                    R.drawable.ic_infant
                }
                else -> 0
            }
            (holder.itemView as? PassengerItemView)?.setData(title, prefix)
            (holder.itemView as? PassengerItemView)?.setIconDrawableRes(icon)
            (holder.itemView as? PassengerItemView)?.setChecked(items[position].isChecked)
            (holder.itemView as? PassengerItemView)?.setEditable(items[position].canEdit)
            (holder.itemView as? PassengerItemView)?.setSelectable(passengers.isNotEmpty())
        }

        /**
         * There is one view type, so every holder wraps a new PassengerItemView.
         */
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): PassengerViewHolder =
            PassengerViewHolder(
                when (viewType) {

                    else -> PassengerItemView(context)
                }
            )


        /**
         * Each holder registers itself as the listener of its item view, so edit and select taps
         * arrive here with the holder's current adapterPosition.
         */
        inner class PassengerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
            PassengerItemView.Listener {
            init {
                (itemView as? PassengerItemView)?.setListener(this)
            }

            // Opens the editing screen with the row, its adapter position, section "flight" and
            // the matching saved passenger from info. The request code 10001 is the one
            // onActivityResult handles, and it expects "position" and "passenger" back.
            override fun onEditClicked() {
                val rows = this@PassengersInformationFragment.adapter!!.onSelectClicked()
                val intent = Intent(requireActivity(), SelectInformationActivity::class.java)
                    .putExtra("info", rows[adapterPosition])
                    .putExtra("position", adapterPosition)
                    .putExtra("section", "flight")
                startActivityForResult(
                    intent.putExtra(
                        "passenger", info!!.findSavedPassenger(
                            this@PassengersInformationFragment.adapter!!.onSelectClicked()[adapterPosition].type,
                            this@PassengersInformationFragment.adapter!!.onSelectClicked()[adapterPosition].passengerPosition
                        )
                    ),
                    10001
                )
            }

            // Opens the saved-passenger picker for this row, passing the row's type.
            override fun onSelectClicked() {
                openPassengerPicker(
                    adapterPosition,
                    this@PassengersInformationFragment.adapter!!.onSelectClicked()[adapterPosition].type
                )
            }
        }

        /**
         * Returns the live row list, not a copy. The callers both read it and change rows through
         * it, as fillPassenger does.
         */
        fun onSelectClicked(): ArrayList<PassengerRow> = items

        override fun getItemCount(): Int {
            return items.size
        }
    }

    /**
     * baseActivity!! throws if the fragment is not attached to the expected activity. On a pick, a
     * PassengerInfo is built from the saved passenger. Passport number, passport expiry,
     * nationality and gender code are copied only when the row's dataInputs flags show those
     * fields, otherwise they are set to "". Nothing happens if the row has no dataInputs.
     */
    private fun openPassengerPicker(position: Int, type: String) {
        SelectPassengerBottomSheet(baseActivity!!)
            .setTitle(getString(2131953168))
            .setPassengers(passengers)
            .setListener(object : SelectPassengerBottomSheet.OnPassengerSelectedListener {
                override fun onPassengerSelected(savedPassenger: SavedPassenger) {
                    adapter?.onSelectClicked()?.get(position)?.dataInputs?.let {
                        fillPassenger(
                            position, PassengerInfo(
                                firstName = savedPassenger.firstName,
                                lastName = savedPassenger.lastName,
                                birthDate = savedPassenger.birthDate,
                                gender = savedPassenger.gender,
                                nationalCode = savedPassenger.nationalCode,
                                title = savedPassenger.title,
                                passportNumber = if (it.showPassportNumber)
                                    savedPassenger.passportNumber else "",
                                passportExpiry = if (it.showPassportExpiry)
                                    savedPassenger.passportExpiry else "",
                                nationality = if (it.showNationality)
                                    savedPassenger.nationality else "",
                                genderCode = if (it.showGender) savedPassenger.genderCode else "",
                                mobile = savedPassenger.mobile
                            )
                        )
                    }
                }
            })
            .show()
    }

    /**
     * The picker and the editing screen both end here. The passenger is stored in info at the
     * row's type and index, then the row is marked checked and editable, which is what
     * onSubmitClicked tests, and only that row is rebound.
     */
    private fun fillPassenger(position: Int, passenger: PassengerInfo) {
        info!!.setPassenger(
            adapter!!.onSelectClicked()[position].type,
            adapter!!.onSelectClicked()[position].passengerPosition, passenger
        )
        adapter!!.onSelectClicked()[position].isChecked = true
        adapter!!.onSelectClicked()[position].canEdit = true
        adapter!!.notifyItemChanged(position)
    }

    /**
     * Only request 10001 is handled. The result is applied only when it is RESULT_OK, both extras
     * are present, position is not the -1 default, the passenger deserializes as PassengerInfo,
     * and info and the adapter exist. Any other result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            10001 -> {
                Logger.log("PassengersInformationFragment , 1")
                if (resultCode == Activity.RESULT_OK) {
                    Logger.log("PassengersInformationFragment , 2")
                    if (data?.extras?.containsKey("position") == true && data.extras?.containsKey("passenger") == true) {
                        Logger.log("PassengersInformationFragment , 3")
                        val passenger: PassengerInfo? =
                            data.getSerializableExtra("passenger") as? PassengerInfo
                        val position = data.getIntExtra("position", -1)
                        if (info != null && adapter != null && position != -1 && passenger != null) {
                            fillPassenger(position, passenger)
                        }
                    }
                }
            }
        }
    }

    /**
     * The presenter is registered with the base activity before the booking is read from the
     * arguments. The cast leaves info null if the argument is missing or of another type.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        baseActivity?.setPresenter(presenter)
        info = arguments?.getSerializable("info") as? BookingInfo
        Logger.log("PassengersInformationFragment, info is $info")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = createLayout(inflater.context)

    /**
     * The presenter is released before the base class tears down the view.
     */
    override fun onDestroyView() {
        presenter.release()
        super.onDestroyView()
    }

    /**
     * The view is attached before super.onViewCreated, so the presenter already holds it during
     * the base class's handling.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter.attachView(this)
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Copies the flight ids from the loaded form into info, where onSubmitClicked later reads
     * bookingId. Rows are appended as adults, children, then infants, the same order the submit
     * request uses. Each row gets a copy of the first form input with its type, and first throws
     * if a group has passengers but no matching input. A row starts checked and editable when its
     * passenger is already filled for that input. With 2 adults and 1 child, rows 0 and 1 are
     * adults at indexes 0 and 1, and row 2 is the child at index 0. Rows are appended without
     * clearing, so a second call adds them again.
     */
    override fun onDataLoaded(data: PassengerForm.Data) {
        info?.bookingId = data.flightId
        info?.returnFlightId = data.returnFlightId
        info?.adults?.forEachIndexed { index, it ->
            adapter?.addItem(
                PassengerRow(
                    type = PassengerType.ADULT.value,
                    dataInputs = data.inputs.first { d -> d.type == PassengerType.ADULT.value }
                        .copy(),
                    passengerPosition = index,
                    isChecked = it.isFilledFor(data.inputs.first { d -> d.type == PassengerType.ADULT.value }),
                    canEdit = it.isFilledFor(data.inputs.first { d -> d.type == PassengerType.ADULT.value })
                )
            )
        }
        info?.children?.forEachIndexed { index, item ->
            adapter?.addItem(
                PassengerRow(
                    type = PassengerType.CHILD.value,
                    dataInputs = data.inputs.first { d -> d.type == PassengerType.CHILD.value }
                        .copy(),
                    passengerPosition = index,
                    isChecked = item.isFilledFor(data.inputs.first { d -> d.type == PassengerType.CHILD.value }),
                    canEdit = item.isFilledFor(data.inputs.first { d -> d.type == PassengerType.CHILD.value })
                )
            )
        }
        info?.infants?.forEachIndexed { index, item ->
            adapter?.addItem(
                PassengerRow(
                    type = PassengerType.INFANT.value,
                    dataInputs = data.inputs.first { d -> d.type == PassengerType.INFANT.value }
                        .copy(),
                    passengerPosition = index,
                    isChecked = item.isFilledFor(data.inputs.first { d -> d.type == PassengerType.INFANT.value }),
                    canEdit = item.isFilledFor(data.inputs.first { d -> d.type == PassengerType.INFANT.value })
                )
            )
        }
    }

    /**
     * The list is replaced in place so the picker keeps the same instance. The adapter is not
     * notified, so the selectable state changes only as rows are rebound.
     */
    override fun setPassengers(passengers: ArrayList<SavedPassenger>) {
        this.passengers.clear()
        this.passengers.addAll(passengers)
    }

    /**
     * Serializable because a row is sent to the editing screen as the "info" extra. onDataLoaded
     * sets every field, so the passengerPosition default of 1 is never used there. equals and
     * hashCode cover all five fields.
     */
    class PassengerRow(var type: String = "", var dataInputs: PassengerForm.DataInput? = null, var passengerPosition: Int = 1, var isChecked: Boolean = false, var canEdit: Boolean = false) : Serializable {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PassengerRow) return false

            if (type != other.type) return false
            if (dataInputs != other.dataInputs) return false
            if (passengerPosition != other.passengerPosition) return false
            if (isChecked != other.isChecked) return false
            if (canEdit != other.canEdit) return false

            return true
        }

        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + (dataInputs?.hashCode() ?: 0)
            result = 31 * result + passengerPosition
            result = 31 * result + (if (isChecked) 1 else 0)
            result = 31 * result + (if (canEdit) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "PassengerRow(type=$type, dataInputs=$dataInputs, passengerPosition=$passengerPosition, isChecked=$isChecked, canEdit=$canEdit)"
        }
    }

    /**
     * A horizontal bar with a chevron icon, the price text taking the remaining width through
     * weight 1, and a details label with a right margin.
     */
    class TotalPriceView(context: Context) : LinearLayout(context) {
        private val valueView: HSTextView

        init {
            id = View.generateViewId()
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
            defaults()
            valueView = HSTextView(
                context,
                2131296263,
                14f,
                R.color.colorWhite
            ).apply {
                gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
            }
            val icon = ImageView(context).apply {

                setImageDrawable(drawable(context, R.drawable.ic_chevron_left))
                scaleType = ImageView.ScaleType.CENTER_INSIDE
                setColorFilter(ColorResolver.getColor(context, R.color.colorIconSecondary))

            }
            addView(icon, LayoutParamsUtils.linearParams(24, 24).apply {
                leftMargin = dp(8)
                gravity = Gravity.CENTER_VERTICAL
            })

            addView(valueView, LayoutParamsUtils.linearParams(0, LayoutParamsUtils.matchParent()).apply {
                weight = 1f
            })
            val detailsView = HSTextView(
                context,
                2131296261,
                13f,
                R.color.colorPrimaryMain
            ).apply {
                setText(R.string.flight_details)
                gravity = Gravity.CENTER_VERTICAL
            }
            addView(
                detailsView,
                LayoutParamsUtils.linearParams(LayoutParamsUtils.wrapContent(), LayoutParamsUtils.matchParent()).apply {
                    rightMargin = dp(16)
                }
            )

        }

        /**
         * Whatever height the parent offers, the bar is measured at exactly 48dp.
         */
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(dp(48), MeasureSpec.EXACTLY)
            )
        }

        /**
         * Only the displayed text changes, and callers pass an already formatted price.
         */
        fun setValue(value: CharSequence) {
            valueView.text = value
        }

    }
}
