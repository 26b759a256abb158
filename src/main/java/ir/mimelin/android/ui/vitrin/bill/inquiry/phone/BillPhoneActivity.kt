/*
 * Builds a bill-inquiry screen for a phone number and runs it in one of two modes, chosen by the
 * "section" extra: "telephone" or "mobile". Views are created in code by buildLayout and must
 * exist before the intent extras are applied. After that, setUpListeners wires the input, the
 * operator switch and the inquiry button. User actions become InquiryEvent values sent to the view
 * model's intentFlow, and once resumed the lists it emits are rendered by helper loaders. Those
 * loaders reach this screen's views and state through the companion accessors. A single result
 * launcher serves both contact picking and the add-bill flow, told apart by the tag on the number
 * field.
 */
package ir.mimelin.android.ui.vitrin.bill.inquiry.phone

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.provider.ContactsContract
import android.text.InputType
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.BillPanelFactory
import app.binding.ToolbarFactory
import app.binding.ToolbarView
import app.util.layout.InquiryAdapter
import app.util.layout.Operator
import billpresenter.BillInquiryPresenter as BillPaymentPresenter
import com.google.android.material.button.MaterialButton
import app.analytics.getColorCompat as colorOf
import dagger.hilt.android.AndroidEntryPoint
import inquiry.InquiryEvent
import inquiry.InquiryViewModel
import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.bill.viewModel.BatchPaymentViewModel
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.OperatorListRadioGroup
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import inquiry.InquiryAmountCalculator
import billing.BillPaymentRequest
import bottomsheet.BottomSheetFactory
import bottomsheet.ConfirmBottomSheet
import splitties.dimensions.dip
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.bottomToBottomOf
import splitties.views.dsl.constraintlayout.bottomToTopOf
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.constraintlayout.topToBottomOf
import splitties.views.dsl.constraintlayout.topToTopOf
import splitties.views.dsl.core.add
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.horizontalMargin
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.view
import splitties.views.dsl.material.MaterialComponentsStyles
import splitties.views.padding
import ui.base.viewmodel.Navigator2
import app.analytics.CardUtils
import app.analytics.disable
import app.analytics.enable
import app.analytics.boldTypeface
import app.analytics.regularTypeface
import app.analytics.getColorCompat
import app.analytics.hide
import app.analytics.show
import app.analytics.getString
import phonenumber.PhoneNumber
import splitties.views.dsl.core.wrapContent

/**
 * Hilt injects the adapter and presenter. The activity passes itself to the view model as its
 * Navigator2 in onCreate.
 */
@AndroidEntryPoint
class BillPhoneActivity : Hilt_BillPhoneActivity(), Navigator2 {

    /**
     * Injected list adapter. It is emptied when a suggestion is picked from the number field.
     */
    @Inject
    lateinit var mAdapter: InquiryAdapter
    /**
     * Root of the screen, kept so onCreate can add the campaign banner to it. This and the views
     * below are assigned only inside buildLayout, so reading them before
     * setContentView(buildLayout()) would throw.
     */
    private lateinit var layout: ConstraintLayout
    private lateinit var mToolbar: ToolbarView
    private lateinit var etNumber: CustomEditText
    private lateinit var btnInquiry: MaterialButton
    private lateinit var rv: RecyclerView
    private lateinit var sbTransport: SwitchCompat
    private lateinit var tvTransport: TextView
    private lateinit var rgTransport: OperatorListRadioGroup
    private lateinit var clTransport: ConstraintLayout
    private lateinit var tvTitle: TextView
    /**
     * Invisible click area laid over the transport title and switch, so a tap anywhere on that row
     * goes to one handler.
     */
    private lateinit var transportLayout: FrameLayout

    /**
     * Typed as InquiryViewModel but created as BatchPaymentViewModel, so BatchPaymentViewModel
     * must be a subtype of InquiryViewModel.
     */
    private val viewModel: InquiryViewModel by viewModels<BatchPaymentViewModel>()

