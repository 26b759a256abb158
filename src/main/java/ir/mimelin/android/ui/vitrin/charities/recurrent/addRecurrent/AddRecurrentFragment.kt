/*
 * Shows a screen where the user sets up, changes or turns off a recurring charity payment and sees
 * how long their credit will last. onCreateView builds a toolbar above a CreditPaymentView, and
 * setUp then reads the navigation action, fills the view and wires its listeners. Every chip,
 * amount or dismiss event runs updateCreditInfo, as does each new shopPage value from the view
 * model. Payment choices become ShopRoute events sent through viewModel.navigationEvents, and the
 * screen closes two seconds after loading turns true. Amounts are divided by 10 for display and
 * multiplied by 10 when sent.
 */
package ir.mimelin.android.ui.vitrin.charities.recurrent.addRecurrent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.binding.toolbarUi
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.AddCreditRequest
import ir.mimelin.android.ui.vitrin.charities.baseActivity.BaseCharityActivity
import ir.mimelin.android.ui.vitrin.charities.viewModel.CharityViewModel
import ir.mimelin.android.ui.wallet.credit.AddCreditBottomSheet
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import bottomsheet.createConfirmBottomSheet
import model.CharityResponses.RecurrentPayment
import catalog.ShopRequest
import splitties.views.dsl.core.verticalLayout
import ui.base.viewmodel.Navigator2
import app.analytics.CardUtils
import app.analytics.toArrayList
import phonenumber.BillData
import wj.RecurrentArgs
import app.cart.CreditPaymentView
import app.cart.CreditPaymentViewFactory
import app.shop.contract.CharityContract
import app.shop.contract.ShopRoute

@AndroidEntryPoint
class AddRecurrentFragment : Hilt_AddRecurrentFragment(), Navigator2 {
    /**
     * Created in onCreateView, so every setup and update method must run after it.
     */
    private lateinit var layout: CreditPaymentView

    /**
     * Chip amounts paired with a selected flag; setUpChipPrices must run before
     * bindRecurrentPayment reads it.
     */
    lateinit var chipPrices: ArrayList<Pair<Int, Boolean>>

    private var recurrentPayment: RecurrentPayment? = null
    private var paymentId: String? = null
    /**
     * The navigation action; its subtype decides which payment and deactivate paths are live.
     */
    private var action: Action? = null
    /**
     * Latest non-null shopPage value; until one arrives, updateCreditInfo leaves the credit state
     * unchanged.
     */
    private var creditInfo: BillData? = null
    /**
     * Created as a CharityViewModel but used only through CharityContract.
     */
    private val viewModel: CharityContract by viewModels<CharityViewModel>()
    private val navArgs by navArgs<RecurrentArgs>()


    private fun showAddCreditSheet(view: View) {

        val addCreditBottomSheet = AddCreditBottomSheet(requireContext())
        // Shows stored credit divided by 10, or "0" when no credit detail is loaded.
        addCreditBottomSheet.currentCredit =
            (viewModel.shopPage.value?.creditDetail?.credit?.div(10) ?: 0).toString()
        addCreditBottomSheet.setActionDoneListener {
            onActionDone()
        }

        addCreditBottomSheet.setOnPaymentCallback {

            (requireActivity() as BaseCharityActivity).run {
                this.mPresenter.initTransaction(AddCreditRequest().apply {
                    // The request amount is the sheet's raw text.
                    this.amount = addCreditBottomSheet.text
                })
            }

            addCreditBottomSheet.dismiss()

        }


        addCreditBottomSheet.show()
    }

    override fun setUp(view: View) {
        // Sends Start once the lifecycle reaches CREATED, then wires the view without waiting for
        // it.
        lifecycleScope.launchWhenCreated {
            viewModel.navigationEvents.send(ShopRoute.Start)
        }
        setUpObservers()
    }

