/*
 * Builds a bill inquiry screen entirely in code and lets the user add the inquired bill to a batch
 * cart. The user picks a bill type from a bottom sheet, which sets `billType` and reconfigures the
 * input and its saved-bill suggestions. The submit button sends a typed inquiry event into
 * `viewModel.intentFlow`. Results come back through the flows collected in `bindLiveData`, fill
 * `rvInquiry` and switch the same button into "manage" mode, where a second press adds the first
 * result to the cart. `billType`, `selectedOperator` and `inquiryForm` are shared mutable state
 * read across these steps, and `setUp` must run after `onCreateView` because it touches the views
 * built there.
 */
package ir.mimelin.android.ui.vitrin.bill.batchPayment.fragment

import android.app.Activity
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.InputType
import android.transition.TransitionManager
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import args.InquiryArgs
import billinfo.InquiryResult
import billinfo.BillInfo
import app.util.layout.BillType
import app.util.layout.InquiryAdapter
import app.util.layout.Operator
import inquiry.InquiryAmountCalculator
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import inquiry.InquiryEvent
import billcart.BillCartRequest
import inquiry.InquiryEvent.ElectricityBillInquiry
import inquiry.InquiryEvent.GasBillInquiry
import inquiry.InquiryEvent.MobileInquiryEvent
import inquiry.InquiryEvent.RefreshEvent
import inquiry.InquiryEvent.TelephoneInquiryEvent
import inquiry.InquiryEvent.WaterBillInquiry
import inquiry.InquiryViewModel
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.MobileTopUpTransactionRequest
import ir.mimelin.android.ui.base.view.BaseFragment
import ir.mimelin.android.ui.vitrin.bill.add_bill.view.AddBillActivity
import ir.mimelin.android.ui.vitrin.bill.self.view.BillActivity
import ir.mimelin.android.ui.vitrin.bill.viewModel.BatchPaymentViewModel
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.CustomToggleView
import ir.mimelin.android.widget.OperatorListRadioGroup
import java.util.ArrayList
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.Flow
import ir.mimelin.android.ui.vitrin.bill.inquiry.utility.BillUtilityActivity.BillData as UtilityBill
import ui.base.viewmodel.Navigator2
import options.OptionItem
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.intentFor
import phonenumber.PhoneNumber
import billpresenter.BillInquiryPresenter as BillMvpPresenter
import app.binding.BillPanelFactory
import app.cart.BillSummary
import app.cart.createBillSummary
import billing.BillPaymentRequest
import request.BillPurchaseRequest
import billsuggestion.BillSuggestions
import bottomsheet.BottomSheetFactory
import bottomsheet.ConfirmBottomSheet
import sheets.OptionsBottomSheet
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.bottomPadding
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.bottomToBottomOf
import splitties.views.dsl.constraintlayout.bottomToTopOf
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.constraintlayout.topToBottomOf
import splitties.views.dsl.constraintlayout.topToTopOf
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.horizontalMargin
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.view
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.material.MaterialComponentsStyles
import splitties.views.dsl.recyclerview.recyclerView
import splitties.views.horizontalPadding
import splitties.views.recyclerview.verticalLayoutManager
import splitties.views.topPadding
import suggestions.SuggestedBill
import suggestions.setSuggestionListBill
import app.bill.model.Electricity
import app.bill.model.GasSubscriptionCode
import app.bill.model.GasBillId
import app.bill.model.UserBillInfo
import app.bill.model.Water
import app.analytics.FontUtils
import app.analytics.CardUtils
import utils.dp
import app.analytics.hide
import utils.invisible
import utils.withNumberTypes
import app.analytics.show
import app.analytics.getString

/**
 * Hilt injects `mPresenter` into this fragment, so the presenter is ready by `onCreate`. The class
 * also acts as the text listener of `etBillId` through `onTextChanged`, and as the view model's
 * navigator.
 */
@AndroidEntryPoint
class BatchInquiryFragment : Hilt_BatchInquiryFragment(), CustomEditText.TextChangeListener, Navigator2 {

    /**
     * Receives every payment call made from this screen: `payBill`, `payBillDetailed`,
     * `topUpMobile` and `payCartBills`. It also supplies the `paymentStatus` behind the promo
     * panel.
     */
    @Inject
    lateinit var mPresenter: BillMvpPresenter<Any>

    /**
     * Declared as `InquiryViewModel` but created as `BatchPaymentViewModel`, scoped to this
     * fragment. All inquiry, cart and refresh requests go to it as events on `intentFlow`.
     */
    private val viewModel: InquiryViewModel by viewModels<BatchPaymentViewModel>()
    private val navArgs: InquiryArgs by navArgs()
    /**
     * A single request object reused for every `FinesModel` click: its fields are overwritten in
     * place and the same instance is handed to the activity and the presenter.
     */
    private var batchItem = BillPaymentRequest("", priceRial = "")
    /**
     * Holds the first bill of the latest inquiry result, set in `inquiryResults`.
     * `addToBatchPayment` reads its `billId`, `amount` and `paymentId`. The landline and mobile
     * submits also overwrite its `billId` with the typed number.
     */
    private var inquiryForm = BillPurchaseRequest()
    /**
     * Written by `updateOperatorIcon`, `onSuggestionSelected` and `onTransportToggled`. It is
     * copied onto every phone bill row when results arrive, and `onSubmitClicked` needs it to be
     * non-null before it sends a mobile inquiry.
     */
    private var selectedOperator: Operator? = null
    /**
     * Set to true on each submit press and back to false just before each payment call in
     * `handleInquiryItemClick`.
     */
    private var submitRequested: Boolean = false
    /**
     * The `value` of a `BillType`, or null until a type is chosen. It selects the input setup, the
     * suggestion list, the inquiry event and the row model used for phone bills.
     */
    private var billType: String? = null
    /**
     * True only when the navigation args carried an info text. `setSubmitState(true)` shows
     * `tvInfo` only in that case.
     */
    private var infoVisible = true
    /**
     * Starts true, matching the subscription-number side of `toggleView`, and is flipped on each
     * toggle click. In a gas inquiry, true sends the input as `second` and false sends it as
     * `first`.
     */
    private var subscriptionModeFlag = true
    /**
     * The user's saved bills, cleared and refilled on each `userBills` emission.
     * `populateSuggestions` filters this list by type.
     */
    private var inquiryItems: ArrayList<BillSuggestions.BillData> = arrayListOf()

