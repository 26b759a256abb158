/*
 * Runs the utility bill inquiry screen for water, electricity and gas. It builds its view tree in
 * code and reads the bill kind and an optional prefilled id from the launching intent. When the
 * inquiry button is pressed, it sends the typed id to the view model's intentFlow. Results come
 * back on the view model's userBills, batchBills and utilityMarkUps flows. The activity collects
 * these to fill the field's suggestions, the result list and the help sheet. Tapping a result row
 * builds a purchase request for the presenter. onCreate must set billType and isSubscription
 * before createLayout, and must call createLayout before setUp and setUpListeners, because those
 * use the views it assigns.
 */
package ir.mimelin.android.ui.vitrin.bill.inquiry.utility

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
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
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import request.BillPurchaseRequest
import billmodels.ElectricityBillData
import billmodels.GasBillData
import billmodels.WaterBillData
import app.util.layout.InquiryAdapter
import bills.UtilityType
import inquiry.InquiryAmountCalculator
import com.google.android.material.button.MaterialButton
import app.binding.BillPanelFactory
import app.binding.ToolbarView
import components.createToolbar
import dagger.hilt.android.AndroidEntryPoint
import inquiry.InquiryEvent
import inquiry.InquiryViewModel
import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.ui.useful.MarkupBottomSheet
import ir.mimelin.android.ui.vitrin.bill.add_bill.view.AddBillActivity
import ir.mimelin.android.ui.vitrin.bill.viewModel.BatchPaymentViewModel
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.CustomToggleView
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import markup.MarkupResponse.Markup as RecentBill
import ui.base.viewmodel.Navigator2
import billinfo.BillInfoModels.BillInfo
import phonenumber.PhoneNumber
import billpresenter.BillInquiryPresenter as BasePresenter
import billsuggestion.BillSuggestions.BillData as BillsData
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.bottomToTopOf
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.constraintlayout.topToBottomOf
import splitties.views.dsl.core.horizontalMargin
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.material.MaterialComponentsStyles
import app.bill.model.Electricity
import app.bill.model.GasBillId
import app.bill.model.GasSubscriptionCode
import suggestions.SuggestedBill
import suggestions.setSuggestionListBill
import app.bill.model.UserBillInfo
import app.bill.model.Water
import app.theme.ColorResolver
import app.analytics.FontUtils
import app.analytics.Logger
import app.style.applyDefaultStyle as applyButtonStyle
import utils.dp
import app.analytics.enable
import app.analytics.show
import app.analytics.getString
import org.jetbrains.anko.backgroundResource as fromBackgroundResourceId
import splitties.views.dsl.core.matchParent

/**
 * Hilt injects the presenter. The activity also attaches itself as navigator to both the presenter
 * and the view model in onCreate.
 */
@AndroidEntryPoint
class BillUtilityActivity : Hilt_BillUtilityActivity(), Navigator2 {
    /**
     * Created in createLayout and pinned to the top of the root. setUp later writes a title naming
     * the utility.
     */
    private lateinit var mToolbar: ToolbarView
    /**
     * Attached in onCreate and released in onDestroy. Every payment from a tapped result row goes
     * through payBillDetailed on it.
     */
    @Inject
    lateinit var mPresenter: BasePresenter<Any>
    /**
     * Root view kept after createLayout so onCreate can add the campaign panel above the inquiry
     * button afterwards.
     */
    private lateinit var layout: ConstraintLayout
    private lateinit var tvTitle: TextView
    /**
     * Its text is the value sent in every inquiry event. For gas, its title switches between
     * subscription number and bill id to match isSubscription.
     */
    private lateinit var etInputBillId: CustomEditText
    /**
     * Made visible only for the two gas types in setUp. Its clicks flip between subscription code
     * and bill id.
     */
    private lateinit var toggleView: CustomToggleView
    /**
     * Enabled by typing more than one character or by a prefilled id from the intent.
     */
    private lateinit var btnInquiry: MaterialButton
    /**
     * Shows the inquiry rows through the adapter built in setUp. It runs left to right inside the
     * right-to-left root.
     */
    private lateinit var rv: RecyclerView

