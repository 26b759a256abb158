/*
 * Hosts a navigation graph of vehicle and licence inquiry screens under a toolbar built in code,
 * plus an optional bill payment panel. onCreate wires the injected presenter and view model to
 * this activity, assembles the toolbar, sets the content view, and builds the payment panel only
 * when the presenter reports a payment status. A destination listener runs on each navigation
 * change: it resets toolbar and panel visibility and updates the title and carServiceType. The
 * "destination" intent extra selects the first screen to open and also decides whether back pops
 * the stack or closes the activity.
 */
package ir.mimelin.android.ui.policeInquiryServices.view

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import app.search.results.CarServicesDirections
import app.search.results.SearchResultsView
import billsuggestion.BillSuggestions.CarData
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import dagger.hilt.android.AndroidEntryPoint
import ad.ActivityCarServicesBinding as CarServicesBinding
import inquiry.InquiryAmountCalculator
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.policeInquiryServices.myCars.MyCarsFragment
import ir.mimelin.android.ui.policeInquiryServices.viewModel.CarServicesViewModel
import javax.inject.Inject
import layout.LA
import layout.WRAP_CONTENT
import ui.base.viewmodel.Navigator2
import carservicespresenter.CarServicesPresenter
import carservicesview.CarServicesView
import splitties.views.dsl.material.R as MaterialR
import app.analytics.hide
import app.analytics.setVisible
import app.analytics.show
import util.statusBarHeight
import app.binding.BillInfoView
import app.binding.BillPanelFactory
import app.binding.ButtonFactory
import app.binding.ToolbarFactory
import app.binding.ToolbarView
import splitties.views.dsl.core.viewFactory
import splitties.views.dsl.core.wrapCtxIfNeeded
import splitties.resources.color
import splitties.views.dsl.material.MaterialComponentsStyles
import splitties.views.dsl.material.withMaterialTheme

@AndroidEntryPoint
class CarServicesActivity : Hilt_CarServicesActivity(), CarServicesView, Navigator2 {

    @Keep
    enum class CarServiceType(val type: String) {
        NegativeScore("negativeScoreInquiry"), FreewayTolls("freewayTolls"), LICENCE_STATUS(
            "licenseStatusInquiry"
        ),
        CarFines("carFinesInquiry"), JaltaLia("jaltaLiaInquiry"), MyCars("myCars"), SaveVehicleCard(
            "vehicleCard"
        ),
        SaveLicenceCard("saveLicenceCard"), CarAccidents("carAccidents"), InquiryResultType("inquiryResult")
    }

    private lateinit var binding: CarServicesBinding
    lateinit var navController: NavController
    private lateinit var mToolbar: ToolbarView

    /**
     * Stays null unless the presenter had a payment status during onCreate, so every later use
     * goes through a safe call.
     */
    private var resultView: BillInfoView? = null

    @Inject
    lateinit var mPresenter: CarServicesPresenter<CarServicesView>
    private val viewModel: CarServicesViewModel by viewModels<CarServicesViewModel>()

    /**
     * Starts as NegativeScore and changes only when the destination listener reaches a screen that
     * calls updateServiceType. Other classes can read it but not set it.
     */
    var carServiceType = CarServiceType.NegativeScore
        private set