    /**
     * Set to the title, subtitle, deadline and amount of the utility bill row last clicked.
     */
    private var pendingBillInfo: InquiryResult.Info? = null

    /**
     * These job handles exist so that `setUp` can cancel every collector started by an earlier
     * `bindLiveData` before starting new ones.
     */
    private var inquiryJob: Job? = null
    private var billJob: Job? = null
    private var operatorJob: Job? = null
    private var campaignJob: Job? = null
    private var cartJob: Job? = null
    private var batchAddedJob: Job? = null

    /**
     * Created in `setUp`, so `showDeleteDialog` can only be used after `setUp` has run.
     */
    private lateinit var confirmBottomSheet: ConfirmBottomSheet
    /**
     * Null until `initListeners` creates it, which is why every use goes through `?.`.
     */
    private var inquiryAdapter: InquiryAdapter? = null

    /**
     * The root view. The campaign promo panel is added to it at run time, above `bottomLayout`.
     */
    private lateinit var layout: ConstraintLayout
    private lateinit var bottomLayout: LinearLayout
    private lateinit var rgTransport: OperatorListRadioGroup
    private lateinit var sbTransport: SwitchCompat
    private lateinit var tvTransport: TextView
    private lateinit var clTransport: ConstraintLayout
    private lateinit var inputBillType: CustomEditText
    private lateinit var toggleView: CustomToggleView
    private lateinit var flToggleView: FrameLayout
    private lateinit var etBillId: CustomEditText
    private lateinit var flInputBillType: FrameLayout
    private lateinit var rvInquiry: RecyclerView
    private lateinit var tvInfo: TextView
    private lateinit var btnSubmit: MaterialButton
    /**
     * The cart summary at the bottom of the screen. `cartJob` updates its count and total and sets
     * its pay action.
     */
    private lateinit var batchPanel: BillSummary