    /**
     * Stays null when the intent has no BILL_TYPE extra. Then no inquiry or markup request is sent
     * and no title is set. The gas toggle rewrites it between the two gas entries.
     */
    private var billType: BillType? = null

    /**
     * These three hold the BILL_ID extra, filed by the "page" extra in onCreate. setUp only reads
     * the one matching billType.
     */
    private var waterBillId = ""
    private var gasBillId = ""
    private var electricityBillId = ""

    /**
     * Latest non-null userBills emission. The gas toggle reuses it to re-filter suggestions
     * without another request.
     */
    private var savedBills = ArrayList<BillsData>()
    /**
     * Copy of the latest non-null batchBills emission.
     */
    private var billDataList = ArrayList<BillData>()
    /**
     * Markups from utilityMarkUps, shown as is when the help icon is tapped. It is empty until the
     * markup response arrives.
     */
    private var recentlyBills = ArrayList<RecentBill>()
    /**
     * Filled only after setContentView, so createLayout still sees the empty default here.
     * onCreate then writes the read value into the field directly.
     */
    private var billIdFromIntent = ""

    /**
     * Declared as InquiryViewModel but created as BatchPaymentViewModel through the viewModels
     * delegate, so it outlives configuration changes.
     */
    private val billViewModel: InquiryViewModel by viewModels<BatchPaymentViewModel>()

    /**
     * Null until setUp builds it, so the ?. calls made before then do nothing.
     */
    private var adapter: InquiryAdapter? = null
    private var isLoadingSaved = true

    /**
     * Items of batchBills. The collector in setUp casts each item to the subclass matching
     * billType: water to WaterBill, electricity to ElectricityBill, both gas types to GasBill.
     */
    @Keep
    sealed class BillData {
        class WaterBill(val data: WaterBillData) : BillData()
        class ElectricityBill(val data: ElectricityBillData) : BillData()
        class GasBill(val data: GasBillData) : BillData()
    }

    companion object

    /**
     * Decides which GasBillInquiry parameter carries the typed text: true sends it as second,
     * false as first. It is also the toggle's starting side. Defaults to true and is only changed
     * for the gas types.
     */
    private var isSubscription = true

    /**
     * type is compared with saved bills' info.type and passed to the add-bill screen. persianType
     * goes into the toolbar title, and markupKey selects the help markup. onCreate parses the
     * BILL_TYPE extra by uppercasing it, so "bill_gas_id" becomes BILL_GAS_ID. A name matching no
     * entry makes enumValueOf throw IllegalArgumentException.
     */
    @Keep
    enum class BillType(val type: String, val persianType: String, val markupKey: String) {
        BILL_WATER(UtilityType.WATER.value, UtilityType.WATER.faName, "billInquiryWatterGuide"),
        BILL_ELEC(UtilityType.ELECTRICITY.value, UtilityType.ELECTRICITY.faName, "billInquiryElecGuide"),
        BILL_GAS(UtilityType.GAS.value, UtilityType.GAS.faName, "billInquiryGasGuide"),
        BILL_GAS_SUBSCRIPTION(UtilityType.GASSUBSCRIPTIONCODE.value, UtilityType.GAS.faName, "billInquiryGasGuide"),
        BILL_GAS_ID(UtilityType.GASBILLID.value, UtilityType.GAS.faName, "billInquiryGasGuide")
    }