    @Inject
    lateinit var mPresenter: BillPaymentPresenter<Any>
    /**
     * Created in onCreate after the layout. showDeleteConfirmation therefore works only once
     * onCreate has finished.
     */
    private lateinit var confirmBottomSheet: ConfirmBottomSheet

    /**
     * Null until the intent supplies it. Only "telephone" and "mobile" change the titles, the
     * inquiry action and the list collection; any other value leaves those untouched.
     */
    private var section: String? = null
    /**
     * Derived from the typed number or chosen in the radio group. A mobile inquiry is sent only
     * while this is non-null.
     */
    private var selectedOperator: Operator? = null
    /**
     * Still empty when buildLayout reads it, because the "phone" extra is read afterwards in
     * onCreate.
     */
    private var phone: String = ""
    /**
     * Never reassigned here; it is only exposed through getState.
     */
    private var state: BillPaymentRequest = BillPaymentRequest()

    /**
     * Set to false when listeners are attached and back to true each time a valid inquiry is sent.
     */
    private var initialized: Boolean = true

    /**
     * Registered as a field initializer, which satisfies the rule that activity-result
     * registration happens before the activity is started. Results go to onContactResult.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onContactResult)

    /**
     * After the parent's handling, asks the view model to reload, suspended until the screen is
     * resumed.
     */
    override fun selectPhoneNumber(userPhoneNumber: PhoneNumber, position: Int) {
        super.selectPhoneNumber(userPhoneNumber, position)
        lifecycleScope.launchWhenResumed {
            viewModel.intentFlow.send(InquiryEvent.RefreshEvent)
        }
    }

    /**
     * Order matters here. The presenter and navigator are attached first, then the views are
     * built, then the extras fill them, and listeners come last. Because of that order, text set
     * from the extras does not pass through the text-change listener, so the button and operator
     * are updated by hand below.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter.attachView(this)
        registerPresenter(mPresenter)
        viewModel.attachNavigator(this)
        setContentView(buildLayout())

        intent?.let {
            if (it.hasExtra("section")) {
                section = intent.getStringExtra("section")
                // The telephone mode hides the transport panel. The mobile mode shows it and
                // relabels the field as a permanent number.
                when (section) {
                    "telephone" -> {
                        clTransport.hide()
                        etNumber.setTitle(getString(R.string.telephone_number))
                        mToolbar.setTitle(getString(R.string.bill_payment, getString(R.string.telephone)))
                        tvTitle.text = getString(R.string.telephone_info)
                    }
                    "mobile" -> {
                        clTransport.show()
                        etNumber.setTitle(getString(R.string.permanent_phone_number))
                        mToolbar.setTitle(getString(R.string.bill_payment, getString(R.string.phone)))
                        tvTitle.text = getString(R.string.mobile_info)
                    }
                }
            }
            // The button is enabled for any non-empty phone extra, without the 11-character check
            // the text listener applies later. In mobile mode the operator is derived from that
            // number.
            if (it.hasExtra("phone")) {
                phone = it.getStringExtra("phone") ?: ""
                if (phone.isNotEmpty()) {
                    etNumber.setText(phone)
                    btnInquiry.enable()
                }
                if (section == "mobile") {
                    updateOperator(null)
                    sbTransport.enable()
                }
            }
        }

        // launchWhenResumed suspends until RESUMED, so this first refresh is sent only once the
        // screen is visible.
        lifecycleScope.launchWhenResumed {
            viewModel.intentFlow.send(InquiryEvent.RefreshEvent)
        }

        confirmBottomSheet = BottomSheetFactory.create(this)

        // Builds the campaign banner only when the presenter has a payment status. Submitting the
        // panel hands the number back to the presenter.
        mPresenter.paymentStatus?.let { campaign ->
            val billInfoView = BillPanelFactory.create(this) { phoneNumber ->
                mPresenter.onBillPanelSubmit(phoneNumber)
            }
            billInfoView.setInquiryTitle(campaign.inquiryItem?.title)
            // The amount comes from InquiryAmountCalculator with the fee amount, or 0f when there
            // is no fee. It falls back to 0L when the item is missing or the calculation returns
            // null. For example, a null inquiryItem gives progress 0.
            val progress = campaign.inquiryItem?.let { item ->
                InquiryAmountCalculator.calculate(item, campaign.feeInfo?.amount ?: 0f)?.toLong() ?: 0L
            } ?: 0L
            // A missing discount gives percent 0 and completed false.
            val percent = campaign.inquiryItem?.discountInfo?.amount ?: 0
            val completed = campaign.inquiryItem?.discountInfo?.isActive ?: false
            billInfoView.setAmounts(progress, true, completed, percent)

            // The campaign banner sits right above the inquiry button
            if (campaign.inquiryItem != null) {
                layout.addView(billInfoView.root, ConstraintLayout.LayoutParams(wrapContent, wrapContent).apply {
                    bottomToTopOf(btnInquiry, dip(16))
                    endOfParent(dip(16))
                })
            }
        }

        setUpListeners()
    }

    /**
     * The presenter is released before the activity's own teardown.
     */
    override fun onDestroy() {
        mPresenter.release()
        super.onDestroy()
    }