    /**
     * Hooks this fragment into both the view model and the presenter, and registers the presenter
     * with the host activity when one is available. Both attachments happen before any view
     * exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.attachNavigator(this)
        mPresenter.attachView(this)
        baseActivity?.registerPresenter(mPresenter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The root is a right-to-left `ConstraintLayout`, so "start" constraints in this tree
        // place views on the right.
        return requireContext().constraintLayout {
            layout = this
            backgroundColorResource = R.color.baseBg
            layoutDirection = View.LAYOUT_DIRECTION_RTL

            // The type field is display-only: input type `TYPE_NULL` and a disabled inner edit
            // text. Taps are caught by `flInputBillType`, which is laid over it inside
            // `billTypeFrame`.
            inputBillType = CustomEditText(requireContext()).apply {
                setTitle(getString(R.string.input_BillType))
                setInputType(InputType.TYPE_NULL)
                setLeftIcon(R.drawable.ic_chevron_down_24)
                getEditText().isEnabled = false
            }

            // Hidden until a bill type is chosen. Input is capped at 15 characters, and the Done
            // action only hides the keyboard.
            etBillId = CustomEditText(context).apply {
                setLeftIcon(R.drawable.ic_mobile_number)
                setLeftIconColorTint(R.color.baseBg)
                setMaxLength(15)
                setImeOption(EditorInfo.IME_ACTION_DONE)
                setInputType(InputType.TYPE_CLASS_NUMBER)
                setEditorActionListener {
                    hideKeyboard()
                }
                hide()
            }

            // Switches between subscription number and bill id. It is shown only for gas, through
            // `flToggleView` in `updateInputHint`.
            toggleView = CustomToggleView(context, 2131100803, 2131099826).apply {
                setRightTitle(getString(R.string.subscription_number))
                setLeftTitle(getString(R.string.bill_id))
                setup()
                setImageDrawableBackground()
            }

            // The same dimension resource supplies both the corner radius here and the button
            // height below.
            val buttonCornerRadius = requireContext().resources.getDimension(R.dimen.button_border_radius).toInt()
            btnSubmit = MaterialComponentsStyles(requireContext()).button.unelevated {
                includeFontPadding = false
                setTextColor(color(R.color.btnLightText))
                typeface = ResourcesCompat.getFont(context, R.font.shabnam_regular)
                textSize = 14f
                setText(R.string.inquiry)
                insetBottom = 0
                insetTop = 0
                setRippleColorResource(R.color.primer)
                cornerRadius = buttonCornerRadius
                setHeight(context.resources.getDimension(R.dimen.button_border_radius).toInt())
                // Two tint entries: one colour for the enabled state and one for the disabled
                // state, so the colour follows `isEnabled`.
                backgroundTintList = ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_enabled),
                        intArrayOf(-android.R.attr.state_enabled),
                    ),
                    intArrayOf(
                        ContextCompat.getColor(context, 2131099895),
                        ContextCompat.getColor(context, 2131099823),
                    ),
                )
                // Starts disabled. `onTextChanged` enables it once there is text and a chosen bill
                // type.
                isEnabled = false
            }

            rvInquiry = recyclerView {
                layoutManager = verticalLayoutManager()
                // The list is laid out left to right, even though the root is right to left.
                layoutDirection = View.LAYOUT_DIRECTION_LTR
            }

            // Uses `invisible()` rather than `hide()`, so the switch keeps its space. It appears
            // once an 11-character mobile number is typed.
            sbTransport = view(::SwitchCompat, theme = 2132017903) {
                invisible()
            }

            tvTransport = textView {
                typeface = FontUtils.regular(requireActivity())
                setTextColor(color(R.color.actionBtnText))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                text = getString(R.string.dsc_transport)
                setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_qustionmark, 0)
                compoundDrawablePadding = dip(8)
            }

            // The operator chips. They stay hidden until the transport switch is checked.
            rgTransport = OperatorListRadioGroup(requireContext()).apply {
                setChipGroupData()
                hide()
            }

            // Shows the navigation info text, but only while the button is in "manage" mode (see
            // `setSubmitState`).
            tvInfo = textView {
                backgroundColorResource = R.color.errorBg
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                setTextColor(color(R.color.yellowLight))
                typeface = FontUtils.regular(requireContext())
                horizontalPadding = dip(16)
                topPadding = dip(12)
                bottomPadding = dip(20)
                hide()
            }

            // Created empty here so that the scroll view's constraint can refer to it. It is
            // filled with the button, info text and cart panel further down.
            bottomLayout = verticalLayout()

            // The transport row: the label sits at the start and is vertically centred on the
            // switch, the switch sits at the top end, and the chips sit 16dp below the switch. The
            // whole row is hidden until the mobile type is picked.
            clTransport = requireContext().constraintLayout {
                addView(
                    tvTransport,
                    lParams(wrapContent, wrapContent) {
                        startOfParent()
                        topToTopOf(sbTransport)
                        bottomToBottomOf(sbTransport)
                    },
                )

                addView(
                    sbTransport,
                    lParams(wrapContent, wrapContent) {
                        endOfParent()
                        topOfParent()
                    },
                )

                addView(
                    rgTransport,
                    lParams(matchParent, wrapContent) {
                        topToBottomOf(sbTransport, dip(16))
                    },
                )
            }.apply { hide() }

            // Stacks the tap-catching frame at full size over the read-only type field, so any tap
            // on the field opens the type menu.
            val billTypeFrame = FrameLayout(requireContext()).apply {
                addView(inputBillType, lParams(matchParent, wrapContent))

                flInputBillType = frameLayout()
                addView(flInputBillType, lParams(matchParent, matchParent))
            }

            val scrollView = ScrollView(requireContext()).apply {
                // Vertical order inside the scroll view: type field, gas toggle, number field,
                // transport row, results list.
                val content = verticalLayout {
                    addView(
                        billTypeFrame,
                        lParams(matchParent, wrapContent) {
                            topMargin = dip(28)
                            horizontalMargin = dip(16)
                        },
                    )

                    // The toggle's frame is hidden by default and laid out left to right.
                    // `updateInputHint` shows it only for gas.
                    val toggleFrame = FrameLayout(context)
                    toggleFrame.hide()
                    flToggleView = toggleFrame
                    toggleFrame.layoutDirection = View.LAYOUT_DIRECTION_LTR
                    // This `gravity` is set on the enclosing vertical layout (the DSL receiver),
                    // not on `toggleFrame`.
                    gravity = Gravity.CENTER_HORIZONTAL
                    toggleFrame.addView(toggleView)
                    addView(
                        toggleFrame,
                        lParams(matchParent, wrapContent, gravity = Gravity.CENTER, weight = 0f) {
                            setMargins(40.dp(), 24.dp(), 40.dp(), 0.dp())
                        },
                    )

                    addView(
                        etBillId,
                        lParams(matchParent, wrapContent) {
                            topMargin = dip(28)
                            horizontalMargin = dip(16)
                        },
                    )

                    addView(
                        clTransport,
                        lParams(matchParent, wrapContent) {
                            topMargin = dip(16)
                            horizontalMargin = dip(16)
                        },
                    )

                    addView(
                        rvInquiry,
                        lParams(matchParent, matchParent) {
                            topMargin = dip(32)
                        },
                    )
                }
                addView(content, lParams(matchParent, wrapContent))
            }

            // A height of 0 with top-of-parent and bottom-to-bottom-bar constraints makes the
            // scroll view fill the space above the bottom bar, leaving a 36dp gap.
            addView(
                scrollView,
                lParams(matchParent, 0) {
                    topOfParent()
                    bottomToTopOf(bottomLayout, dip(36))
                },
            )

            // The bottom bar stacks, from top to bottom, the submit button, the info text and the
            // cart summary.
            bottomLayout.apply {
                addView(
                    btnSubmit,
                    lParams(matchParent, wrapContent) {
                        bottomMargin = dip(20)
                        horizontalMargin = dip(16)
                    },
                )
                addView(tvInfo, lParams(matchParent, wrapContent))
                batchPanel = requireContext().createBillSummary()
                addView(batchPanel.root, lParams(matchParent, wrapContent))
            }

            addView(
                bottomLayout,
                lParams(matchParent, wrapContent) {
                    // Pinned to the bottom of the root, so the bottom bar stays fixed while the
                    // content above it scrolls.
                    bottomOfParent()
                },
            )
        }
    }

    /**
     * Prepares the screen after its views exist: it reads the info text, creates the confirm
     * sheet, restarts the collectors, resets the button to inquiry mode, asks for fresh data and
     * the cart, and then wires the listeners.
     */
    override fun setUp(view: View) {
        // `also` returns the non-null text, so the `run` branch after `?:` executes only when
        // `infoText` is null.
        navArgs.infoText?.also {
            infoVisible = true
            tvInfo.text = it
        } ?: run {
            infoVisible = false
        }

        confirmBottomSheet = BottomSheetFactory.create(requireContext())
        // Collectors from an earlier setUp are cancelled before initListeners relaunches them
        // through bindLiveData. This avoids duplicate collection.
        billJob?.cancel()
        inquiryJob?.cancel()
        operatorJob?.cancel()
        campaignJob?.cancel()
        cartJob?.cancel()
        batchAddedJob?.cancel()
        setSubmitState(false)

        // The call is deferred until the fragment is resumed.
        lifecycleScope.launchWhenResumed {
            viewModel.refreshData()
        }

        lifecycleScope.launchWhenResumed {
            // Both events come from the same coroutine, so `RefreshEvent` is sent before
            // `GetBatchPayment`.
            viewModel.intentFlow.send(RefreshEvent)
            viewModel.intentFlow.send(InquiryEvent.GetBatchPayment)
        }
        initListeners()
    }

    override fun refresh() {}

