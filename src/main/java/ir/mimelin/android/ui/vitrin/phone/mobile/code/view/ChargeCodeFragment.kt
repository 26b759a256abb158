/*
 * Runs a mobile top-up screen where the user picks an operator and a price chip, submits a top-up
 * request, and sees a list of recent top-ups that are not yet completed. The injected presenter
 * supplies the data: it is attached and asked for the account summary and transactions when the
 * view is created, and it calls back into onTransactionsLoaded and onResult. The price list from
 * onResult is cached and only turned into chips when an operator is checked, so the chips depend
 * on that response arriving before the check. View-bound fields are cleared in onDestroyView, and
 * the code reaches them through null-safe access.
 */
package ir.mimelin.android.ui.vitrin.phone.mobile.code.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import bottomsheet.BottomSheetFactory
import bottomsheet.ConfirmBottomSheet
import app.cart.ChipListener
import app.cart.TransactionListView2
import app.cart.createTransactionList
import chip.PriceChip
import dagger.hilt.android.AndroidEntryPoint
import ad.FragmentChargeCodeBinding as ChargeCodeBinding
import billcart.MobileTopUpResponse as InternetView
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.MobileTopUpTransactionRequest
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.vitrin.myItems.recentPayment.view.RecentPaymentActivity
import ir.mimelin.android.widget.OperatorData
import ir.mimelin.android.widget.OperatorListRadioGroup
import javax.inject.Inject
import layout.ChipSelection
import app.util.layout.Operator
import org.jetbrains.anko.intentFor
import app.transaction.list.TransactionListPresenter
import app.transaction.TransactionListener
import util.format
import app.analytics.hide

/**
 * Acts as the presenter's TransactionListener and as the chip list's listener, so chip clicks and
 * transaction results both come back through the overrides below.
 */
@AndroidEntryPoint
class ChargeCodeFragment: Hilt_ChargeCodeFragment(), TransactionListener, ChipSelection.ButtonLabels, ChipListener {

    /**
     * Attached to this fragment in both onViewCreated and onResume, and released in onDestroyView.
     */
    @Inject
    lateinit var mPresenter: TransactionListPresenter<TransactionListener>
    /**
     * Written by onPositionSelected; nothing in this class reads it back.
     */
    private var selectedPosition: Int? = null
    /**
     * When non-null at setup time, its operator is re-selected on the operator group by
     * restoreRequest.
     */
    private var pendingRequest: MobileTopUpTransactionRequest? = null
    /**
     * Holds the last price list from onResult; a response without one leaves the previous value in
     * place.
     */
    private var priceList: InternetView.PriceList? = null

    companion object

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: ChargeCodeBinding? = null
    /**
     * Created in setupTransactionList and dropped in onDestroyView.
     */
    private var transactionAdapter: TransactionListView2? = null
    /**
     * A single confirm sheet reused for every delete prompt; confirmDelete replaces its texts and
     * actions each time it is shown.
     */
    private var dialog : ConfirmBottomSheet? = null