    /**
     * Attaches every input handler and the two list collectors. It must run after buildLayout,
     * because it reads the lateinit views.
     */
    private fun setUpListeners() {
        initialized = false
        etNumber.setMListener(object : CustomEditText.OnEditListener {
            // The clear icon empties the field only when it holds fewer than 11 characters. A
            // complete 11-character number is kept.
            override fun onIconClick(view: View) {
                if (etNumber.getText() == ""
                    || etNumber.getText().length < 11) {
                    etNumber.clear()
                }
            }

            override fun onContactClick(view: View) {
                // The tag tells onContactResult to copy the picked number into the field.
                etNumber.tag = "contact"
                pickContact()
            }

            // Picking a suggestion hides the keyboard, clears the text and empties and hides the
            // list. It then derives the operator from the chosen number. The radio-group selection
            // is posted so it runs after pending view work.
            override fun onItemSelected(userPhoneNumber: PhoneNumber?) {
                hideKeyboard()
                etNumber.clearText()
                mAdapter.replaceModels(emptyList())
                rv.hide()
                userPhoneNumber?.let {
                    selectedOperator = Operator.fromNumber(it.number)
                    rgTransport.post {
                        rgTransport.selectOperator(selectedOperator)
                    }
                }
            }
        })

        // If the switch is on, a tap hides the operator list and turns the switch off. Otherwise,
        // an empty field gets an error, an invalid mobile number gets another, and a valid one
        // opens the list.
        transportLayout.setOnClickListener {
            val number = etNumber.getText()
            if (sbTransport.isChecked) {
                rgTransport.hide()
                sbTransport.isChecked = false
            } else if (number.isEmpty()) {
                etNumber.setError(R.string.enter_number)
            } else if (CardUtils.isValidMobile(number)) {
                rgTransport.show()
                // This runnable is queued, so it runs after the assignment below. The radio group
                // is therefore given the operator just derived from the current text.
                rgTransport.post {
                    rgTransport.setChipGroupData()
                    rgTransport.selectOperator(selectedOperator)
                }
                selectedOperator = Operator.fromNumber(etNumber.getText())
                sbTransport.isChecked = true
            } else {
                etNumber.setError(R.string.invalid_number)
            }
        }

        // Exactly 11 characters enable the button; in mobile mode they also refresh the operator.
        // For example, 10 digits disable the button and turn off the switch, and typing the 11th
        // enables it again.
        etNumber.setMTextChangeListener(object : CustomEditText.TextChangeListener {
            override fun onTextChanged(text: String?) {
                if (text != null && text.length == 11) {
                    Operator.fromNumber(text)
                    btnInquiry.enable()

                    if (section == "mobile") {
                        updateOperator(null)
                    }
                } else {
                    btnInquiry.disable()
                    if (sbTransport.isChecked)
                        sbTransport.isChecked = false
                }
            }

            // Turning the switch off here also runs the switch listener below.
            override fun onTextCleared() {
                if (sbTransport.isChecked)
                    sbTransport.isChecked = false
            }
        })

        etNumber.requestFocus()

        // Picking in the radio group overrides the operator. A null pick falls back to the number
        // through updateOperator.
        rgTransport.mCheckedChangeListener = (object : OperatorListRadioGroup.OnOperatorCheckedListener {
            override fun onOperatorChecked(operator: Operator?) {
                updateOperator(operator)
            }
        })

        // This also runs when other handlers set isChecked in code. With an empty field it only
        // shows the error and leaves the labels and list as they are. Turning off clears the
        // group's selection and, in mobile mode, re-derives the operator from the number.
        sbTransport.setOnCheckedChangeListener { _, isChecked: Boolean ->
            if (etNumber.getText().isEmpty()) {
                etNumber.setError(R.string.enter_number)
            } else {
                if (isChecked) {
                    tvTransport.text = getString(R.string.transport_on)
                    rgTransport.show()

                } else {
                    rgTransport.clearSelection()
                    tvTransport.text = getString(R.string.transport_off)
                    rgTransport.hide()

                    if (section == "mobile") {
                        updateOperator(null)
                    }
                }
            }
        }

        // Validation follows the mode: telephone numbers use isValidTelephone and mobile numbers
        // use isValidMobile. In mobile mode a valid number sends nothing while no operator is
        // selected, though initialized is still set to true.
        btnInquiry.setOnClickListener {
            hideKeyboard()
            if (etNumber.isEmpty()) {
                etNumber.setError(R.string.enter_phone_number)
            } else {
                if (section == "telephone") {
                    if (CardUtils.isValidTelephone(etNumber.getText())) {
                        initialized = true
                        lifecycleScope.launchWhenResumed {
                            viewModel.intentFlow.send(InquiryEvent.TelephoneInquiryEvent(etNumber.getText()))
                        }
                    } else {
                        etNumber.setError(R.string.invalid_telephone)
                    }
                } else if (section == "mobile") {
                    if (CardUtils.isValidMobile(etNumber.getText())) {
                        initialized = true
                        selectedOperator?.let { operator ->
                            lifecycleScope.launchWhenResumed {
                                viewModel.intentFlow.send(InquiryEvent.MobileInquiryEvent(operator, etNumber.getText()))
                            }
                        }
                    } else {
                        etNumber.setError(R.string.invalid_mobile)
                    }
                }
            }
        }

        // collectLatest cancels an unfinished render when a newer list arrives. Each list is
        // handed to a fresh SuggestionListCoroutine bound to this activity.
        lifecycleScope.launchWhenResumed {
            viewModel.userBills.collectLatest { SuggestionListCoroutine(this@BillPhoneActivity)(it) }
        }

        // Both modes collect the same landLineBills flow into InquiryListLoader. Any other section
        // collects nothing.
        if (section == "telephone") {
            lifecycleScope.launchWhenResumed {
                viewModel.landLineBills.collectLatest { InquiryListLoader(this@BillPhoneActivity)(it) }
            }
        } else if (section == "mobile") {
            lifecycleScope.launchWhenResumed {
                viewModel.landLineBills.collectLatest { InquiryListLoader(this@BillPhoneActivity)(it) }
            }
        }
    }

