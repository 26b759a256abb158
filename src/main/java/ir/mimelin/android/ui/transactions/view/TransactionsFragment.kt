/*
 * Lists the user's transactions below a chip filter. Selecting a chip, pulling to refresh or
 * creating the view each call load, which replaces any pending request with a new one for page 1
 * of the selected type. Either outcome refills the transactions list and calls show, which hands a
 * copy to the Rows adapter and toggles the chip container. Tapping a row asks the host
 * BaseActivity to open that transaction's result.
 */
package ir.mimelin.android.ui.transactions.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.Base
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.data.model.api.transaction.Transaction.TransactionFilter
import ir.mimelin.android.ui.base.view.BaseActivity
import javax.inject.Inject
import transaction.filter.TransactionFilterViewImpl

/**
 * The user's transactions in the history screen ([TransactionFilterViewImpl]): a chip loads the
 * transactions of its type; a tapped transaction opens its result and receipt.
 */
class TransactionsFragment : Fragment() {
    @Inject
    lateinit var presenter: transactionspresenter.TransactionsPresenter<transactions.TransactionsView>

    /**
     * Holds at most the one request in flight; it is cleared on each load and when the view goes
     * away.
     */
    private val disposables = CompositeDisposable()
    private val transactions = ArrayList<Transaction>()
    /**
     * Kept in the fragment rather than the view, so a recreated view reselects the last chip.
     */
    private var selected = TransactionFilter.TransactionAll.type
    private lateinit var layout: TransactionFilterViewImpl
    private val rows = Rows()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        layout = TransactionFilterViewImpl(requireContext())
        layout.recyclerView.adapter = rows
        layout.setOnChipSelectedListener {
            selected = it
            load()
        }
        layout.setSelectedChip(selected)
        layout.swipeRefreshLayout.setOnRefreshListener(::load)
        load()
        return layout.root
    }

    private fun load() {
        layout.swipeRefreshLayout.isRefreshing = true
        // The application must be Base; the data manager and schedulers come from it.
        val base = requireActivity().application as Base
        // The selected type goes to the server as its filter key; an answer for an earlier type is dropped.
        disposables.clear()
        // The all type sends an empty filter map; any other type sends its type as a key set to
        // true.
        disposables.add(base.dataManager.getTransactions(if (selected == TransactionFilter.TransactionAll.type) emptyMap() else mapOf(selected to true), 1)
            .subscribeOn(base.schedulerProvider.io())
            .observeOn(base.schedulerProvider.ui())
            .subscribe({ response ->
                transactions.clear()
                transactions.addAll(response?.data?.transactions.orEmpty())
                show()
            }, { e ->
                transactions.clear()
                show()
                e.localizedMessage?.let { Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show() }
            }))
    }

    /** The transactions of the selected type; the filter message when there are none. */
    private fun show() {
        // Stops the refresh spinner on either outcome of load.
        layout.swipeRefreshLayout.isRefreshing = false
        rows.submit(transactions)
        layout.chipContainer.visibility = if (transactions.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    private inner class Rows : RecyclerView.Adapter<Rows.Row>() {
        private val items = ArrayList<Transaction>()

        /**
         * Copies the list, so later changes to the fragment's transactions reach the rows only
         * through another submit.
         */
        fun submit(list: List<Transaction>) {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Row(TextView(parent.context).apply {
            setPadding(32, 24, 32, 24)
            layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        })

        override fun onBindViewHolder(holder: Row, position: Int) {
            val item = items[position]
            // Joins the non-null, non-blank fields one per line: a description, a blank price and
            // no state show just the description.
            holder.text.text = listOfNotNull(item.persianDescription, item.priceRial, item.state?.persian)
                .filter { it.isNotBlank() }.joinToString("\n")
            // If the host is not a BaseActivity, the tap does nothing.
            holder.text.setOnClickListener { (activity as? BaseActivity)?.showTransactionResult(item) }
        }

        inner class Row(val text: TextView) : RecyclerView.ViewHolder(text)
    }
}