    /**
     * Called on every edit of `etBillId`. It clears the error and drops back to inquiry mode, so
     * the next submit press runs a fresh inquiry instead of adding an old result to the cart.
     */
    override fun onTextChanged(text: String?) {
        etBillId.hideError()
        setSubmitState(false)
        // Enabled only when both the input and `billType` are non-empty. For example, typing
        // digits before choosing a type leaves the button disabled.
        if (etBillId.text.isNotEmpty().and(!billType.isNullOrEmpty())) {
            btnSubmit.isEnabled = true
        } else {
            btnSubmit.isEnabled = false
        }
        // Exactly 11 characters with the mobile type shows the switch, derives the operator from
        // the number and preselects that operator's chip. Any other length or type resets and
        // hides the transport controls.
        if (billType == BillType.MOBILE.value && text?.length == 11) {
            sbTransport.show()
            updateOperatorIcon(null)
            val operator = Operator.fromNumber(text)
            rgTransport.selectOperator(operator)
        } else {
            // Setting `isChecked` here also fires the listener registered in `initListeners`, so
            // `onTransportToggled` runs with false.
            if (sbTransport.isChecked) {
                sbTransport.isChecked = false
                tvTransport.text = getString(R.string.dsc_transport)
                rgTransport.clearSelection()
                rgTransport.visibility = View.GONE
            }
            sbTransport.invisible()
            etBillId.clearBottomInfo()
            setSubmitState(false)
        }
        // Landline numbers must start with the city code
        if (billType == BillType.LANDLINE.value && text != null && text.isNotEmpty() && text.first() != '0') {
            // For example, an input starting with "2" gets this error, while one starting with "0"
            // does not.
            etBillId.setError("کد شهر را وارد کنید")
        }
    }

    /**
     * Wires every listener and then starts the collectors. Because `setUp` calls it each time, the
     * adapter is recreated on each call.
     */
    private fun initListeners() {
        flInputBillType.setOnClickListener { showBillTypeMenu() }
        // Opens `AddBillActivity` with the current type and a "save" status. Its result is handled
        // by `resultLauncher`.
        etBillId.setMAddNumberListener(
            object : CustomEditText.AddNumberListener {
                override fun onAddNumber() {
                    val intent = requireActivity().intentFor<AddBillActivity>()
                    intent.putExtra("type", billType)
                    intent.putExtra("status", "save")
                    resultLauncher.launch(intent)
                }
            },
        )
        etBillId.setMListener(
            object : CustomEditText.OnEditListener {

                override fun onClick(view: View) {
                    // Suggestions open only while the input has fewer than 11 characters. A
                    // complete 11-digit number ignores the tap.
                    if (etBillId.text != "" && etBillId.text.length >= 11) {
                        return
                    } else {
                        etBillId.showSuggestions()
                    }
                }

                override fun onIconClick(view: View) {}

                override fun onSuggestionSelected(userPhoneNumber: PhoneNumber?) {
                    hideKeyboard()
                    etBillId.hideSuggestions()
                    userPhoneNumber?.also {
                        // The operator comes from the chosen number, and the chip selection is
                        // posted so it runs after the current UI message.
                        selectedOperator = Operator.fromNumber(it.number)
                        rgTransport.post {
                            rgTransport.selectOperator(selectedOperator)
                        }
                    }
                }
            },
        )
        etBillId.setMTextChangeListener(this)
        toggleView.setOnItemClickListener {
            // Each click flips the mode and retitles the input to match it.
            subscriptionModeFlag = subscriptionModeFlag.not()
            if (subscriptionModeFlag) {
                etBillId.setTitle(getString(R.string.subscription_number))
            } else {
                etBillId.setTitle(getString(R.string.bill_id))
            }
        }
        // Starts with no rows. Row taps go to `handleInquiryItemClick`.
        inquiryAdapter = InquiryAdapter(ArrayList(), ::handleInquiryItemClick)
        rvInquiry.adapter = inquiryAdapter
        inquiryAdapter?.setRecyclerView(rvInquiry)
        btnSubmit.setOnClickListener { onSubmitClicked() }
        sbTransport.setOnCheckedChangeListener { buttonView, isChecked ->
            onTransportToggled(buttonView, isChecked)
        }
        // A cleared chip selection arrives as null, and `updateOperatorIcon` then falls back to
        // the operator derived from the number.
        rgTransport.mCheckedChangeListener =
            object : OperatorListRadioGroup.OnOperatorCheckedListener {
                override fun onOperatorChecked(operator: Operator?) {
                    updateOperatorIcon(operator)
                }
            }
        bindLiveData()
    }

    /**
     * Starts six collectors. `launchWhenResumed` suspends each one while the fragment is not
     * resumed, and `collectLatest` cancels an unfinished block when a newer value arrives.
     */
    private fun bindLiveData() {
        inquiryJob = lifecycleScope.launchWhenResumed {
            inquiryResults().collectLatest { items ->
                inquiryAdapter?.replaceModels(items)
                // A non-empty result switches the button to "manage"; an empty result returns it
                // to "inquiry".
                setSubmitState(items.isNotEmpty())
            }
        }

        billJob = lifecycleScope.launchWhenResumed {
            viewModel.userBills.filterNotNull().collectLatest { bills ->
                inquiryItems.clear()
                inquiryItems.addAll(bills)
                // The suggestions are rebuilt for the type currently selected, so a refreshed list
                // of saved bills shows up immediately.
                populateSuggestions(billType)
            }
        }

        // The bill cart: its count and total (each bill's amount read from its payment id), paid
        // at once by the panel's button. An added bill reloads it.
        cartJob = lifecycleScope.launchWhenResumed {
            viewModel.batchPaymentState.filterNotNull().collectLatest { cart ->
                val bills = cart.data?.items.orEmpty()
                // Worked example: payment ids "12345678" and "500099999" give 123000 + 5000000 =
                // 5123000. A missing id is read as an empty string. The Long sum is converted to
                // Int for the panel.
                batchPanel.showBills(bills.size, bills.sumOf { priceOf(it.paymentId ?: "") }.toInt())
                // Reassigned on every emission, so the pay button always uses the latest cart. The
                // bill ids are joined with commas, so bills "a" and "b" become "a,b".
                batchPanel.onPayClick = {
                    mPresenter.payCartBills(BillSuggestions.WalletItemType.BILL.type, bills.joinToString(",") { it.billId })
                }
            }
        }
        batchAddedJob = lifecycleScope.launchWhenResumed {
            viewModel.batchAddedState.filterNotNull().collectLatest {
                // The emitted value itself is ignored; it only triggers the event.
                viewModel.intentFlow.send(InquiryEvent.GetBatchPayment)
            }
        }

        operatorJob = lifecycleScope.launchWhenResumed {
            // Scrolls the results list to whatever position the view model emits.
            viewModel.scrollPosition().collectLatest { position ->
                rvInquiry.scrollToPosition(position)
            }
        }

        campaignJob = lifecycleScope.launchWhenResumed {
            // `collectLatest` suspends until the `userInfo()` flow completes, so the promo code
            // below runs only after that.
            viewModel.userInfo().collectLatest { }
            mPresenter.paymentStatus?.also { campaign ->
                val promoView = BillPanelFactory.create(requireContext()) {}
                promoView.setInquiryTitle(campaign.inquiryItem?.title)
                // The reward amount comes from `InquiryAmountCalculator`, with a fee of 0 when
                // `feeInfo` is missing. A null result or a missing inquiry item gives 0.
                val amount: Long = campaign.inquiryItem?.let { reward ->
                    InquiryAmountCalculator.calculate(reward, campaign.feeInfo?.amount ?: 0f)?.toLong()
                } ?: 0L
                val count = campaign.inquiryItem?.discountInfo?.amount ?: 0
                val isActive = campaign.inquiryItem?.discountInfo?.isActive ?: false
                promoView.setAmounts(amount, true, isActive, count)
                // The panel is added only when the campaign has an inquiry item. It is anchored
                // 16dp above the bottom bar and 16dp from the end.
                if (campaign.inquiryItem != null) {
                    layout.addView(
                        promoView.root,
                        ConstraintLayout.LayoutParams(wrapContent, wrapContent).apply {
                            bottomToTopOf(bottomLayout, requireActivity().dip(16))
                            endOfParent(requireActivity().dip(16))
                        },
                    )
                }
            }
        }
    }

