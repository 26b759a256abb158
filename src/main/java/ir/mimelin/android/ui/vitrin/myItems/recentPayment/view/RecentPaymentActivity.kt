/*
 * Lists recent transactions of the type named by the intent's "transaction_type" extra, with
 * pull-to-refresh, repeat-purchase on tapping a card and deletion after a confirmation sheet. Once
 * super.onCreate has run, onCreate attaches this activity to the injected presenter, builds the
 * whole view tree in code, then asks the presenter to fetch by type. The presenter answers through
 * showTransactions or showFilteredTransactions, and both hand the list to the ListAdapter.
 * Confirming any delete sets hasRemovedData, which goes back to the caller as a result extra when
 * leaving by the toolbar back button or when showTransactions gets an empty list.
 */
package ir.mimelin.android.ui.vitrin.myItems.recentPayment.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ui.transaction.TransactionListPresenter
import app.binding.ToolbarView
import app.binding.createToolbar
import app.util.layout.LayoutParamsUtils
import transactionlist.TransactionListView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.MobileTopUpTransactionRequest
import ir.mimelin.android.data.model.api.transaction.NetPackageTransactionRequest
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.widget.MyItemsCardView
import ir.mimelin.android.widget.VerticalLinearLayout
import javax.inject.Inject
import bottomsheet.BottomSheetFactory
import bottomsheet.ConfirmBottomSheet

@AndroidEntryPoint
class RecentPaymentActivity : Hilt_RecentPaymentActivity(), TransactionListView {

    /**
     * Hilt injects this during super.onCreate, so it can only be used after that call.
     */
    @Inject
    lateinit var presenter: TransactionListPresenter<TransactionListView>

    private lateinit var toolbar: ToolbarView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: PaymentAdapter

    private var selectedItem: MyItemsCardView.MyItem? = null
    private lateinit var confirmBottomSheet: ConfirmBottomSheet