    /**
     * Registered in a property initializer so it exists before the activity is started, as the
     * Activity Result API requires.
     */
    private val addBillLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onAddBillResult(result)
    }

    /**
     * Only RESULT_OK triggers a refresh of saved bills; a cancelled add-bill screen leaves the
     * suggestions as they are.
     */
    private fun onAddBillResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            loadSavedBills()
        }
    }

    /**
     * Empties the result rows before sending, so a new inquiry never shows rows left from the
     * previous one.
     */
    private fun onInquiryClick(view: View) {
        onRetry()
        adapter?.replaceModels(emptyList())
        onPaymentCancelled()

        isLoadingSaved = true

        // Each send is a suspend call, so it runs in a coroutine that starts only while the
        // activity is resumed. A null billType falls to the empty branch and sends nothing.
        when (billType) {
            BillType.BILL_GAS_SUBSCRIPTION,
            BillType.BILL_GAS_ID -> {
                lifecycleScope.launchWhenResumed {
                    if (isSubscription) {
                        billViewModel.intentFlow.send(
                            InquiryEvent.GasBillInquiry(
                                second = etInputBillId.text
                            )
                        )
                    } else {
                        billViewModel.intentFlow.send(
                            InquiryEvent.GasBillInquiry(
                                first = etInputBillId.text
                            )
                        )
                    }
                }
            }

            BillType.BILL_ELEC -> {
                lifecycleScope.launchWhenResumed {
                    billViewModel.intentFlow.send(
                        InquiryEvent.ElectricityBillInquiry(etInputBillId.text)
                    )
                }
            }

            BillType.BILL_WATER -> {
                lifecycleScope.launchWhenResumed {
                    billViewModel.intentFlow.send(
                        InquiryEvent.WaterBillInquiry(etInputBillId.text)
                    )
                }
            }

            else -> {}
        }

    }

    /**
     * Toolbar at the top, inquiry button 20dp above the bottom, and a scroll view stretched
     * between them. It assigns the lateinit view fields that setUp and setUpListeners later use.
     */
    private fun createLayout(context: Context): View = ConstraintLayout(context).apply {
        layout = this
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        setBackgroundColor(ColorResolver.getColor(context, R.color.gray_e9_d9_white))

        tvTitle = textView {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 9F)
            typeface = FontUtils.regular(context)

            setTextColor(color(R.color.gray_dd_white))

            fromBackgroundResourceId = R.drawable.bg_white

            // The same 6dp padding is applied on all four sides.
            dip(6).let { setPadding(it, it, it, it) }
            gravity = Gravity.CENTER_VERTICAL
            text = getString(R.string.active_and_inquiry_your_barg)
        }

        mToolbar = context.createToolbar(R.string.bills_shop)

        etInputBillId = CustomEditText(context).apply {
            title = getString(R.string.bill_id)
            setGravityCenter()
            setImeOption(EditorInfo.IME_ACTION_DONE)
            setInputType(InputType.TYPE_CLASS_NUMBER)
            text = billIdFromIntent
            isFocusable = true

            isFocusableInTouchMode = true
            setLeftIconColorTint(R.color.gray_400_002c33)
        }

        // isSubscription is read here as the toggle's starting side, so onCreate must set it from
        // BILL_TYPE before this runs.
        toggleView = CustomToggleView(
            context,
            R.color.toggle_background,
            R.color.gray_400_002c33,
            isSubscription
        ).apply {
            setRightTitle(getString(R.string.subscription_number))
            setLeftTitle(getString(R.string.bill_id))
            setImageDrawableBackground()
            setup()
        }

        // The button's corner radius is taken from the same dimension as its height.
        val radius = this@BillUtilityActivity.resources.getDimension(R.dimen.button_height).toInt()
        btnInquiry = MaterialComponentsStyles(this@BillUtilityActivity).button.unelevated {
            id = -1

            includeFontPadding = false
            setTextColor(color(R.color.white))

            typeface = ResourcesCompat.getFont(this.context, R.font.lalezar_regular)
            textSize = 14F

            setText(R.string.inquiry_1)
            insetBottom = 0
            insetTop = 0
            setRippleColorResource(R.color.dark_gray_cc)
            cornerRadius = radius
            setHeight(this.context.resources.getDimension(R.dimen.button_height).toInt())
            // Enabled and disabled background tints
            backgroundTintList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_enabled),
                    intArrayOf(-android.R.attr.state_enabled)
                ),
                intArrayOf(
                    ContextCompat.getColor(this.context, R.color.blue_primary_2f4f4f),
                    ContextCompat.getColor(this.context, R.color.gray_ef)
                )
            )
            applyButtonStyle()
        }

        rv = RecyclerView(this@BillUtilityActivity)
        rv.layoutDirection = View.LAYOUT_DIRECTION_LTR
        // A top-to-bottom vertical list with no reversal.
        rv.layoutManager = LinearLayoutManager(null, LinearLayoutManager.VERTICAL, false).apply {
            reverseLayout = false
        }

        addView(mToolbar.root, lParams(MATCH_PARENT, WRAP_CONTENT) {
            topOfParent()
        })

        val contentLayout = verticalLayout {
            // A 40dp-tall description band with 16dp margins.
            addView(tvTitle, lParams(MATCH_PARENT, dip(40)) {
                topMargin = dip(16)
                horizontalMargin = dip(16)
            })

            val toggleContainer = FrameLayout(context)
            toggleContainer.layoutDirection = View.LAYOUT_DIRECTION_LTR
            setGravity(Gravity.CENTER_HORIZONTAL)
            toggleContainer.addView(toggleView)
            addView(toggleContainer, lParams(MATCH_PARENT, WRAP_CONTENT) {
                gravity = Gravity.CENTER; weight = 0f
                setMargins(24.dp, 24.dp, 24.dp, 0.dp)
            })

            addView(etInputBillId, lParams(MATCH_PARENT, WRAP_CONTENT) {
                topMargin = dip(24)
                horizontalMargin = dip(16)
            })

            addView(rv, lParams(MATCH_PARENT, WRAP_CONTENT) {
                topMargin = dip(32)
            })
        }

        val scrollView = ScrollView(this@BillUtilityActivity)
        scrollView.addView(contentLayout, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply {
            gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
        })

        // MATCH_CONSTRAINT makes the scroll view fill exactly the space from the toolbar's bottom
        // to 54dp above the button.
        addView(scrollView, lParams(MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT) {
            topToBottomOf(mToolbar.root)
            bottomToTopOf(btnInquiry, dip(54))
        })

        // A 52dp-tall button. With the 54dp gap above it, the scroll content ends 106dp above the
        // button's bottom edge.
        addView(btnInquiry, lParams(MATCH_PARENT, dip(52)) {
            bottomOfParent(dip(20))
            horizontalMargin = dip(16)
        })
    }


    /**
     * Asks the view model for the user's saved bills. The answer arrives through the userBills
     * collector started in onCreate. Called at start-up and after a successful add-bill result.
     */
    private fun loadSavedBills() {
        isLoadingSaved = false

        lifecycleScope.launchWhenResumed {
            billViewModel.intentFlow.send(
                InquiryEvent.RefreshEvent
            )
        }
    }


    /**
     * Order matters. Parse BILL_TYPE first, then build the layout, then apply intent values to the
     * views, then attach the panel, listeners and collectors, and finally run setUp.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter.attachView(this)
        registerPresenter(mPresenter)
        billViewModel.attachNavigator(this)
        // Only the two gas subtypes change isSubscription. Every other type keeps the default
        // true, which nothing reads outside gas.
        if (intent != null && intent?.hasExtra("BILL_TYPE") == true) {
            intent.getStringExtra("BILL_TYPE")?.let {
                val type = enumValueOf<BillType>(it.uppercase(Locale.ROOT))
                billType = type

                when (type) {
                    BillType.BILL_GAS_SUBSCRIPTION -> {
                        isSubscription = true
                    }

                    BillType.BILL_GAS_ID -> {
                        isSubscription = false
                    }

                    else -> {}
                }
            }

        }
        setContentView(createLayout(this))

        // BILL_ID is applied only when BILL_TYPE is also present. Any non-empty id enables the
        // button even with a single character.
        if (intent != null && intent?.hasExtra("BILL_TYPE") == true) {
            billIdFromIntent = intent?.getStringExtra("BILL_ID") ?: ""
            if (billIdFromIntent.length > 0) {
                etInputBillId.text = billIdFromIntent
                btnInquiry.enable()
            }
        }
        // A missing "page" gives 0 and a non-numeric one gives 2. So with no page extra, BILL_ID
        // lands in gasBillId; "1" files it as electricity; "abc" files it as water; "5" files it
        // nowhere.
        val page = try {
            val pageNumberStr = intent.getStringExtra("page")
            pageNumberStr?.toInt() ?: 0
        } catch (e: Exception) {
            2
        }

        if (intent != null) {

            if (page == 0) {
                gasBillId = intent.getStringExtra("BILL_ID") ?: ""
            }
            if (page == 1) {
                electricityBillId = intent.getStringExtra("BILL_ID") ?: ""
            }
            if (page == 2) {
                waterBillId = intent.getStringExtra("BILL_ID") ?: ""
            }

        }

        // When the presenter has a payment status, a panel is built whose submit goes back to the
        // presenter. Its amount comes from InquiryAmountCalculator with the fee defaulting to 0f.
        // The result is turned into a Long, or 0L if the item or the result is null.
        mPresenter.paymentStatus?.let { campaign ->
            val campaignViewHolder = BillPanelFactory.create(this) {
                mPresenter.onBillPanelSubmit(it)
            }
            val billItem = campaign.inquiryItem
            campaignViewHolder.setInquiryTitle(billItem?.title)
            val amount = billItem?.let {
                InquiryAmountCalculator.calculate(
                    billItem,
                    campaign.feeInfo?.amount ?: 0f
                )
                    ?.toLong()
            } ?: 0L
            val discountAmount = billItem?.discountInfo?.amount ?: 0
            val isDiscountEnabled = billItem?.discountInfo?.isActive ?: false
            campaignViewHolder.setAmounts(
                amount,
                true,
                isDiscountEnabled,
                discountAmount
            )
            // The panel is attached only when an inquiry item exists. It is constrained 16dp above
            // the inquiry button and 16dp from the end.
            if (campaign.inquiryItem != null) {
                layout.addView(
                    campaignViewHolder.root, ConstraintLayout.LayoutParams(
                        matchParent, matchParent
                    ).apply {
                        bottomToTopOf(btnInquiry, dip(16))
                        endOfParent(dip(16))
                    })
            }

        }
        // Listeners need the views from createLayout, so this call comes after setContentView.
        setUpListeners()

        loadSavedBills()

        // Requests the help markup for this type. The answer comes back on utilityMarkUps,
        // collected in setUp.
        billType?.let { type ->
            lifecycleScope.launchWhenCreated {
                billViewModel.intentFlow.send(
                    InquiryEvent.UtilityMarkUpRequest(type.markupKey)
                )
            }
        }

        // Each non-null emission replaces savedBills, and the suggestions are rebuilt from it.
        lifecycleScope.launchWhenCreated {
            billViewModel.userBills.collectLatest {
                etInputBillId.setLeftIcon(R.drawable.ic_router)
                it?.let {

                    savedBills.clear()
                    savedBills.addAll(it)

                    // The recent list passed here is always empty, so the suggestions show only
                    // saved bills of the current type.
                    updateSuggestions(it, ArrayList())

                }
            }
        }

        setUp()


    }


    /**
     * Releases the presenter before the base class tears down the activity.
     */
    override fun onDestroy() {
        mPresenter.release()
        super.onDestroy()
    }


    /**
     * Sends billType's type string, which is null when there is no billType, with status "save".
     * The result returns to onAddBillResult.
     */
    private fun openAddBill() {
        val intent = Intent(this, AddBillActivity::class.java)


        intent.putExtra("type", billType?.type)
        intent.putExtra("status", "save")


        addBillLauncher.launch(intent)
    }

    /**
     * Fills in the type-specific title, prefill and gas toggle. It then builds the result adapter,
     * the text listener and the collectors for batchBills and utilityMarkUps.
     */
    private fun setUp() {
        when (billType) {
            BillType.BILL_GAS_SUBSCRIPTION, BillType.BILL_GAS_ID -> {
                // Applies the page-filed id only when it matches this type. This can overwrite the
                // text already set from BILL_ID.
                if (gasBillId.length > 0) {
                    etInputBillId.text = gasBillId
                    btnInquiry.enable()
                }

                // Both gas subtypes share the same Persian name, so either entry gives the same
                // title.
                mToolbar.setTitle(getString(R.string.bill_inquiry_title, BillType.BILL_GAS_ID.persianType))

                tvTitle.text = getString(R.string.gas_inquiry_description)

                if (isSubscription) {
                    etInputBillId.title = getString(R.string.subscription_number)
                } else {
                    etInputBillId.title = getString(R.string.bill_id)
                }

                toggleView.show()

                // Each click flips isSubscription and switches billType between the two gas
                // entries before re-filtering. updateSuggestions filters by billType.type, so the
                // saved list switches between subscription-code and bill-id entries.
                toggleView.setOnItemClickListener {
                    isSubscription = !isSubscription


                    if (isSubscription) {
                        billType = BillType.BILL_GAS_SUBSCRIPTION
                        updateSuggestions(savedBills, ArrayList())
                        etInputBillId.title = getString(R.string.subscription_number)
                    } else {
                        billType = BillType.BILL_GAS_ID
                        updateSuggestions(savedBills, ArrayList())
                        etInputBillId.title = getString(R.string.bill_id)
                    }


                }
            }

            BillType.BILL_ELEC -> {
                if (electricityBillId.length > 0) {
                    etInputBillId.text = electricityBillId
                    btnInquiry.enable()
                }

                mToolbar.setTitle(
                    getString(
                        R.string.bill_inquiry_title,
                        BillType.BILL_ELEC.persianType
                    )
                )
            }

            BillType.BILL_WATER -> {
                if (waterBillId.length > 0) {
                    etInputBillId.text = waterBillId
                    btnInquiry.enable()
                }
                mToolbar.setTitle(
                    getString(
                        R.string.bill_inquiry_title,
                        BillType.BILL_WATER.persianType
                    )
                )
            }

            else -> {}
        }

        // Each row kind builds a BillInfo from the row's name, mobile and amount, stores it in
        // billInfo and passes a BillPurchaseRequest to the presenter. If any step throws, the
        // error is logged and a toast is shown, so payBillDetailed is not called.
        adapter = InquiryAdapter(ArrayList(), { onClick ->


            try {

                when (onClick) {

                    is InquiryAdapter.InquiryModel.BillModel -> {

                        // Water rows use paymentId as payId and carry no plaque.
                        val payload = BillInfo().apply {
                            firstName = onClick.data.firstName
                            lastName = onClick.data.lastName
                            mobile = onClick.data.mobile.toString()
                            amount = onClick.data.amount.toString()

                        }

                        billInfo = payload

                        val data = onClick.data
                        val billPurchaseRequest =
                            BillPurchaseRequest(
                                billId = data.billId,
                                payId = data.paymentId,
                                amount = data.amount.toString()
                            )

                        mPresenter.payBillDetailed(billPurchaseRequest, billInfo)
                    }

                    is InquiryAdapter.InquiryModel.PlaqueModel -> {

                        val payload = BillInfo().apply {
                            firstName = onClick.data.firstName
                            lastName = onClick.data.lastName
                            mobile = onClick.data.mobile.toString()
                            amount = onClick.data.amount.toString()

                        }

                        billInfo = payload

                        val data = onClick.data
                        // The plaque is the payment code with its last five characters dropped,
                        // read as an Int and multiplied by 1000. For example, code "1234567890"
                        // keeps "12345" and sends "12345000". A code of five or fewer characters,
                        // or a non-numeric prefix, throws, and the catch below skips the payment.
                        // (Long, so large prefixes do not overflow.)
                        val billPurchaseRequest =
                            BillPurchaseRequest(
                                billId = data.billId,
                                payId = data.code,
                                amount = data.amount.toString(),
                                plaque = "${
                                    data.code.substring(
                                        0,
                                        data.code.length - 5
                                    ).toLong() * 1000
                                }"
                            )

                        mPresenter.payBillDetailed(billPurchaseRequest, billInfo)

                    }

                    is InquiryAdapter.InquiryModel.ScanModel -> {
                        val payload = BillInfo().apply {
                            firstName = onClick.data.firstName
                            lastName = onClick.data.lastName
                            mobile = onClick.data.mobile.toString()
                            amount = onClick.data.amount.toString()

                        }

                        billInfo = payload

                        val data = onClick.data

                        val billPurchaseRequest =
                            BillPurchaseRequest(
                                billId = data.billId,
                                payId = data.code,
                                amount = data.amount.toString(),
                                plaque = "${
                                    data.code.substring(
                                        0,
                                        data.code.length - 5
                                    ).toLong() * 1000
                                }"
                            )

                        mPresenter.payBillDetailed(billPurchaseRequest, billInfo)

                    }
                    else -> {}
                }
            } catch (e: Exception) {
                Logger.error("error =====> ${e.toString()}")
                Toast.makeText(
                    this@BillUtilityActivity,
                    getString(R.string.api_default_error),
                    Toast.LENGTH_SHORT
                ).show()
            }


        })


        adapter?.setRecyclerView(rv)

        rv.adapter = adapter

        // Every edit clears the current rows, so old results never sit under a changed id. A
        // single character disables the button and two or more enable it. Null text leaves the
        // button as it was.
        etInputBillId.mTextChangeListener = object : CustomEditText.TextChangeListener {


            override fun onTextCleared() {
            }

            override fun onTextChanged(text: String?) {
                adapter?.replaceModels(ArrayList())
                text?.let {
                    btnInquiry.isEnabled = text.length > 1
                }


            }
        }


        // collectLatest drops unfinished handling when a newer list arrives. Rows are typed by the
        // current billType, and a null type yields no rows.
        lifecycleScope.launchWhenResumed {
            billViewModel.batchBills.collectLatest { bills ->
                bills?.let {

                    etInputBillId.setLeftIcon(R.drawable.ic_router)

                    billDataList.clear()
                    billDataList.addAll(it)

                    val models = when (billType) {

                        BillType.BILL_WATER -> {
                            it.map { billData ->
                                InquiryAdapter.InquiryModel.BillModel(
                                    (billData as BillData.WaterBill).data
                                )
                            }
                        }

                        BillType.BILL_ELEC -> {
                            it.map { billData ->
                                InquiryAdapter.InquiryModel.PlaqueModel(
                                    (billData as BillData.ElectricityBill).data
                                )
                            }
                        }

                        BillType.BILL_GAS_SUBSCRIPTION, BillType.BILL_GAS_ID
                        -> {
                            it.map { billData ->
                                InquiryAdapter.InquiryModel.ScanModel(
                                    (billData as BillData.GasBill).data
                                )
                            }
                        }

                        else -> emptyList()


                    }

                    adapter?.replaceModels(models)

                }
            }
        }

        // Only stores the markups. They are shown later when the help icon is tapped.
        lifecycleScope.launchWhenResumed {
            billViewModel.utilityMarkUps.collectLatest {
                it?.let {

                    etInputBillId.setLeftIcon(R.drawable.ic_router)
                    recentlyBills.clear()
                    recentlyBills.addAll(it)
                }
            }
        }


    }


    /**
     * Wires the field's clear, help and add-number callbacks, plus the field and button clicks. It
     * needs the views from createLayout.
     */
    private fun setUpListeners() {
        etInputBillId.mListener = object : CustomEditText.OnEditListener {


            override fun onClearClick(view: View) {

                etInputBillId.clear()


            }

            // Shows whatever recentlyBills holds at the moment of the tap.
            override fun onHelpClick(view: View) {
                val items = recentlyBills

                MarkupBottomSheet(this@BillUtilityActivity)
                    .setTitle(getString(R.string.guide_to_find_bill_id))
                    .setMarkups(items)
                    .show()


            }

            override fun onPhoneNumberSelected(userPhoneNumber: PhoneNumber?) {
            }

        }


        // Tapping the field clears its text.
        etInputBillId.setOnClickListener { v -> onBillIdFieldClick(v) }


        btnInquiry.setOnClickListener { v -> onInquiryClick(v) }


        etInputBillId.mAddNumberListener = object : CustomEditText.BillAddNumberCallback {


            // The add-number action opens the add-bill screen through addBillLauncher.
            override fun onAddNumber() {

                openAddBill()

            }

        }
    }

    /**
     * Keeps only saved bills whose info.type equals billType.type, then turns each into a
     * SuggestedBill holding the number field for its kind. When billType is null, only entries
     * with a null info or type pass. These fall to the last branch and become an empty
     * SuggestedBill.
     */
    private fun updateSuggestions(
        savedBills: List<BillsData>,
        recentlyBills: ArrayList<SuggestedBill>
    ) {

        val savedBill = savedBills.filter {
            it.info?.type == billType?.type
        }

        val savedBillMarkups: ArrayList<SuggestedBill> = savedBill.mapTo(arrayListOf()) {
            when {


                // Water and electricity suggestions take billNumber. Gas entries of the GAS or
                // subscription-code type take subscriptionCode. Gas bill-id entries take
                // billNumber. Missing values become empty strings.
                it.info?.type == UtilityType.WATER.value -> SuggestedBill(
                    bills = UserBillInfo(
                        water = Water(
                            billId = it.info?.billNumber ?: ""
                        ),
                    ),
                    type = it.info?.type,
                    id = it.id ?: "",
                    title = it.info?.title ?: ""
                )


                it.info?.type == UtilityType.ELECTRICITY.value -> SuggestedBill(
                    bills = UserBillInfo(
                        electricity = Electricity(
                            billIdOrNumber = it.info?.billNumber ?: ""
                        )
                    ),
                    type = it.info?.type,
                    id = it.id ?: "",
                    title = it.info?.title ?: "",
                )


                (it.info?.type == UtilityType.GAS.value || it.info?.type == UtilityType.GASBILLID.value || it.info?.type == UtilityType.GASSUBSCRIPTIONCODE.value) -> {
                    val isGasSubscription =
                        it.info?.type == UtilityType.GAS.value || it.info?.type == UtilityType.GASSUBSCRIPTIONCODE.value
                    if (isGasSubscription) {

                        SuggestedBill(
                            bills = UserBillInfo(
                                gasSubscriptionCode = GasSubscriptionCode(
                                    subscriptionCode = it.info?.subscriptionCode ?: ""
                                )
                            ),
                            type = it.info?.type,
                            id = it.id ?: "",
                            title = it.info?.title ?: ""
                        )


                    } else if (it.info?.type == UtilityType.GASBILLID.value) {


                        SuggestedBill(
                            bills = UserBillInfo(
                                gasBillId = GasBillId(
                                    billId = it.info?.billNumber ?: ""
                                )
                            ),
                            type = it.info?.type,
                            id = it.id ?: "",
                            title = it.info?.title ?: ""
                        )


                    } else {
                        SuggestedBill()
                    }

                }

                else -> SuggestedBill()
            }

        }


        // The recent list is given to the field unchanged next to the saved suggestions.
        etInputBillId.setSuggestionListBill(savedBillMarkups, recentlyBills)

    }


    private fun onBillIdFieldClick(view: View) {


        etInputBillId.clear()
    }


}