    /**
     * The view model's inquiry results as rows, whichever list it published last: phone bills
     * (mobile or landline rows by billType, each carrying the chosen operator) and utility bills.
     * A cleared (null) list publishes nothing.
     */
    private fun inquiryResults(): Flow<List<InquiryAdapter.InquiryModel>> = merge(
        viewModel.landLineBills.filterNotNull().map { bills ->
            bills.firstOrNull()?.let { inquiryForm = BillPurchaseRequest(it.billId, it.paymentId, it.amount.toString()) }
            // Each row gets the operator current at the time the list arrives. An empty phone list
            // leaves `inquiryForm` unchanged, unlike the utility branch below.
            bills.map { bill ->
                bill.operator = selectedOperator
                if (billType == BillType.MOBILE.value) {
                    InquiryAdapter.InquiryModel.FinesDetailModel(bill)
                } else {
                    InquiryAdapter.InquiryModel.FinesModel(bill)
                }
            }
        },
        viewModel.batchBills.filterNotNull().map { bills ->
            inquiryForm = when (val bill = bills.firstOrNull()) {
                is UtilityBill.WaterBill -> BillPurchaseRequest(bill.data.billId, bill.data.paymentId, bill.data.amount.toString())
                is UtilityBill.ElectricityBill -> BillPurchaseRequest(bill.data.billId, bill.data.code, bill.data.amount.toString())
                is UtilityBill.GasBill -> BillPurchaseRequest(bill.data.billId, bill.data.code, bill.data.amount.toString())
                // An empty utility list resets `inquiryForm` to a default request.
                null -> BillPurchaseRequest()
            }
            // Water, electricity and gas bills become `BillModel`, `PlaqueModel` and `ScanModel`
            // rows respectively. The matching `inquiryForm` uses `paymentId` for water and `code`
            // for the other two.
            bills.map { bill ->
                when (bill) {
                    is UtilityBill.WaterBill -> InquiryAdapter.InquiryModel.BillModel(bill.data)
                    is UtilityBill.ElectricityBill -> InquiryAdapter.InquiryModel.PlaqueModel(bill.data)
                    is UtilityBill.GasBill -> InquiryAdapter.InquiryModel.ScanModel(bill.data)
                }
            }
        },
    )

