/*
 * Shows the result of one of three vehicle inquiries as a list, picking the data source by the
 * inquiry type in the navigation arguments. onCreateView builds the whole view tree in code and
 * stores the list, pay button, total-price text and bottom payment block in lateinit fields, which
 * setUp then fills. For freeway tolls, rows and the total come from a flow on the activity-scoped
 * CarServicesViewModel. For license status and negative score, rows are built once from the
 * Transaction in the arguments. Every branch sets the activity title through setToolbarTitle and
 * fills the same InquiryAdapter through replaceModels.
 */
package ir.mimelin.android.ui.policeInquiryServices.freewayTolls

import app.util.layout.InquiryAdapter
import app.util.layout.InquiryAdapter.InquiryModel
import app.util.layout.DataNumberModel
import app.util.layout.NamedTimeModel
import app.util.layout.TitleModel
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.data.model.api.transaction.Transaction.ExtraInfo
import ir.mimelin.android.ui.base.view.BaseFragment
import ir.mimelin.android.ui.policeInquiryServices.view.CarServicesActivity
import ir.mimelin.android.ui.policeInquiryServices.viewModel.CarServicesViewModel
import kotlinx.coroutines.flow.collectLatest
import rennoVan.FreewayTollsResultFragmentArgs
import ui.base.viewmodel.Navigator2
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.bottomPadding
import splitties.views.dsl.core.add
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.horizontalMargin
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.material.MaterialComponentsStyles
import splitties.views.dsl.recyclerview.recyclerView
import splitties.views.textColor
import app.analytics.CardUtils
import app.analytics.FontUtils
import app.analytics.getColorCompat
import app.analytics.hide
import app.analytics.getString

/**
 * Hilt injects into this fragment through the generated Hilt_ base class, and as a Navigator2 it
 * is attached to the view model in setUp.
 */
@AndroidEntryPoint
class FreewayTollsResultFragment : Hilt_FreewayTollsResultFragment(), Navigator2 {

    /**
     * Created on first use with an empty list and a no-op click callback, so tapping an item does
     * nothing; setUp attaches it to the list and each branch swaps its content with replaceModels.
     */
    private val adapter by lazy {
        InquiryAdapter(arrayListOf(), {})
    }

    /**
     * Scoped to the hosting activity, so its state is shared with any other fragment of that
     * activity that asks for the same view model.
     */
    private val viewModel: CarServicesViewModel by activityViewModels<CarServicesViewModel>()
    /**
     * Only a default; setUp overwrites it from the arguments before branching.
     */
    private var inquiryType = InquiryType.FreesWayTolls

    /**
     * Carries inquiryType, which must match an enum constant name, and an optional transaction
     * that the license and negative-score branches read.
     */
    private val args: FreewayTollsResultFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // Assigned here and not at declaration because building it needs a context; the list runs
        // left to right even though the outer layout is right to left.
        recyclerView = requireContext().recyclerView {
            layoutDirection = View.LAYOUT_DIRECTION_LTR
            layoutManager = LinearLayoutManager(null, RecyclerView.VERTICAL, false)
            bottomPadding = dip(24)
            // With clipToPadding off, the 24dp bottom padding leaves space below the last row,
            // while rows can still scroll through that area.
            clipToPadding = false
        }