    /**
     * Registered at construction, because the result API requires launchers to be registered
     * before the fragment is started.
     */
    private val recentPaymentLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult? ->
            handleActivityResult(result)
        }

    /**
     * Reloads the list only when the recent-payments screen returns RESULT_OK with a true
     * "hasRemovedData" extra; a cancelled result, a missing intent or a false flag leaves the list
     * as it is.
     */
    private fun handleActivityResult(result: ActivityResult?) {
        if (result != null && result.resultCode == Activity.RESULT_OK) {
            result.data?.let { data ->
                if (data.hasExtra("hasRemovedData")) {
                    if (result.data?.getBooleanExtra("hasRemovedData", false) == true) {
                        // Shows the placeholder rows first, so the old entries are not visible
                        // while the fresh load runs.
                        loadPlaceholderTransactions()
                        mPresenter.loadTransactions()
                    }
                }
            }
        }
    }



    /**
     * Fills the operator chips, then checks the default operator; setting the data first gives the
     * default a chip to check.
     */
    private fun selectDefaultOperator(binding: ChargeCodeBinding) {
        binding.operatorGroup.setChipGroupData()
        binding.operatorGroup.setDefaultOperator(Operator.SHATEL)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ChargeCodeBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Does nothing if the binding is gone, so it must run after onCreateView.
     */
    override fun setupViews(view: View) {
        binding?.let { binding ->
            dialog = BottomSheetFactory.create(requireContext())
            setupTransactionList()
            binding.chipList.setClickListener(this)

            // Defer initial operator selection to a later frame
            binding.root.post {
                postDeferredSetup(binding)
            }

            pendingRequest?.let {
                restoreRequest()
            }

            // Each operator check rebuilds the price chips for that operator and re-evaluates the
            // submit button.
            binding.operatorGroup.mCheckedChangeListener =
                object : OperatorListRadioGroup.OnOperatorCheckedListener {
                    override fun onOperatorChecked(operator: Operator?) {
                        updateSubmitButton()
                        operator?.value?.let { updatePriceChips(it) }
                    }

                }

        }
    }

    /**
     * Posts a second time, onto the operator group, so selecting the default operator waits until
     * that view has gone through its own pending work.
     */
    private fun postDeferredSetup(binding: ChargeCodeBinding) {
        binding.operatorGroup.post {
            selectDefaultOperator(binding)
        }

    }

    /**
     * Keeps only entries whose top-up info reports not completed; an entry with no info or no
     * top-up gives null, which is not false, so it is dropped. It clears the loading flag so the
     * real rows replace the placeholders.
     */
    override fun onTransactionsLoaded(list: List<Transaction>) {
        val filteredList = list.filter {
            it.info?.topUp?.isCompleted() == false
        }
        filteredList.forEach { it.isLoading = false}
        transactionAdapter?.showTransactions(filteredList)
    }

    /**
     * Builds chips from the first price group of the matching operator in the cached list; an
     * operator name outside the three branches, or a null priceList, leaves the chips unchanged.
     */
    private fun updatePriceChips(operatorName: String) {
        binding?.let { binding ->
            binding.priceText.hide()
            val prices: ArrayList<PriceChip> = ArrayList()
            val title = getString(R.string.thousand_toman)
            if (operatorName == Operator.MCI.value) {
                priceList?.operators?.forEach { data ->
                    if (data.operatorName == Operator.MCI.value) {
                        data.prices?.let { prices12 ->
                            prices12[0]?.amounts?.forEach { amount: Int ->
                                val price = (amount / 10).toLong().format()
                                prices.add(PriceChip(title, price, amount.toString(), type = 2))
                            }
                        }
                        // Runs for each operator entry that matches, so if two entries share a
                        // name the second call repeats the chips already added.
                        binding.chipList.setData(prices, OperatorData.Mode.PriceType)
                    }
                }
            } else if (operatorName == Operator.IRANCELL.value) {
                priceList?.operators?.forEach { data ->
                    if (data.operatorName == Operator.IRANCELL.value) {
                        data.prices?.let { prices1 ->
                            prices1[0]?.amounts?.forEach { amount: Int ->
                                val price = (amount / 10).toLong().format()
                                prices.add(PriceChip(title, price, amount.toString(), type = 2))
                            }
                        }
                        binding.chipList.setData(prices, OperatorData.Mode.PriceType)
                    }
                }
            } else if (operatorName == Operator.RIGHTEL.value) {
                priceList?.operators?.forEach { data ->
                    if (data.operatorName == Operator.RIGHTEL.value) {
                        data.prices?.let { prices1 ->
                            prices1[0]?.amounts?.forEach { amount: Int ->
                                val price = (amount / 10).toLong().format()
                                prices.add(PriceChip(title, price, amount.toString(), type = 2))
                            }
                        }
                        binding.chipList.setData(prices, OperatorData.Mode.PriceType)
                    }
                }
            }
        }
    }

    /**
     * Enabled only when an operator with a non-empty value is checked and a chip with a non-empty
     * tag is selected.
     */
    private fun updateSubmitButton() {
        binding?.let { binding ->
            binding.submitButton.isEnabled =
                !binding.operatorGroup.selectedOperator?.value.isNullOrEmpty() &&
                    !binding.chipList.selectedChipTag.isNullOrEmpty()
        }
    }

    /**
     * Builds a non-direct request and stops with an error message at the first missing choice,
     * operator before price, so nothing is sent with a partial request.
     */
    private fun submitTopUp(binding: ChargeCodeBinding, view: View) {
        val request = MobileTopUpTransactionRequest()

        request.direct = false


        binding.operatorGroup.selectedOperator?.let {
            request.operator = it.value
        } ?: return showError(R.string.error_please_select_the_operator)

        binding.chipList.selectedChipTag?.let {
            // Commas become spaces and only the ends are trimmed; tags built by updatePriceChips
            // are plain digits, so they pass through unchanged.
            request.priceRial = it.replace(',', ' ').trim()
        } ?: return showError(R.string.error_please_select_the_price)


        // Hands the request to the activity before the presenter call, so it is already stored
        // when the top-up runs.
        this.baseActivity()?.setTransactionRequest(request)
        mPresenter.topUpMobile(request)
    }

    /**
     * Falls back to IRANCELL when the stored request has no operator.
     */
    private fun restoreRequest() {
        binding?.let { binding ->
            pendingRequest?.let { request ->
                val title = getString(R.string.thousand_toman)
                val prices: ArrayList<PriceChip> = ArrayList()
                try {
                    // The title reads Toman, as the chips do, so 20000 toman gives "20,000".
                    prices.add(PriceChip(title, request.priceToman().toLong().format(), request.priceRial, selected = true, type = 2))
                } catch (e:Exception) {
                    e.printStackTrace()
                }
                binding.operatorGroup.selectOperator(Operator.fromValue(request.operator ?: Operator.IRANCELL.value))
            }

        }
    }



    /**
     * Releases the presenter and drops the view references before the base class tears down, so
     * later callbacks find null fields instead of a destroyed view.
     */
    override fun onDestroyView() {
        mPresenter.release()
        binding = null
        transactionAdapter = null
        dialog = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Attaches again on every resume, including the first, and registers the presenter with
        // the hosting activity.
        mPresenter.attachView(this)
        baseActivity()?.registerPresenter(mPresenter)
    }

    /**
     * Attaches before requesting data, so the presenter's callbacks have a view to reach.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mPresenter.attachView(this)
        mPresenter.loadAccountSummary()
        mPresenter.loadTransactions()
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Creates the transaction list, fills it with placeholders, adds its root to the container,
     * and wires the submit button.
     */
    private fun setupTransactionList() = binding?.let { binding ->
        transactionAdapter = requireContext().createTransactionList(
            clickListener = { view, transaction ->
                when (view.id) {
                    R.id.repeat -> {
                        if (transaction != null) {
                            // Rebuilds a request from the stored top-up info and copies the
                            // transaction's own priceRial onto it before sending.
                            val request = transaction.info?.topUp?.toRequest()
                            request?.priceRial = transaction.priceRial
                            mPresenter.topUpMobile(request)
                        }
                    }
                    R.id.delete -> {
                        transaction?.let { confirmDelete(it) }
                    }
                }
            },
            showMoreClickListener = {
                recentPaymentLauncher.launch(
                    requireActivity().intentFor<RecentPaymentActivity>()
                        .putExtra("transaction_type", "topUp")
                        .putExtra("topUp_type", false)
                )
            }
        )

        loadPlaceholderTransactions()

        transactionAdapter?.root?.let { root ->
            binding.container.addView(root, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            ).apply {
                gravity = -1
            })
        }

        binding.submitButton.setOnClickListener { submitTopUp(binding, it) }
    }

    /**
     * The positive action deletes by identifier and the negative one only dismisses; both close
     * the sheet.
     */
    private fun confirmDelete(transaction: Transaction) {
        dialog?.let { dialog ->
            val title = requireContext().getString(R.string.delete_shortCut)
            val desc = requireContext().getString(R.string.delete_shortCut_description)
            val positiveText = getString(R.string.delete)
            val negativeText = getString(R.string.cancel_btn)
            dialog.setTexts(title, desc, positiveText, negativeText)

            dialog.setActions(
                primaryAction = {
                    mPresenter.deleteTransaction(transaction.identifier)
                    dialog.dismiss()
                },
                secondaryAction = { dialog.dismiss() }
            )
            dialog.show()
        }
    }

    /**
     * Five loading rows stand in until onTransactionsLoaded replaces them.
     */
    private fun loadPlaceholderTransactions() {
        transactionAdapter?.showTransactions(
            List(5) { Transaction(isLoading = true) }
        )
    }

    /**
     * Only caches the list; chips already shown are rebuilt at the next operator check, not here.
     */
    override fun onResult(result: InternetView) {
        result.data?.priceList?.let {
            priceList = it
        }
    }

    override fun onPositionSelected(position: Int, withHand: Boolean) {
        selectedPosition = position
    }

    /**
     * The tag is not stored here; updateSubmitButton reads the selection back from the chip list.
     */
    override fun onChipClickListener(tag: String, withHand: Boolean) {
        updateSubmitButton()
    }
}