    /**
     * Reads the first fragment of the activity, then the first fragment in its child manager, and
     * expects a MyCarsFragment. If the list is empty or another screen is shown, the index or the
     * cast throws, the exception is swallowed, and the results are dropped.
     */
    override fun onResultsReceived(result: List<CarData>) {
        try {
            val fragment =
                supportFragmentManager.fragments[0].childFragmentManager.fragments[0] as MyCarsFragment
            fragment.showCars(result)
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * The same slide animations serve forward and back transitions. Only the intent-driven
     * navigations in onCreate use these options.
     */
    private val navOptions = navOptions {
        anim {
            enter = R.anim.slide_in_right
            exit = R.anim.slide_out_right
            popEnter = R.anim.slide_in_right
            popExit = R.anim.slide_out_right
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Presenter and navigator are attached before any view work, so callbacks that arrive
        // during setup find this activity.
        mPresenter.attachView(this)
        viewModel.attachNavigator(this)
        registerForLifecycleEvents(mPresenter)
        // The binding must exist before the toolbar and spacer go into toolbarContainer.
        // setContentView comes only after both are added.
        binding = CarServicesBinding.inflate(layoutInflater)

        mToolbar = ToolbarFactory.create(
            context = this, titleId = R.string.car,
            onClick = ::onToolbarBackClick,
        )

        // The button's corner radius and its height both use the toolbar height.
        val buttonCornerRadius = resources.getDimension(R.dimen.toolbarHeight).toInt()
        val inquiriesButton = MaterialButton(
            MaterialComponentsStyles(this).ctx.withMaterialTheme().wrapCtxIfNeeded(0),
            null,
            MaterialR.attr.Widget_MaterialComponents_Button_UnelevatedButton_Icon
        ).apply {
            id = View.NO_ID
            includeFontPadding = false
            setIconTintResource(R.color.white)
            typeface = ResourcesCompat.getFont(context, R.font.iransans_medium_fanum)
            textSize = 10f
            setText(R.string.inquiries)
            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
            setTextColor(context.color(R.color.white))
            // Converts dp to pixels. At density 3.0 the icon is 24 × 3 = 72 px and the padding is
            // 8 × 3 = 24 px.
            iconSize = (24 * context.resources.displayMetrics.density).toInt()
            iconPadding = (8 * context.resources.displayMetrics.density).toInt()
            insetBottom = 0
            insetTop = 0
            setRippleColorResource(R.color.black)
            setIconResource(R.drawable.ic_chevron_left)
            cornerRadius = buttonCornerRadius
            setHeight(context.resources.getDimension(R.dimen.toolbarHeight).toInt())
            // ColorStateList takes the first matching state set, so an enabled button gets
            // colorPrimary and a disabled one gets disableColor.
            backgroundTintList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_enabled),
                    intArrayOf(-android.R.attr.state_enabled)
                ),
                intArrayOf(
                    ContextCompat.getColor(context, R.color.colorPrimary),
                    ContextCompat.getColor(context, R.color.disableColor)
                )
            )
            iconTint = ContextCompat.getColorStateList(context, R.color.white)
            setOnClickListener {
                onInquiriesClick(it)
            }
        }

        // The button sits inside contentLayout. When the destination listener hides contentLayout
        // on the item list screen, the button disappears with it.
        mToolbar.contentLayout.addView(
            inquiriesButton, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )

        // Children stack in insertion order: the toolbar first, then a spacer whose height equals
        // the status bar height.
        binding.toolbarContainer.addView(
            mToolbar.root, ViewGroup.LayoutParams(
                LA, LA
            )
        )

        binding.toolbarContainer.addView(
            ButtonFactory.create(this), LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight()
            )
        )
        setContentView(binding.root)