    /**
     * Reset together with isLoading on every pull-to-refresh; only isLoading is later cleared, in
     * showFilteredTransactions.
     */
    private var refreshRequested = false
    private var isLoading = true
    /**
     * Becomes true on the first confirmed delete and is never reset, so the caller learns if
     * anything at all was removed.
     */
    private var hasRemovedData = false
    /**
     * Null when the extra is missing, and then neither the first load nor a refresh fetches
     * anything.
     */
    private val transactionType by lazy {
        intent?.getStringExtra("transaction_type")
    }
    /**
     * Defaults to true when the extra is absent; it is both the isDirect value kept by the topUp
     * filter and the flag sent with deletes.
     */
    private val topUpType by lazy {
        intent?.getBooleanExtra("topUp_type", true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.attachView(this)

        confirmBottomSheet = BottomSheetFactory.create(this)

        // A value of another type fails the cast, is caught, and leaves selectedItem null.
        intent?.getSerializableExtra("MY_ITEM")?.let {
            try {
                selectedItem = it as MyItemsCardView.MyItem
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The clicked view's type picks the action: the card body repeats the purchase, a button
        // opens the delete confirmation.
        adapter = PaymentAdapter { view, transaction ->
            when (view) {
                is MaterialCardView -> {
                    // The internet-package check wins over top-up; a transaction that is neither
                    // does nothing on click.
                    if (transaction.isMobileInternetPackage()) {
                        val request: NetPackageTransactionRequest? =
                            transaction.info?.mobilePackage?.toRequest()
                        // The rebuilt request carries the transaction's own price; with no info
                        // the request is null and the presenter is called with null.
                        request?.priceRial = transaction.priceRial
                        presenter.purchaseNetPackage(request)
                    } else if (transaction.isTopUp()) {
                        val request: MobileTopUpTransactionRequest? =
                            transaction.info?.topUp?.toRequest()
                        request?.priceRial = transaction.priceRial
                        presenter.topUpMobile(request)
                    }
                }

                is MaterialButton -> {
                    showDeleteConfirmation(transaction)
                }
            }
        }

        // ✅ Create Main Layout
        val mainLayout = VerticalLinearLayout(this).apply {


            // ✅ Create Toolbar
            toolbar = this@RecentPaymentActivity.createToolbar(
                titleResId = R.string.text_last_transactions,

                onBackClick = {
                    setResult(RESULT_OK, intent?.putExtra("hasRemovedData", hasRemovedData))
                    finish()
                },
            )
            addView(
                toolbar.root,
                LayoutParamsUtils.createLayoutParams(
                    width = LayoutParamsUtils.matchParent(),
                    height = 56
                )
            )


            // ✅ Create SwipeRefreshLayout
            swipeRefreshLayout = SwipeRefreshLayout(context).apply {
                id = View.generateViewId()
                setColorSchemeResources(
                    R.color.blue_cornflower,
                    R.color.teal_aquamarine,
                    R.color.blue_jeans
                )

                // Starts spinning because the fetch at the end of onCreate is already loading;
                // only showFilteredTransactions turns it off.
                isRefreshing = true
                setOnRefreshListener {
                    isRefreshing = true
                    refreshRequested = false
                    isLoading = true
                    transactionType?.let {
                        presenter.fetchTransactionsByType(it)
                    }
                }

                // ✅ RecyclerView inside SwipeRefresh
                recyclerView = RecyclerView(this@RecentPaymentActivity).apply {
                    // Adds 16dp of bottom padding in pixels, for example 16 × 2.0 density gives 32
                    // px.
                    setPadding(
                        paddingLeft,
                        paddingTop,
                        paddingRight,
                        (16 * context.resources.displayMetrics.density).toInt()
                    )
                    layoutManager = LinearLayoutManager(
                        this@RecentPaymentActivity,
                        LinearLayoutManager.VERTICAL,
                        false
                    )
                    // Relies on adapter having been created above; touching this lateinit before
                    // that would throw.
                    adapter = this@RecentPaymentActivity.adapter
                }

                addView(
                    recyclerView,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
            }

            addView(
                swipeRefreshLayout,
                LayoutParamsUtils.createLayoutParams(
                    width = LayoutParamsUtils.matchParent(),
                    height = LayoutParamsUtils.matchParent()
                )
            )

            layoutParams = LayoutParamsUtils.createRootLayoutParams(
                LayoutParamsUtils.matchParent(),
                LayoutParamsUtils.matchParent()
            )
        }

        // ✅ Set Content View
        setContentView(mainLayout)

        // Runs after setContentView so presenter callbacks find swipeRefreshLayout and adapter
        // initialised.
        transactionType?.let {
            presenter.fetchTransactionsByType(it)
        }
    }

    override fun onDestroy() {
        // Released before super.onDestroy so the presenter drops this view while the activity
        // still exists.
        presenter.release()
        super.onDestroy()
    }


    /**
     * An empty list, for example after deleting the last item, returns the removal flag to the
     * caller and closes the screen.
     */
    override fun showTransactions(transactions: List<Transaction>) {
        adapter.submitList(transactions)
        if (transactions.isEmpty()) {
            setResult(
                RESULT_OK, intent?.putExtra("hasRemovedData", hasRemovedData)
            )
            finish()
        }
    }

    private fun showDeleteConfirmation(transaction: Transaction) {
        confirmBottomSheet.apply {
            setTexts(
                getString(R.string.delete_shortCut),
                getString(R.string.delete_recent_payment_description),
                getString(R.string.delete),
                getString(R.string.cancel_btn)
            )
            // Confirming marks a removal and deletes by identifier, falling back to "" and false
            // when the intent is null.
            setActions(
                primaryAction = {
                    hasRemovedData = true
                    presenter.deleteTransaction(
                        transaction.identifier,
                        transactionType ?: "",
                        topUpType ?: false
                    )
                    dismiss()
                },
                secondaryAction = {
                    dismiss()
                }
            )
            show()
        }
    }


    /**
     * Clears loading state and the spinner, then shows the result; unlike showTransactions, an
     * empty list here keeps the screen open.
     */
    override fun showFilteredTransactions(transactions: List<Transaction>) {
        isLoading = false
        swipeRefreshLayout.isRefreshing = false

        // For "topUp" only items whose isDirect equals topUpType are kept: with topUpType true,
        // items with isDirect false or with no top-up info are dropped.
        if (transactionType == "topUp") {
            val list = ArrayList<Transaction>()
            transactions.forEach { transaction ->
                if (transaction.info?.topUp?.isDirect == topUpType) {
                    list.add(transaction)
                }
            }
            adapter.submitList(list)
        } else {
            adapter.submitList(transactions)
        }
    }

    /**
     * Items are matched by identifier, and contents are never reported equal, so every matched
     * item is rebound on each submitList.
     */
    object TransactionDiffCallback : DiffUtil.ItemCallback<Transaction>() {
        override fun areItemsTheSame(oldItem: Transaction, newItem: Transaction): Boolean {
            return oldItem.identifier == newItem.identifier
        }

        override fun areContentsTheSame(oldItem: Transaction, newItem: Transaction): Boolean {
            return false
        }
    }

    inner class PaymentAdapter(private val itemListener: (View, Transaction) -> Unit) :
        ListAdapter<Transaction, PaymentAdapter.ItemViewHolder>(TransactionDiffCallback) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            // Every card gets the same listener, which reports which child view was clicked.
            val view = MyItemsCardView.RecentItemView(this@RecentPaymentActivity, itemListener)
            val layoutParam = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // 16dp margins on left, top and right and none at the bottom, so the top margin
                // alone spaces the cards apart.
                setMargins(
                    (16 * view.context.resources.displayMetrics.density).toInt(),
                    (16 * view.context.resources.displayMetrics.density).toInt(),
                    (16 * view.context.resources.displayMetrics.density).toInt(),
                    0
                )
            }
            view.layoutParams = layoutParam
            return ItemViewHolder(view)
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            val item = getItem(position)
            holder.bind(item)
        }

        inner class ItemViewHolder(mItemViw: MyItemsCardView.RecentItemView) :
            RecyclerView.ViewHolder(mItemViw) {
            private val cardView = mItemViw

            /**
             * Called for each position with getItem's transaction; the card view fills itself from
             * it.
             */
            fun bind(transaction: Transaction) {
                cardView.setTransaction(transaction)
            }
        }
    }

    companion object
}