        with(requireContext()) {
            val radius = resources.getDimension(R.dimen.btn_height).toInt()
            btnPay = MaterialComponentsStyles(this).button.unelevated {
                includeFontPadding = false
                textColor = color(R.color.app_primary_color_on_primary)
                typeface = ResourcesCompat.getFont(context, R.font.sf_fa)
                textSize = 14f
                setText(R.string.pay_bill)
                // Zero insets remove MaterialButton's default top and bottom inset, so the
                // background fills the whole view height.
                insetBottom = 0
                insetTop = 0
                setRippleColorResource(R.color.app_primary_color_variant)
                // The enabled state comes first because a ColorStateList returns its first
                // matching entry; a disabled button is tinted surface_5.
                backgroundTintList = ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_enabled),
                        intArrayOf(-android.R.attr.state_enabled)
                    ),
                    intArrayOf(
                        ContextCompat.getColor(context, R.color.app_primary_color_fixed_dark),
                        ContextCompat.getColor(context, R.color.surface_5)
                    )
                )
                cornerRadius = radius

                height = context.resources.getDimension(R.dimen.btn_height).toInt()
            }
        }

        // Created bare here so the bottom block can place it and showTotalPrice can set its text
        // later.
        tvTotalPrice = requireContext().textView()

        return requireContext().verticalLayout {
            layoutDirection = View.LAYOUT_DIRECTION_RTL

            add(textView {
                text = "جزئیات استعلام"
                typeface = FontUtils.bold(requireContext())
                textSize = 14f
                textColor = color(R.color.text_upper_primary)
            }, lParams(wrapContent, wrapContent) {
                topMargin = dip(24)
                horizontalMargin = dip(16)
            })

            // A height of 0 with weight 1 gives the list whatever height the title and bottom
            // block leave free.
            add(recyclerView, lParams(matchParent, 0) {
                weight = 1F
                topMargin = dip(16)
            })

            add(verticalLayout {
                hide()
                // The block is built with hide() applied, and this reference is kept so setUp can
                // change its visibility.
                paymentBottomLayout = this

                add(frameLayout {

                    add(textView {
                        textSize = 14f
                        typeface = FontUtils.regular(requireContext())
                        text = getString(R.string.total_price_confirm)
                        textColor = color(R.color.text_upper_primary)
                    }, lParams(wrapContent, wrapContent, gravity = Gravity.START or Gravity.CENTER_VERTICAL))

                    add(tvTotalPrice, lParams(wrapContent, wrapContent, gravity = Gravity.END or Gravity.CENTER_VERTICAL))
                }, lParams(matchParent, wrapContent) {
                    bottomMargin = dip(24)
                    topMargin = dip(16)
                    horizontalMargin = dip(16)
                })

                add(btnPay, lParams(matchParent, dip(52)) {
                    horizontalMargin = dip(16)
                    bottomMargin = dip(20)
                })
            }, lParams(matchParent, wrapContent))
        }
    }

    /**
     * These four fields are set in onCreateView; reading any of them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tvTotalPrice: TextView

    private lateinit var btnPay: MaterialButton

    private lateinit var recyclerView: RecyclerView

    private lateinit var paymentBottomLayout: LinearLayout

    override fun setUp(view: View) {

        viewModel.attachNavigator(this)

        recyclerView.adapter = adapter
        // The adapter also gets a direct reference to the list view it is attached to.
        adapter.setRecyclerView(recyclerView)

        // valueOf matches the constant name, not the type string, so "FreesWayTolls" works but
        // "freeWayTolls" throws IllegalArgumentException.
        inquiryType = InquiryType.valueOf(args.inquiryType)
        when (inquiryType) {
            InquiryType.FreesWayTolls -> {
                setToolbarTitle(InquiryType.FreesWayTolls)

                paymentBottomLayout.hide()

                // Collection runs only while the fragment is resumed and is suspended otherwise.
                // collectLatest cancels unfinished handling of an older value when a new one
                // arrives, and a null emission is ignored, which keeps the current rows.
                lifecycleScope.launchWhenResumed {
                    viewModel.freewayTollsFlow().collectLatest {
                        it?.let { info ->
                            with(info) {
                                bills?.let {
                                    // Each bill becomes one copyable number row; a null bills list
                                    // keeps the previous rows, while an empty one clears them.
                                    adapter.replaceModels(it.map {
                                        DataNumberModel(
                                            number = it,
                                            canCopy = true)
                                    })
                                }

                                // A null total leaves the price text unchanged; otherwise the
                                // amount is truncated to Int before display.
                                totalAmount?.let { amount ->
                                    showTotalPrice(amount.toInt())
                                }
                            }
                        }
                    }
                }
            }
            InquiryType.LicenseStatus -> {
                setToolbarTitle(InquiryType.LicenseStatus)

                // Without a transaction in the arguments, the list stays empty.
                args.transaction?.let { transaction ->
                    val models = arrayListOf<InquiryModel>()
                    // If licenseList is null, models stays empty and replaceModels below clears
                    // the list.
                    transaction.info?.inquiry?.licenseList?.let {
                        it.forEach { license ->
                            models.add(ExtraInfo("کد ملی", license.nationalId ?: "").let { extra ->
                                val extras = arrayListOf<Transaction.ExtraInfo>()
                                // Each license gets five detail rows in a fixed order: national
                                // ID, license type, status, validity period and postal barcode; a
                                // null field shows as an empty string.
                                extras.add(extra)
                                extras.add(ExtraInfo("نوع گواهینامه", license.type ?: ""))
                                extras.add(ExtraInfo("وضعیت", license.status ?: ""))
                                extras.add(ExtraInfo("میزان اعتبار", license.validityPeriodInYears ?: ""))
                                extras.add(ExtraInfo("بارکد پستی", license.barcode ?: ""))

                                // The title joins first and last name with a space, and a null
                                // dateTime falls back to an empty string.
                                NamedTimeModel(
                                    title = "${license.firstName} ${license.lastName}",
                                    time = license.dateTime ?: "",
                                    extraInfo = extras
                                )
                            })
                        }
                    }
                    adapter.replaceModels(models)
                }
            }
            InquiryType.NegativeScore -> {
                setToolbarTitle(InquiryType.NegativeScore)
                args.transaction?.let { transaction ->
                    val model = transaction.info?.inquiry?.let {
                        val extras = arrayListOf<Transaction.ExtraInfo>()
                        extras.add(ExtraInfo("مقدار نمره منفی", it.point ?: ""))
                        // Only allowedToDrive exactly true gives the first label; both false and
                        // null give the second.
                        extras.add(ExtraInfo("وضعیت", if (it.allowedToDrive == true) "مجاز" else "غیر مجاز"))

                        TitleModel(
                            title = requireContext().getString(R.string.negative_score_),
                            subtitle = "",
                            description = it.rule ?: "",
                            extraInfo = extras
                        )
                    }
                    // A null inquiry yields no model and leaves the list as it was.
                    model?.let { adapter.replaceModels(listOf(it)) }
                }
            }
        }
    }

    /**
     * Maps each inquiry type to its title string resource; if baseActivity is null, the title is
     * left unchanged.
     */
    private fun setToolbarTitle(type: InquiryType) {
        when (type) {
            InquiryType.FreesWayTolls -> {
                baseActivity?.setTitle(requireContext().getString(R.string.freeway_inquiry))
            }
            InquiryType.LicenseStatus -> {
                baseActivity?.setTitle(requireContext().getString(R.string.license_status_inquiry))
            }
            InquiryType.NegativeScore -> {
                baseActivity?.setTitle(requireContext().getString(R.string.inquire_negative_score_license))
            }
        }
    }

    fun showTotalPrice(totalPrice: Int) {
        // Integer division by a Long drops the last digit, so 125009 becomes 12500; the result is
        // shown with the toman suffix.
        val price = totalPrice / 10L
        // apply makes CardUtils' members, such as buildAmountText, callable here without
        // qualification.
        CardUtils.apply {
            // Passes the formatted amount, the suffix with two leading spaces, two colours, two
            // fonts and the sizes 18 and 11, all resolved through Base.get() rather than the
            // fragment's context.
            tvTotalPrice.text = buildAmountText(price.formattedPrice,
                "  " + Base.get().getString(R.string.toman),
                Base.get().getColorCompat(R.color.green_300),
                Base.get().getColorCompat(R.color.gray_600),
                FontUtils.regular(Base.get()),
                FontUtils.regular(Base.get()),
                18F,
                11F)
        }

    }


    /**
     * setUp looks constants up by name, and the type strings are not read anywhere in this file.
     */
    enum class InquiryType(val type: String) {
        FreesWayTolls("freeWayTolls"),
        NegativeScore("negativeScore"),
        LicenseStatus("licenseStatus"),
    }
}
