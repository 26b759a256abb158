/*
 * Lists the saved items of one kind in a view built in code: a title, an add-number row, an empty
 * text and a pull-to-refresh list. setUp picks the kind from the tapped tile and shows the
 * snapshot passed in. It then requests a reload by sending CardAction.Refresh on the view model's
 * errors channel. Collectors on the information, debitCards and isLoading flows pass each value to
 * helpers. After each information or card value, updateEmptyState filters the shared items list by
 * selectedType into the adapter.
 */
package ir.mimelin.android.ui.information.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import adapter.InformationItem
import app.payment.CardAction
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.information.InformationData
import ir.mimelin.android.ui.information.viewModel.MyInformationViewModel
import kotlinx.coroutines.flow.collectLatest
import model.InformationTypes.DataType
import ui.base.viewmodel.Navigator2
import wallet.WalletItem

/**
 * The saved items of the kind whose tile was tapped on the information grid (numbers, cards,
 * bills, cars, passengers or addresses). Pulling down reloads them; an address or passenger row
 * opens its edit screen.
 */
@AndroidEntryPoint
class InformationListDetailsFragment : Hilt_InformationListDetailsFragment(), Navigator2 {

    /**
     * Scoped to this fragment, so it is a separate instance from any MyInformationViewModel held
     * by another screen.
     */
    val viewModel: MyInformationViewModel by viewModels()