        // The NavHostFragment comes from the inflated layout, so this lookup only works after
        // setContentView.
        navController =
            (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

        // Payment status is read once. Nothing in this class rebuilds the panel if the value
        // changes later.
        val data = mPresenter.paymentStatus

        data?.let {
            // The panel's submit value is passed straight to the presenter.
            resultView = BillPanelFactory.create(this) {
                mPresenter.onBillPanelSubmit(it)
            }
            resultView?.root?.show()
            resultView?.setInquiryTitle(data.inquiryItem?.title)
            val inquiryItem = it.inquiryItem
            val feeInfo = data.feeInfo


            // A missing inquiry item gives 0. Otherwise the calculator receives the fee amount, or
            // 0f when there is no fee info. A null result also becomes 0, and a fractional result
            // such as 12500.7 is truncated to 12500 by toLong.
            val totalAmount = when (inquiryItem) {
                null -> {
                    0L
                }
                else -> {
                    InquiryAmountCalculator.calculate(inquiryItem, feeInfo?.amount ?: 0f)?.toLong()
                        ?: 0L
                }
            }

            // With no discount info, the discount is 0 and stays hidden.
            val discountAmount = inquiryItem?.discountInfo?.amount ?: 0

            val showDiscount = inquiryItem?.discountInfo?.isActive ?: false

            resultView?.setAmounts(
                totalAmount = totalAmount,
                showTotalPayment = true,
                showDiscount = showDiscount,
                discountAmount = discountAmount
            )

            // The panel is added to the layout only when there is an inquiry item. Without one,
            // resultView still exists but is never attached.
            if (inquiryItem != null) {

                // Without a panel an empty placeholder view is added instead
                val paymentPanel = resultView?.root
                    ?: this.viewFactory(View::class.java, this.wrapCtxIfNeeded(0)).apply {
                        id = View.NO_ID
                    }


                // The panel is anchored to the bottom-start corner with a 16 dp margin on each
                // side, for example 48 px at density 3.0.
                val layoutParams = FrameLayout.LayoutParams(
                    WRAP_CONTENT,
                    WRAP_CONTENT
                ).apply {
                    gravity = Gravity.BOTTOM or Gravity.START
                    val margin = (16 * resources.displayMetrics.density).toInt()
                    leftMargin = margin
                    topMargin = margin
                    rightMargin = margin
                    bottomMargin = margin
                }

                binding.root.addView(paymentPanel, layoutParams)
            }

            // A null isEnabled counts as false, so the panel is disabled unless the flag is
            // exactly true.
            resultView?.setEnabled(data.inquiryItem?.isEnabled == true)
        }


        // Each change first shows the toolbar content and the panel, then lets the matching branch
        // hide them. This restores both when the user leaves the item list screen.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            mToolbar.contentLayout.show()
            resultView?.root?.show()
            hideKeyboard()

            // The filter card is visible only on the item list screen.
            binding.root.findViewById<MaterialCardView>(R.id.filterLayout)
                ?.setVisible(destination.id == R.id.carServicesItemsFragment)

            // Destinations without a branch keep the previous title and service type. The MyCars,
            // licence card and inquiries branches change only the title.
            when (destination.id) {
                R.id.carFinesInquiryNew, R.id.carFinesInquiryResult -> {
                    setToolbarTitle(getString(R.string.inquiry_car_fines))
                    updateServiceType(CarServiceType.CarFines)
                }
                R.id.carServicesItemsFragment -> {
                    mToolbar.contentLayout.hide()
                    resultView?.root?.hide()
                    setToolbarTitle(getString(R.string.car))
                }
                R.id.signUp -> {
                    setToolbarTitle(getString(R.string.inquire_negative_score_license))
                    updateServiceType(CarServiceType.NegativeScore)
                }
                R.id.freewayTollsFragment -> {
                    setToolbarTitle(getString(R.string.freeway_inquiry))
                    updateServiceType(CarServiceType.FreewayTolls)
                }
                R.id.archivesMyCarsFragment -> {
                    setToolbarTitle(getString(R.string.my_cars))
                }
                R.id.jaltaLiaInquiryNew -> {
                    setToolbarTitle(getString(R.string.inquiry_motor_fines))
                    updateServiceType(CarServiceType.JaltaLia)
                }
                R.id.licenceStatusResultFragment -> {
                    setToolbarTitle(getString(R.string.license_status_inquiry))
                    updateServiceType(CarServiceType.LICENCE_STATUS)
                }
                R.id.LicenceCardFragment -> {
                    setToolbarTitle(getString(R.string.save_licence_card))
                }
                R.id.scoreFragment, R.id.inquiriesFragment -> {
                    setToolbarTitle(getString(R.string.inquiries))
                }
            }
        }