    /**
     * Without READ_CONTACTS, the permission is requested with code 200 and no picker opens in that
     * call. With it, a phone-number picker opens if some app can handle it; otherwise a toast is
     * shown.
     */
    private fun pickContact() {
        if (checkPermission(Manifest.permission.READ_CONTACTS)) {
            val pickContact = Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)

            if (pickContact.resolveActivity(packageManager) != null) {
                resultLauncher.launch(pickContact)
            } else {
                showToast(getString(R.string.no_contact_app))
            }
        } else {
            requestRuntimePermissions(arrayOf(Manifest.permission.READ_CONTACTS), 200)
        }
    }

    /**
     * Cancelled results are ignored. A "save" tag refreshes the view model, a "contact" tag copies
     * the picked number into the field, and any other tag does nothing.
     */
    private fun onContactResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            when (etNumber.tag) {
                "save" -> {
                    lifecycleScope.launchWhenResumed {
                        viewModel.intentFlow.send(InquiryEvent.RefreshEvent)
                    }
                }
                "contact" -> {
                    val contact = readContactNumber(result.data)
                    contact?.number?.let { etNumber.setText(it.toString()) }
                }
            }
        }
    }

    /**
     * Fills the shared bottom sheet with a title and a delete message built from the value's
     * description and the value. Confirm runs the callback and then dismisses; cancel only
     * dismisses.
     */
    internal fun showDeleteConfirmation(@StringRes title: Int, value: String, @StringRes valueDescription: Int, onConfirm: () -> Unit) {
        confirmBottomSheet.setContent(
            getString(title),
            getString(R.string.delete_confirmation, getString(valueDescription), value),
            getString(R.string.delete),
            getString(R.string.cancle
            )
        )
        confirmBottomSheet.onConfirm(
            {
                onConfirm()
                confirmBottomSheet.dismiss()
            },
            {
                confirmBottomSheet.dismiss()
            }
        )
        confirmBottomSheet.show()
    }

    /**
     * An explicit operator wins. A null one is derived from the typed text, and the icon and
     * bottom label follow whatever results, even null.
     */
    private fun updateOperator(operator: Operator?) {
        selectedOperator = operator ?: Operator.fromNumber(etNumber.getText())
        etNumber.setRightIcon(Operator.iconOf(selectedOperator))
        etNumber.setBottomInfo(
            selectedOperator?.persianName,
            selectedOperator?.operatorNameTextColor,
            R.font.bold
        )
    }

    companion object {
        // The list loader and the suggestion helpers of this screen reach its views and state here.
        internal fun getRv(activity: BillPhoneActivity) = activity.rv
        internal fun getEtNumber(activity: BillPhoneActivity) = activity.etNumber
        internal fun getSection(activity: BillPhoneActivity) = activity.section
        internal fun getSelectedOperator(activity: BillPhoneActivity) = activity.selectedOperator
        internal fun getRgTransport(activity: BillPhoneActivity) = activity.rgTransport
        internal fun getState(activity: BillPhoneActivity) = activity.state
        internal fun getViewModelOf(activity: BillPhoneActivity) = activity.viewModel
        internal fun getConfirmBottomSheet(activity: BillPhoneActivity) = activity.confirmBottomSheet
        /**
         * The add-bill flow shares the contact launcher, so its results also arrive in
         * onContactResult and are routed by the field's tag.
         */
        internal fun getAddBillLauncher(activity: BillPhoneActivity) = activity.resultLauncher
    }

    /**
     * Assigns every lateinit view and lays the screen out right to left. The toolbar sits at the
     * top and the inquiry button is pinned to the bottom, with a scrolling column between them.
     */
    private fun buildLayout(): ConstraintLayout = constraintLayout {
        layout = this
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        setBackgroundColor(context.getColorCompat(R.color.background))

        // Top status header
        tvTitle = textView {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f)
            typeface = context.regularTypeface()
            setTextColor(context.colorOf(R.color.text))
            setBackgroundResource(R.drawable.bg_title)
            padding = dip(6)
            gravity = Gravity.CENTER_VERTICAL
        }

        // Toolbar
        mToolbar = ToolbarFactory.create(context, R.string.bill_inquiry)

        // Phone input field panel
        etNumber = CustomEditText(context).apply {
            setTitle(getString(R.string.phone_number))
            setImeOption(EditorInfo.IME_ACTION_DONE)
            setInputType(InputType.TYPE_CLASS_NUMBER)
            setText(phone)
            isFocusable = true
            isFocusableInTouchMode = true
            setLeftIcon(R.drawable.ic_phone)
        }

        // Transport switchbox
        sbTransport = view(::SwitchCompat, theme = R.style.SwitchTheme)

        tvTransport = textView {
            typeface = this@BillPhoneActivity.boldTypeface()
            setTextColor(context.colorOf(R.color.primary))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            text = getString(R.string.transport_off)
            setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow, 0)
            compoundDrawablePadding = dip(8)
        }

        // Hidden until the transport switch is turned on.
        rgTransport = OperatorListRadioGroup(this@BillPhoneActivity).also {
            it.hide()
        }

        // The corner radius is set to the full button height.
        val buttonCornerRadius = this@BillPhoneActivity.resources.getDimension(R.dimen.button_height).toInt()

        // Check button
        btnInquiry = MaterialComponentsStyles(this@BillPhoneActivity).button.unelevated {
            includeFontPadding = false
            setTextColor(context.colorOf(R.color.button_text))
            typeface = ResourcesCompat.getFont(context, R.font.medium)
            textSize = 14f
            setText(R.string.inquiry)
            insetBottom = 0
            insetTop = 0
            setRippleColorResource(R.color.ripple)
            cornerRadius = buttonCornerRadius
            height = context.resources.getDimension(R.dimen.button_height).toInt()
            // The button is tinted with one color while enabled and another otherwise;
            // -state_enabled matches the not-enabled state.
            backgroundTintList = ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled)),
                intArrayOf(
                    ContextCompat.getColor(context, R.color.button_enabled),
                    ContextCompat.getColor(context, R.color.button_disabled)
                )
            )
            // Disabled until a full number is entered
            disable()
        }

        // The list lays out left to right inside the right-to-left root.
        rv = RecyclerView(this@BillPhoneActivity).also {
            it.layoutDirection = View.LAYOUT_DIRECTION_LTR
        }
        rv.layoutManager = LinearLayoutManager(null, LinearLayoutManager.VERTICAL, false).apply {
            reverseLayout = false
        }

        // View hierarchy
        add(mToolbar.root, lParams(MATCH_PARENT, WRAP_CONTENT) {
            topOfParent()
        })
        val contentLayout = verticalLayout {
            add(tvTitle, lParams(MATCH_PARENT, dip(40)) {
                topMargin = dip(16)
                horizontalMargin = dip(16)
            })
            add(etNumber, lParams(MATCH_PARENT, WRAP_CONTENT) {
                horizontalMargin = dip(16)
                topMargin = dip(24)
            })
            // The transport row holds the title and switch on one line, with the operator group
            // below. The click frame is added last, so it is drawn above the title and switch and
            // receives their touches.
            clTransport = add(constraintLayout {
                // Left title
                add(tvTransport, lParams(WRAP_CONTENT, WRAP_CONTENT) {
                    startOfParent()
                    topToTopOf(sbTransport)
                    bottomToBottomOf(sbTransport)
                })
                // Right switch
                add(sbTransport, lParams(WRAP_CONTENT, WRAP_CONTENT) {
                    endOfParent()
                    topOfParent()
                })
                add(rgTransport, lParams(MATCH_PARENT, WRAP_CONTENT) {
                    topToBottomOf(sbTransport, dip(16))
                })
                // Click area covering the title and the switch
                add(frameLayout { transportLayout = this }, lParams(MATCH_CONSTRAINT, MATCH_CONSTRAINT) {
                    startOfParent()
                    endOfParent()
                    topOfParent()
                    bottomToBottomOf(sbTransport)
                })
            }, lParams(MATCH_PARENT, WRAP_CONTENT) {
                topMargin = dip(22)
                horizontalMargin = dip(16)
            })
            add(rv, lParams(MATCH_PARENT, WRAP_CONTENT) {
                topMargin = dip(32)
            })
        }
        // The scroll area fills the space from the toolbar's bottom to 54dp above the inquiry
        // button, so the content never runs under the button.
        add(ScrollView(this@BillPhoneActivity).apply {
            add(contentLayout, lParams(MATCH_PARENT, MATCH_PARENT))
        }, lParams(MATCH_PARENT, MATCH_CONSTRAINT) {
            topToBottomOf(mToolbar.root)
            bottomToTopOf(btnInquiry, dip(54))
        })
        // The button is 52dp tall, sits 20dp above the bottom and has 16dp side margins.
        add(btnInquiry, lParams(MATCH_PARENT, dip(52)) {
            bottomOfParent(dip(20))
            horizontalMargin = dip(16)
        })
    }

}