    /**
     * Hands one inquiry result to the presenter. Any exception thrown here, such as from the
     * substring or toLong price step, is caught and shown as an invalid bill id error on
     * etBillId.
     */
    private fun handleInquiryItemClick(item: InquiryAdapter.InquiryModel) {
        try {
            // Each utility branch records `pendingBillInfo` and calls `payBillDetailed`. Phone
            // rows follow their own paths.
            when (item) {
                is InquiryAdapter.InquiryModel.ScanModel -> {
                    pendingBillInfo = InquiryResult.Info().apply {
                        title = item.data.title
                        subtitle = item.data.subtitle
                        deadline = item.data.deadline.toString()
                        amount = item.data.amount.toString()
                    }
                    // For gas, `code` is used as the payment id and no plaque price is computed.
                    val request = BillPurchaseRequest(
                        item.data.billId,
                        item.data.code,
                        item.data.amount.toString(),
                    )
                    // The bill is paid only under BillActivity; under any other host activity
                    // the click does nothing.
                    if (requireActivity() is BillActivity) {
                        mPresenter.payBillDetailed(request, null)
                    }
                }

                is InquiryAdapter.InquiryModel.PlaqueModel -> {
                    pendingBillInfo = InquiryResult.Info().apply {
                        title = item.data.title
                        subtitle = item.data.subtitle
                        deadline = item.data.deadline.toString()
                        amount = item.data.amount.toString()
                    }
                    // Price: the payment id without its last five digits, times 1000
                    val priceDigits = item.data.code.substring(0, item.data.code.length - 5)
                    // Worked example: a paymentId of "12345678" drops "45678", leaving "123", so
                    // the price is "123000". A paymentId shorter than five characters, or a prefix
                    // that isn't a plain Long, throws and ends in the catch below. The product is
                    // Long arithmetic.
                    val price = (priceDigits.toLong() * 1000).toString()
                    // The computed price travels as `plaque`, next to the bill's own amount.
                    val request = BillPurchaseRequest(
                        item.data.billId,
                        item.data.code,
                        item.data.amount.toString(),
                        plaque = price,
                    )
                    if (requireActivity() is BillActivity) {
                        // The flag is cleared only on the branch that actually pays.
                        submitRequested = false
                        mPresenter.payBillDetailed(request, null)
                    }
                }

                is InquiryAdapter.InquiryModel.BillModel -> {
                    pendingBillInfo = InquiryResult.Info().apply {
                        title = item.data.title
                        subtitle = item.data.subtitle
                        deadline = item.data.deadline.toString()
                        amount = item.data.amount.toString()
                    }
                    // Price: the payment id without its last five digits, times 1000
                    val priceDigits = item.data.paymentId.substring(0, item.data.paymentId.length - 5)
                    // The same price rule as the plaque branch, here applied to `paymentId`.
                    val price = (priceDigits.toLong() * 1000).toString()
                    val request = BillPurchaseRequest(
                        item.data.billId,
                        item.data.paymentId,
                        item.data.amount.toString(),
                        plaque = price,
                    )
                    if (requireActivity() is BillActivity) {
                        submitRequested = false
                        mPresenter.payBillDetailed(request, null)
                    }
                }

                is InquiryAdapter.InquiryModel.FinesDetailModel -> {
                    // Mobile bills split on the bill's operator: the constant tested at
                    // `bill.operator` is paid as a postpaid top-up, and every other operator is
                    // paid as a bill.
                    val bill = item.data
                    var transferredTo = ""
                    if (bill.operator != Operator.IRANCELL) {
                        val phoneNumber = etBillId.text
                        val price = bill.amount.toString()
                        // The chip's operator is sent only when it differs from the one derived
                        // from the number. For example, when the number maps to one operator but
                        // another chip is selected, that chip's value becomes the transfer target;
                        // when they match, an empty value is sent.
                        val selectedValue =
                            if (Operator.fromNumber(etBillId.text)?.value != rgTransport.selectedOperator?.value) {
                                rgTransport.selectedOperator?.value ?: ""
                            } else {
                                ""
                            }
                        val details = BillInfo().apply {
                            title = bill.title
                            billId = bill.billId
                            paymentId = bill.paymentId
                            midTermBillId = bill.midTermBillId
                            midTermAmount = bill.midTermAmount.toString()
                            amount = bill.amount
                            period = bill.cycle.toString()
                        }
                        // The typed number, the bill details, the amount as price, and the
                        // transfer target.
                        val request = BillPaymentRequest(phoneNumber, details, price, selectedValue)
                        if (requireActivity() is BillActivity) {
                            submitRequested = false
                            (requireActivity() as BillActivity).setTransactionRequest(request)
                            // The request is stored on the host `BillActivity` before the
                            // presenter is asked to pay.
                            mPresenter.payBill(request, request.billInfo)
                        }
                    }
                    if (bill.operator == Operator.IRANCELL) {
                        // A direct top-up request of the postpaid-bill kind for the typed number,
                        // carrying the bill amount in rial.
                        val request = MobileTopUpTransactionRequest()
                        request.direct = true
                        request.type = Operator.Kind.IRANCELL_POSTPAID_BILL.value
                        request.mobile = PhoneNumber(etBillId.text)
                        request.operator = Operator.IRANCELL.value
                        request.priceRial = bill.amount.toString()
                        // The same transfer rule as the other operators: the chip's operator is
                        // used only when it differs from the number's operator.
                        if (Operator.fromNumber(etBillId.text)?.value != rgTransport.selectedOperator?.value) {
                            rgTransport.selectedOperator?.value?.let { transferredTo = it }
                        }
                        request.transferredTo = transferredTo
                        if (requireActivity() is BillActivity) {
                            submitRequested = false
                            (requireActivity() as BillActivity).setTransactionRequest(request)
                            mPresenter.topUpMobile(request)
                        }
                    }
                }

                is InquiryAdapter.InquiryModel.FinesModel -> {
                    // Unlike the other branches, this one pays under any host activity. The
                    // request is handed to the base activity as pending before `payBill` is
                    // called.
                    batchItem.phoneNumber = etBillId.text
                    batchItem.priceRial = item.data.amount.toString()
                    batchItem.billInfo = BillInfo().apply {
                        billId = item.data.billId
                        paymentId = item.data.paymentId
                        period = item.data.cycle.toString()
                        amount = item.data.amount
                        title = item.data.title
                        midTermBillId = item.data.midTermBillId
                        midTermAmount = item.data.midTermAmount.toString()
                    }
                    val request = batchItem
                    baseActivity?.setPendingRequest(request)
                    submitRequested = false
                    mPresenter.payBill(request, batchItem.billInfo)
                }

                else -> {}
            }
        } catch (e: Exception) {
            // Any failure in the branches above ends here as an invalid-bill-id error; nothing is
            // rethrown.
            etBillId.setError(R.string.invalid_bill_id)
        }
    }

    /**
     * Fills the shared confirm sheet and shows it. OK runs `onClick` and Cancel dismisses the
     * sheet. The message is formatted with the description text and the value.
     */
    private fun showDeleteDialog(
        title: Int,
        value: String?,
        valueDescription: Int,
        onClick: () -> Unit,
    ) {
        confirmBottomSheet.apply {
            setContent(
                title = getString(title),
                message = getString(2131952084, getString(valueDescription), value),
                buttonOK = getString(R.string.delete),
                buttonCancel = getString(R.string.cancle),
            )
            setListeners(
                onOkButtonClick = { onClick.invoke() },
                onCancelButtonClick = { confirmBottomSheet.dismiss() },
            )
            show()
        }
    }

    private fun updateInputHint() {
        // The gas toggle is hidden first, so only the gas branch below shows it again.
        flToggleView.hide()

        // Each type sets the field title, whether the transport row is visible, and the keyboard:
        // phone keys for mobile and landline, number keys otherwise. A null or unknown type falls
        // into `else`.
        when (billType) {
            BillType.MOBILE.value -> {
                etBillId.setTitle(getString(R.string.phone_number))
                clTransport.show()
                etBillId.setInputType(InputType.TYPE_CLASS_PHONE)
            }
            BillType.LANDLINE.value -> {
                etBillId.setTitle(getString(R.string.telephone_number))
                clTransport.hide()
                etBillId.setInputType(InputType.TYPE_CLASS_PHONE)
            }
            BillType.ELECTRICITY.value, BillType.WATER.value -> {
                etBillId.setTitle(getString(R.string.bill_id))
                clTransport.hide()
                etBillId.setInputType(InputType.TYPE_CLASS_NUMBER)
            }
            BillType.GAS.value -> {
                etBillId.setTitle(getString(R.string.subscription_id))
                flToggleView.show()
                TransitionManager.beginDelayedTransition(flToggleView)
                clTransport.hide()
                etBillId.setInputType(InputType.TYPE_CLASS_NUMBER)
            }
            else -> {
                etBillId.setTitle(getString(R.string.bill_id))
                clTransport.hide()
                etBillId.setInputType(InputType.TYPE_CLASS_NUMBER)
            }
        }
    }