    /**
     * Fills the view from an existing payment, or marks it as not set up when the payment is null.
     */
    private fun bindRecurrentPayment(payment: RecurrentPayment?) {
        recurrentPayment = payment

        payment?.run {
            layout.setRecurrentSet(true)
            layout.setNotifications(isSmsEnabled, isEmailEnabled)

            payment.titleRes?.let {
                layout.setTitleRes(it)
            }

            payment.price?.let { price ->
                val portion = price.div(10)
                layout.setPrice(portion)
                val prices = mutableListOf<Pair<Int, Boolean>>()
                // Marks as selected only the chip whose amount equals what getChipSpanCount
                // returns after setPrice, e.g. (2000, true) for the case above.
                chipPrices.forEach {
                    prices.add(Pair(it.first, it.first == layout.getChipSpanCount()))
                }
                chipPrices = prices.toArrayList()
                layout.setPrices(chipPrices, 3)
            }

            updateCreditInfo()

            // A null price also passes this check (null != 0) and clears the text field, while a
            // price below 10 leaves the field unchanged.
            if (payment.price?.div(10) != 0)
                layout.getEditText().setText((payment.price?.div(10))?.toString() ?: "")

        } ?: run {
            // no recurrent payment
            layout.setRecurrentSet(false)
        }
    }


    private fun setUpObservers() {

        // Reads both values from navigation arguments before any listener can use them.
        action = navArgs.action
        paymentId = navArgs.charityId
        viewModel.attachNavigator(this)

        setUpChipPrices()
        setUpDurationListener()
        setUpListeners()
        setUpAmountListener()


        layout.getPayButton().setOnClickListener { showAddCreditSheet(it) }




        // Init layout
        (action as? Action.ResponseReceived)?.run {
            // When response is null, bind sets the view to not set up and the next line sets it
            // back to set up.
            bindRecurrentPayment(this.response)
            layout.setRecurrentSet(true)
        } ?: (action as? Action.ResponseUpdated)?.run {
            // Bind runs after this, so a non-null response sets the view back to set up; any other
            // action binds nothing.
            layout.setRecurrentSet(false)
            bindRecurrentPayment(this.response)
        }


        lifecycleScope.launchWhenResumed {


            viewModel.shopPage.collectLatest {
                // Null emissions are skipped, so earlier credit info is kept.
                if (it != null) {
                    creditInfo = it
                    updateCreditInfo()
                }

            }
        }


        lifecycleScope.launchWhenResumed {

            viewModel.loading.collectLatest {
                if (it == true) {
                    // collectLatest cancels this wait if a new loading value arrives, so the
                    // screen pops only when true holds for two seconds.
                    delay(2000)
                    findNavController().popBackStack()
                }

            }
        }


    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        // Must be set before the view is returned, since the listeners set up later use it.
        layout = CreditPaymentViewFactory.create(requireActivity())

        return requireContext().verticalLayout {
            addView(
                requireContext().toolbarUi(
                    stringRes = R.string.recurrent_payment,
                    onBackClick = {
                        findNavController().popBackStack()
                    }
                ).root,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            )
            addView(
                layout.root,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            )
        }
    }