    /** Every saved item; only those of [selectedType] are shown. */
    val items = ArrayList<WalletItem>()
    var errorMessage: String? = null
    /**
     * Set in onCreateView. showProgress, showNothing and setUp use it, so none of them may run
     * before the view exists.
     */
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    /**
     * Defaults to the number kind when the arguments carry no Info tile. It is matched against
     * each item's type string in updateEmptyState.
     */
    private var selectedType: String = DataType.NUMBER.type
    private lateinit var titleView: TextView
    private lateinit var emptyView: TextView
    private lateinit var addView: TextView
    /**
     * One adapter for the fragment's whole life. A recreated view reuses it, and each submit
     * replaces all of its rows.
     */
    private val rowsAdapter = RowsAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = inflater.context
        // 16 dp converted to pixels and truncated. At a density of 2.75 that is 44 pixels.
        val pad = (16 * ctx.resources.displayMetrics.density).toInt()
        titleView = TextView(ctx).apply {
            textSize = 16f
            setPadding(pad, pad, pad, pad)
        }
        emptyView = TextView(ctx).apply {
            gravity = Gravity.CENTER
            setPadding(pad, pad, pad, pad)
            text = getString(R.string.empty)
            visibility = View.GONE
        }
        // Numbers get a row that opens the add-number screen.
        addView = TextView(ctx).apply {
            setPadding(pad, pad, pad, pad)
            text = getString(R.string.save_phone_number)
            visibility = View.GONE
            // Opens the add-number screen in save mode. onRowClick goes to the same screen in edit
            // mode.
            setOnClickListener { findNavController().navigate(R.id.addPhoneInfoFragment, bundleOf("type" to "save")) }
        }
        val list = RecyclerView(ctx).apply {
            layoutManager = LinearLayoutManager(ctx)
            adapter = rowsAdapter
        }
        swipeRefreshLayout = SwipeRefreshLayout(ctx).apply { addView(list) }
        return LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.parseColor("#F6F6F6"))
            addView(titleView)
            addView(this@InformationListDetailsFragment.addView)
            addView(emptyView)
            // A height of 0 with weight 1 makes the list fill whatever height the title, add and
            // empty rows leave free.
            addView(swipeRefreshLayout, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    override fun setUp(view: View) {
        // Only an Info tile sets the kind and title. Any other tile, or a missing argument, keeps
        // the number kind and leaves the title blank.
        val tile = arguments?.getParcelable<InformationItem>("item") as? InformationItem.Info
        tile?.let {
            selectedType = it.model.doesType
            titleView.text = it.model.doesTitle
        }
        // Must come after selectedType is set, so the add row appears only for numbers.
        addView.visibility = if (selectedType == DataType.NUMBER.type) View.VISIBLE else View.GONE
        // Hands this fragment to the view model as its navigator. showNothing and showProgress
        // below are its overrides.
        viewModel.attachNavigator(this)

        // This block is tied to the fragment's lifecycle, not the view's, unlike the collectors
        // below. It runs once per setUp and ends with a single refresh request.
        lifecycleScope.launchWhenResumed {
            // The grid's last snapshot shows at once; the reload below replaces it.
            RefreshInfoCoroutine(arguments?.getSerializable("data") as? InformationData)
            updateEmptyState()
            // The reload request goes through the errors channel, and send suspends until the
            // channel takes it.
            viewModel.errors.send(CardAction.Refresh)
        }
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // collectLatest cancels an unfinished handler when a newer list arrives, so only the
            // latest list is applied in full.
            viewModel.information.collectLatest {
                RefreshInfoCoroutine(it)
                HideLoadingCoroutine()
                updateEmptyState()
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.debitCards.collectLatest {
                // Card lists are skipped unless cards are the kind on screen. Otherwise the old
                // card rows are dropped before the new list is handed on.
                if (selectedType == DataType.CARD.type) {
                    refreshDebitCards()
                    DebitCardsCoroutine(it)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.isLoading.collectLatest { RefreshResultCoroutine(it) }
        }
        swipeRefreshLayout.setOnRefreshListener {
            // Each pull sends another refresh request. The spinner is not cleared here.
            lifecycleScope.launchWhenResumed { viewModel.errors.send(CardAction.Refresh) }
        }
    }

    /** Drops the card rows; the next card list adds them again. */
    fun refreshDebitCards() {
        items.removeAll { it is WalletItem.CardItem }
        updateEmptyState()
    }

    /** Shows the rows of the chosen kind, or the empty text when there are none. */
    fun updateEmptyState() {
        // Example: with two cards and three numbers in items and selectedType set to the card
        // type, two rows are shown and the empty text is hidden.
        val rows = items.filter { it.type == selectedType }
        rowsAdapter.submit(rows)
        emptyView.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun showNothing() {
        swipeRefreshLayout.isRefreshing = false
    }

    override fun showProgress() {
        swipeRefreshLayout.isRefreshing = true
    }

    /**
     * Each kind shows its own text fields joined by new lines, and missing values give an empty
     * string. A card with no owner name shows only its number.
     */
    private fun rowText(item: WalletItem): String = when (item) {
        is WalletItem.CardItem -> listOf(item.cardData.ownerName, item.cardData.cardNumber)
            .filter { !it.isNullOrEmpty() }.joinToString("\n")
        is WalletItem.NumberItem -> item.numberData.info?.values?.joinToString("\n").orEmpty()
        is WalletItem.AddressItem -> item.addressData.address.orEmpty()
        is WalletItem.BillItem -> item.billData.id.orEmpty()
        is WalletItem.SavedBillItem -> item.savedBill.id.orEmpty()
        is WalletItem.CarItem -> item.carData.info?.values?.joinToString("\n").orEmpty()
        is WalletItem.PassengerItem -> item.passengerData.info
            ?.let { "${it.firstName} ${it.lastName}".trim() }.orEmpty()
    }

    /**
     * Only address, passenger and number rows react to a tap. Card, bill, saved-bill and car rows
     * fall into the empty branch.
     */
    private fun onRowClick(item: WalletItem) {
        when (item) {
            is WalletItem.AddressItem -> AddressNavigation(item).invoke()
            is WalletItem.PassengerItem -> PassengerInfoNavigation(item).invoke()
            // A number opens its edit screen, with its delete action.
            is WalletItem.NumberItem -> findNavController().navigate(R.id.addPhoneInfoFragment, bundleOf("type" to "edit",
                "id" to item.numberData.id, "phoneNumber" to item.numberData.info?.get("phoneNumber"), "owner" to item.numberData.info?.get("owner")))
            else -> {}
        }
    }

    private inner class RowsAdapter : RecyclerView.Adapter<RowsAdapter.RowHolder>() {
        private val rows = ArrayList<WalletItem>()

        /**
         * There is no diffing: every submit replaces all rows and redraws the whole list.
         */
        fun submit(newRows: List<WalletItem>) {
            rows.clear()
            rows.addAll(newRows)
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = rows.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
            // Rows get 16 dp side padding, half that above and below, and a quarter as a bottom
            // margin. At density 3 that is 48, 24 and 12 pixels. The margin lets the grey
            // background show between rows.
            val pad = (16 * parent.resources.displayMetrics.density).toInt()
            return RowHolder(TextView(parent.context).apply {
                setPadding(pad, pad / 2, pad, pad / 2)
                setBackgroundColor(Color.WHITE)
                layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                ).apply { bottomMargin = pad / 4 }
            })
        }

        override fun onBindViewHolder(holder: RowHolder, position: Int) {
            val item = rows[position]
            holder.text.text = rowText(item)
            // The listener is set again on every bind, so a recycled view always acts on the item
            // now at its position.
            holder.text.setOnClickListener { onRowClick(item) }
        }

        inner class RowHolder(val text: TextView) : RecyclerView.ViewHolder(text)
    }
}