    /**
     * The button's text is also its mode: `onSubmitClicked` compares the text with the "inquiry"
     * and "manage" strings to decide what a press does.
     */
    private fun setSubmitState(enable: Boolean) = when (enable) {
        true -> {
            // The info text appears only when navigation supplied one.
            if (infoVisible) {
                TransitionManager.beginDelayedTransition(bottomLayout)
                tvInfo.show()
            }
            btnSubmit.text = getString(R.string.manage)
        }

        false -> {
            TransitionManager.beginDelayedTransition(bottomLayout)
            tvInfo.hide()
            btnSubmit.text = getString(R.string.inquiry)
        }
    }

    /**
     * The parameter shadows the field. A non-null operator is stored as it is; null re-derives the
     * operator from the typed number. The icon and the coloured bottom label then follow the
     * stored value.
     */
    private fun updateOperatorIcon(selectedOperator: Operator?) {
        if (selectedOperator != null) {
            this.selectedOperator = selectedOperator
        } else {
            this.selectedOperator = Operator.fromNumber(etBillId.text)
        }
        etBillId.setRightIcon(Operator.iconOf(this.selectedOperator))
        etBillId.setBottomInfo(
            this.selectedOperator?.persianName,
            this.selectedOperator?.operatorNameTextColor,
            R.font.shabnam_regular,
        )
    }

    /**
     * Turns the saved bills of the given type into suggestions for `etBillId`. A null or unlisted
     * type leaves the suggestions untouched.
     */
    private fun populateSuggestions(type: String?) {
        when (type) {
            BillType.LANDLINE.value -> {
                // Saved landline bills become phone numbers named by their titles. After
                // `withNumberTypes`, only the entries typed "landline" are kept.
                val numbers = inquiryItems
                    .filter {
                        it.info?.type == "landline"
                    }
                    .map {
                        PhoneNumber(
                            it.info?.phone ?: "",
                            name = it.info?.title ?: "",
                        )
                    }
                    .withNumberTypes()
                // Each landline suggestion can be deleted: the callback asks for confirmation and
                // removes that position on OK.
                etBillId.setSuggestionListPhone(
                    ArrayList(numbers.filter { it.type == "landline" }),
                    ArrayList(),
                ) { position, userPhoneNumber ->
                    showDeleteDialog(
                        R.string.str_delete_bill_landline_title,
                        userPhoneNumber.number,
                        R.string.str_landline_number,
                    ) {
                        etBillId.removeSuggestion(position)
                    }
                }
            }

            BillType.MOBILE.value -> {
                val numbers = inquiryItems
                    .filter {
                        it.info?.type == "mobile"
                    }
                    .map {
                        PhoneNumber(
                            it.info?.phone ?: "",
                            name = it.info?.title ?: "",
                        )
                    }
                    .withNumberTypes()
                // Mobile suggestions are passed with no delete callback.
                etBillId.setSuggestionListPhone(
                    ArrayList(numbers.filter { it.type == "mobile" }),
                    ArrayList(),
                    null,
                )
            }

            BillType.WATER.value -> {
                // Water suggestions carry the saved bill id inside a `Water` entry.
                etBillId.setSuggestionListBill(
                    ArrayList(
                        inquiryItems
                            .filter {
                                it.info?.type == "water"
                            }
                            .map {
                                SuggestedBill(
                                    type = it.info?.type,
                                    id = it.id ?: "",
                                    title = it.info?.title ?: "",
                                    bills = UserBillInfo(
                                        water = Water(
                                            billId = it.info?.billId ?: "",
                                        ),
                                    ),
                                )
                            },
                    ),
                    ArrayList(),
                )
            }

            BillType.ELECTRICITY.value -> {
                // Electricity suggestions carry the saved bill id as `billIdOrNumber`.
                etBillId.setSuggestionListBill(
                    ArrayList(
                        inquiryItems
                            .filter {
                                it.info?.type == "electricity"
                            }
                            .map {
                                SuggestedBill(
                                    type = it.info?.type,
                                    id = it.id ?: "",
                                    title = it.info?.title ?: "",
                                    bills = UserBillInfo(
                                        electricity = Electricity(
                                            billIdOrNumber = it.info?.billId ?: "",
                                        ),
                                    ),
                                )
                            },
                    ),
                    ArrayList(),
                )
            }

            BillType.GAS.value, BillType.GASBILLID.value -> {
                etBillId.setSuggestionListBill(
                    ArrayList(
                        inquiryItems
                            .filter {
                                // Three saved gas kinds are accepted for either gas menu type.
                                when {
                                    it.info?.type == BillType.GAS.value -> true
                                    it.info?.type == BillType.GASBILLID.value -> true
                                    it.info?.type == BillType.GASSUBSCRIPTIONCODE.value -> true
                                    else -> false
                                }
                            }
                            .map {
                                // Gas and subscription-code entries become subscription-code
                                // suggestions, and bill-id entries become bill-id suggestions.
                                when {
                                    it.info?.type == BillType.GAS.value ||
                                        it.info?.type == BillType.GASSUBSCRIPTIONCODE.value -> {
                                        SuggestedBill(
                                            type = it.info?.type,
                                            id = it.id ?: "",
                                            title = it.info?.title ?: "",
                                            bills = UserBillInfo(
                                                gasSubscriptionCode = GasSubscriptionCode(
                                                    subscriptionCode = it.info?.subscriptionCode ?: "",
                                                ),
                                            ),
                                        )
                                    }
                                    it.info?.type == BillType.GASBILLID.value -> {
                                        SuggestedBill(
                                            type = it.info?.type,
                                            id = it.id ?: "",
                                            title = it.info?.title ?: "",
                                            bills = UserBillInfo(
                                                gasBillId = GasBillId(
                                                    billId = it.info?.billId ?: "",
                                                ),
                                            ),
                                        )
                                    }
                                    else -> {
                                        SuggestedBill()
                                    }
                                }
                            },
                    ),
                    ArrayList(),
                )
            }

            else -> {}
        }
    }