    private fun setUpListeners() {
        layout.setOnDismissListener { updateCreditInfo() }
        // The first callback handles a payment choice and the trailing lambda handles
        // deactivation.
        layout.setOnPaymentListeners({ isRecurrent ->

            if (!isRecurrent) {

                // Non-recurrent branch: a request is sent only when updating an existing payment
                // and paymentId is known.
                onActionDone()

                if (action is Action.ResponseUpdated)
                    paymentId?.let {
                        ShopRequest().apply {
                            this.id = it
                            isEnoughCredit = layout.isCreditEnough()
                            isCreditLoading = layout.isLoadingCredit()
                            intervalInDay = layout.getSelectedPosition()
                            try {
                                // Sends ten times the chip value, e.g. chip 1000 sends 10000; a
                                // throwing getter sends 0.
                                amount = layout.getChipSpanCount().times(10)
                            } catch (ex: Exception) {
                                amount = 0
                            }

                        }
                            .let {
                                lifecycleScope.launchWhenResumed {
                                    viewModel.navigationEvents.send(ShopRoute.ShopRequestRoute(it))
                                }
                            }

                    }
            } else {

                // Recurrent branch uses the response's own id rather than paymentId, but still
                // needs paymentId to be non-null.
                if (paymentId != null)
                    (action as? Action.ResponseReceived)?.run {

                        val request = ShopRequest().apply {
                            this.id = this@run.response.id
                            this.isEnoughCredit = layout.isCreditEnough()
                            isCreditLoading = layout.isLoadingCredit()
                            intervalInDay = layout.getSelectedPosition()

                            try {
                                amount = layout.getChipSpanCount().times(10)
                            } catch (ex: Exception) {
                                amount = 0
                            }
                        }


                        lifecycleScope.launchWhenResumed {
                            viewModel.navigationEvents.send(
                                ShopRoute.ShopRequestDetailRoute(request)
                            )
                        }
                    }
            }

        }) {


            (action as? Action.ResponseReceived)?.let {

                // Deactivation is offered only when a payment was received; other actions ignore
                // it.
                val dialog = createConfirmBottomSheet(requireContext()).apply {

                    val title = it.response.detail?.product?.title
                    val desc =
                        getString(
                            R.string.are_you_sure_you_want_to_disable_the_following_service,
                            title
                        )
                    setContent(
                        getString(R.string.deactivate),
                        desc,
                        getString(R.string.deactivate),
                        getString(R.string.cancel_btn)
                    )

                    setListeners(
                        {
                            // With a null id the sheet stays open and nothing is sent.
                            it.response.id?.let { id ->
                                dismiss()
                                this@AddRecurrentFragment.lifecycleScope.launchWhenResumed {
                                    viewModel.navigationEvents.send(ShopRoute.IdRoute(id))
                                }
                            }


                        },
                        {
                            dismiss()
                        }
                    )
                }

                dialog.show()
            }


        }
    }

    private fun setUpChipPrices() {
        // Six amounts in display units, none selected at start.
        chipPrices = arrayListOf(
            Pair(500, false),
            Pair(1000, false),
            Pair(2000, false),
            Pair(5000, false),
            Pair(10000, false),
            Pair(20000, false)
        )

        layout.setPrices(chipPrices, 3)
    }


    /**
     * Recomputes the per-cycle text and whether credit covers at least one cycle.
     */
    private fun updateCreditInfo() {

        val amount = try {
            // Falls back to "-" if the chip value can't be read.
            CardUtils.formatPrice(layout.getChipSpanCount().toLong())
        } catch (ex: Exception) {
            "-"
        }

        val period = layout.getSelectedPosition()
        // Periods of 1, 7 and 30 read as every day, week and month; any other value reads as every
        // period.
        val periodText = when {
            period == 1 -> "هر روز"
            period == 7 -> "هر هفته"
            period == 30 -> "هر ماه"
            else -> "هر دوره"
        }

        layout.setInfo(getString(R.string.every_cycle_the_amount_of_35_tomans_will_be_deducted_from_your_credit_to_support_the_sallyhs_charity, amount, periodText))
            creditInfo?.creditDetail?.credit?.let { credit ->
                if (layout.getChipSpanCount() * 10 < credit) {
                    var mod = 0L
                    try {
                        // Cycles covered: 50000 / 10 / 1000 = 5; a zero chip makes this division
                        // throw, leaving mod at 0.
                        mod = (credit.div(10)) / layout.getChipSpanCount()
                    }
                    catch (e: Exception) {
                        // no amount selected yet
                    }
                    // Same period mapping as above, but without the "every" prefix, for use after
                    // the count.
                    val periodText = when (layout.getSelectedPosition()) {
                        1 -> "روز"
                        7 -> "هفته"
                        30 -> "ماه"
                        else -> "دوره"
                    }

                    val text = getString(R.string.you_can_support_successfully_during_your_credit_belongs_to, "$mod $periodText")
                    layout.setCreditState(true, text)
                    layout.setEnabled(true)
                } else {
                    // Credit at or below one cycle's cost disables the view.
                    layout.setCreditState(false, getString(R.string.credit_not_enough))
                    layout.setEnabled(false)

                }
            }

    }

    private fun setUpAmountListener() {
        // Re-checks coverage whenever the typed amount changes.
        layout.setOnCreditChangedListener { updateCreditInfo() }
    }


    private fun setUpDurationListener() {


        // Re-checks coverage whenever a chip is selected.
        layout.setOnChipSelectedListener { updateCreditInfo() }


    }

    companion object


}