        // The extra must hold an enum constant name. For SaveVehicleCard, SaveLicenceCard,
        // NegativeScore and LICENCE_STATUS the intent extras are forwarded as arguments, while
        // CarFines and JaltaLia navigate with no arguments.
        if (intent.hasExtra("destination")) {
            val bundle = intent?.extras
            intent.extras?.getString("destination")?.let { destination ->
                when (CarServiceType.valueOf(destination)) {
                    CarServiceType.SaveVehicleCard -> {
                        navController.navigate(R.id.saveVehicleCardFragment, bundle, navOptions)
                    }
                    CarServiceType.SaveLicenceCard -> navController.navigate(
                        R.id.LicenceCardFragment, bundle, navOptions
                    )
                    CarServiceType.NegativeScore -> navController.navigate(
                        R.id.signUp, bundle, navOptions
                    )
                    CarServiceType.LICENCE_STATUS -> navController.navigate(
                        R.id.licenceStatusResultFragment, bundle, navOptions
                    )
                    CarServiceType.CarFines -> navController.navigate(
                        R.id.carFinesInquiryNew, null, navOptions
                    )
                    CarServiceType.JaltaLia -> navController.navigate(
                        R.id.jaltaLiaInquiryNew, null, navOptions
                    )
                    // If "inquiryType" is missing, !! throws. If it is an unknown name, valueOf
                    // throws. Both are caught, and the activity stays on its start destination.
                    CarServiceType.InquiryResultType -> {
                        try {

                            when (val inquiryType =
                                intent?.extras?.getString("inquiryType")!!.let { Transaction.Inquiry.InquiryType.valueOf(it) }) {
                                // All four fines variants, with or without details, share one
                                // result screen. License status and negative score share the V2
                                // result screen.
                                Transaction.Inquiry.InquiryType.CarFinesInquiryWithoutDetails, Transaction.Inquiry.InquiryType.CarFinesInquiryWithDetails, Transaction.Inquiry.InquiryType.JaltaLiaInquiryWithoutDetails, Transaction.Inquiry.InquiryType.JaltaLiaInquiryWithDetails -> {
                                    navController.navigate(
                                        R.id.carFinesInquiryResult, bundle, navOptions
                                    )
                                }
                                Transaction.Inquiry.InquiryType.LicenseStatus, Transaction.Inquiry.InquiryType.NegativeScore -> {
                                    navController.navigate(
                                        R.id.licenceStatusResultV2Fragment, bundle, navOptions
                                    )
                                }
                                else -> {

                                }
                            }
                        } catch (e: Exception) {

                        }
                    }
                    else -> {

                    }
                }
            }
        }
    }


    /**
     * Uses a generated directions action and none of this class's navOptions, so the action's own
     * animations apply.
     */
    private fun onInquiriesClick(view: View?){
        navController.navigate(
            CarServicesDirections.actionCarServicesItemsFragmentToInquiriesFragment()
        )
    }

    override fun onBackPressed() {
        handleBackNavigation()
    }

    /**
     * On the item list screen, back finishes the activity. On any other screen, an activity opened
     * with a "destination" extra pops only for InquiryResultType and finishes for every other
     * type. An activity opened without the extra pops one entry. The keyboard is hidden after
     * either branch.
     */
    private fun handleBackNavigation() {
        val serviceItemsFragmentId = R.id.carServicesItemsFragment
        // When there is no current destination, -1 is used. It never equals the list id, so that
        // case is handled like any other non-list screen.
        val currentDestinationId = navController.currentDestination?.id ?: -1
        if (currentDestinationId != serviceItemsFragmentId) {
            // Only the presence of the extra is checked here. Reaching another screen after a
            // direct launch still follows the launch type's rule.
            if (intent.hasExtra("destination")) {
                intent.getStringExtra("destination")?.let { dest ->
                    when (CarServiceType.valueOf(dest)) {
                        CarServiceType.InquiryResultType -> {
                            navController.popBackStack()
                        }
                        else -> {
                            finish()
                        }
                    }
                }
            } else {
                navController.popBackStack()
            }
        } else {
            finish()
        }
        hideKeyboard()
    }

    /**
     * Forwards the chosen car id to the presenter.
     */
    fun selectCar(id: String) = mPresenter.selectCar(id)

    /**
     * This is the only place carServiceType is written. Only the destination listener calls it.
     */
    private fun updateServiceType(type: CarServiceType) {
        this.carServiceType = type
    }

    /**
     * Fragments can set their own title, but the next destination change may replace it.
     */
    fun setToolbarTitle(title: String) {
        mToolbar.setTitle(title)
    }


    /**
     * Forwards to the presenter, which owns the car list loading.
     */
    fun loadCars() {
        mPresenter.loadCars()
    }

    companion object

    /**
     * The toolbar's back action follows the same rules as the system back button.
     */
    private fun onToolbarBackClick() = handleBackNavigation()
}