    /**
     * Clears the current rows and then offers five bill types as ids 1 to 5. `BillType.fromId`
     * maps the chosen id back to a type.
     */
    private fun showBillTypeMenu() {
        inquiryAdapter?.replaceModels(emptyList())
        OptionsBottomSheet(requireContext())
            .addItem(OptionItem(0, icon = 2131231442, title = 2131953500, id = 1))
            .addItem(OptionItem(0, icon = 2131231207, title = 2131952184, id = 2))
            .addItem(OptionItem(0, icon = 2131231097, title = 2131952411, id = 3))
            .addItem(OptionItem(0, icon = 2131231336, title = 2131952597, id = 4))
            .addItem(OptionItem(0, icon = 2131231099, title = 2131952693, id = 5))
            .setOnItemSelectedListener(
                object : OptionsBottomSheet.OnItemSelectedListener {
                    override fun onItemSelected(id: Int) {
                        // The input is cleared for every pick, even when the id maps to no type.
                        etBillId.text = ""
                        billType = BillType.fromId(id)?.value
                        inputBillType.text = BillType.titleOf(BillType.fromId(id))
                        // Only a known type reveals the input and reconfigures its hint and
                        // suggestions.
                        billType?.also { type ->
                            inputBillType.setRightIcon(BillType.iconOf(BillType.fromId(id)!!))
                            etBillId.show()
                            updateInputHint()
                            populateSuggestions(type)
                        }
                    }
                },
            ).show()
    }

    /**
     * Hides the keyboard and then acts according to the button's current text: an inquiry for the
     * chosen type, or adding the result to the cart.
     */
    private fun onSubmitClicked() {
        hideKeyboard()
        submitRequested = true
        when (btnSubmit.text) {
            getString(R.string.inquiry) -> {
                when (billType) {
                    BillType.LANDLINE.value -> {
                        // Landline and mobile numbers are checked on the device before sending.
                        // The other types are sent without a local check.
                        if (CardUtils.isValidTelephone(etBillId.text).not()) {
                            etBillId.setError(R.string.invalid_bill_id)
                            return
                        }
                        etBillId.hideError()

                        lifecycleScope.launchWhenResumed {
                            // The typed number replaces `inquiryForm.billId` before the results
                            // arrive.
                            inquiryForm.billId = etBillId.text
                            viewModel.intentFlow.send(
                                TelephoneInquiryEvent(
                                    etBillId.text,
                                ),
                            )
                        }
                    }
                    BillType.MOBILE.value -> {
                        if (CardUtils.isValidMobile(etBillId.text).not()) {
                            etBillId.setError(R.string.invalid_mobile_number)
                            return
                        }
                        etBillId.hideError()
                        // With no operator known, no mobile event is sent.
                        selectedOperator?.also {
                            lifecycleScope.launchWhenResumed {
                                inquiryForm.billId = etBillId.text
                                viewModel.intentFlow.send(
                                    MobileInquiryEvent(
                                        it,
                                        etBillId.text,
                                    ),
                                )
                            }
                        }
                    }
                    BillType.GAS.value -> {
                        etBillId.hideError()
                        lifecycleScope.launchWhenResumed {
                            // Subscription mode sends the input as `second`; bill-id mode sends it
                            // as `first`.
                            if (subscriptionModeFlag) {
                                viewModel.intentFlow.send(
                                    GasBillInquiry(
                                        second = etBillId.text,
                                    ),
                                )
                            } else {
                                viewModel.intentFlow.send(
                                    GasBillInquiry(
                                        first = etBillId.text,
                                    ),
                                )
                            }
                        }
                    }
                    BillType.ELECTRICITY.value -> {
                        etBillId.hideError()
                        lifecycleScope.launchWhenResumed {
                            viewModel.intentFlow.send(
                                ElectricityBillInquiry(
                                    etBillId.text,
                                ),
                            )
                        }
                    }
                    BillType.WATER.value -> {
                        etBillId.hideError()
                        lifecycleScope.launchWhenResumed {
                            viewModel.intentFlow.send(
                                WaterBillInquiry(
                                    etBillId.text,
                                ),
                            )
                        }
                    }
                }
            }

            getString(R.string.manage) -> {
                // Reached only after a non-empty result has switched the button to "manage".
                addToBatchPayment()
            }
        }
    }

    /**
     * Runs on every switch change, including changes made from code in `onTextChanged`. An empty
     * input shows an error and stops.
     */
    private fun onTransportToggled(buttonView: CompoundButton, isChecked: Boolean) {
        if (etBillId.text.isEmpty()) {
            etBillId.setError(R.string.en_dsc_enter_mobile_number)
            return
        }
        // Checking the switch stores the number's operator and reveals the chips. Unchecking
        // resets the label and chips and re-derives the operator icon.
        if (isChecked) {
            tvTransport.text = getString(R.string.str_hamrah_avval)
            selectedOperator = Operator.fromNumber(etBillId.text)
            rgTransport.show()
        } else {
            tvTransport.text = getString(R.string.dsc_transport)
            rgTransport.hide()
            rgTransport.clearSelection()
            updateOperatorIcon(null)
        }
    }

    /**
     * Registered as a property initializer, so it exists before the fragment is created. A
     * successful result carrying a "type" extra sets `billType` and refreshes the data, and the
     * refreshed `userBills` then rebuild the suggestions through `billJob`.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        with(result) {
            if (resultCode == Activity.RESULT_OK) {
                if (data?.hasExtra("type") == true) {
                    billType = data?.getStringExtra("type")
                    lifecycleScope.launchWhenResumed {
                        viewModel.intentFlow.send(RefreshEvent)
                    }
                }
            }
        }
    }

    /** The amount of a bill in rial: its payment id without the last five digits, times 1000. */
    private fun priceOf(paymentId: String): Long = (paymentId.dropLast(5).toLongOrNull() ?: 0L) * 1000

    /**
     * Sends the cart request with `billId` and `paymentId`. The resulting `batchAddedState`
     * emission then reloads the cart panel.
     */
    private fun addToBatchPayment() {
        // The bill is sent only when both billId and amount are non-empty: those of the first
        // bill of the last inquiry.
        if (!inquiryForm.billId.isNullOrEmpty() && !inquiryForm.amount.isNullOrEmpty()) {
            lifecycleScope.launchWhenResumed {
                viewModel.intentFlow.send(
                    InquiryEvent.AddToBatch(BillCartRequest(inquiryForm.billId, inquiryForm.paymentId)),
                )
            }
        }
    }
}
