/*
 * Shows the user's saved bills as a list that can be filtered by bill type, with pull-to-refresh
 * and a button for adding a new bill. onCreateView builds the view tree in code and assigns the
 * lateinit views. setUp then wires them: it adds the type chips, builds the adapter with its click
 * and edit handlers, and collects userBills from the shared view model. Each emitted list is
 * wrapped into allBills, and the tag kept in selectedChipTag picks the slice that reaches the
 * adapter, so new data and chip changes use the same filter rules. Refreshes are requested on
 * first creation, on every resume and on swipe, and the spinner stops when a non-null list
 * arrives.
 */
package ir.mimelin.android.ui.vitrin.bill.myBills

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import billlist.BillAdapter
import billlist.BillListItem
import app.util.layout.BillType
import billsuggestion.BillSuggestions
import buttons.createMaterialButton
import app.cart.ChipItemView
import app.cart.createCustomCartChip
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import dagger.hilt.android.AndroidEntryPoint
import inquiry.InquiryViewModel as BillsViewModel
import inquiry.InquiryEvent
import ir.mimelin.android.ui.vitrin.bill.add_bill.view.AddBillActivity
import ir.mimelin.android.ui.vitrin.bill.inquiry.phone.BillPhoneActivity
import ir.mimelin.android.ui.vitrin.bill.inquiry.utility.BillUtilityActivity
import ir.mimelin.android.ui.vitrin.bill.viewModel.BatchPaymentViewModel
import kotlinx.coroutines.flow.collectLatest
import ui.base.viewmodel.Navigator2
import org.jetbrains.anko.horizontalScrollView
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.constraintlayout.above
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.matchConstraint
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.horizontalMargin
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.recyclerview.recyclerView
import app.analytics.regularTypeface
import utils.centerChildren
import app.analytics.setVisible
import app.analytics.getString
import app.analytics.toArrayList
import wallet.WalletItem

/**
 * Acts as the view model's Navigator2, so the view model can drive the refresh spinner through
 * onRequestStarted and onRetry.
 */
@AndroidEntryPoint
class MyBillsFragment : Hilt_MyBillsFragment(), Navigator2 {

    /**
     * Scoped to the hosting activity through activityViewModels, so other fragments of that
     * activity share the same bills state and event channel.
     */
    private val viewModel: BillsViewModel by activityViewModels<BatchPaymentViewModel>()
    lateinit var mAdapter: BillAdapter
    private lateinit var rv: RecyclerView
    private lateinit var chipGroup: ChipGroup
    private lateinit var btnNewBill: MaterialButton
    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var emptyView: LinearLayout
    private lateinit var tvEmptyView: TextView

    /**
     * Full, unfiltered list rebuilt on every userBills emission; every chip filter is computed
     * from it, never from what the adapter currently shows.
     */
    private val allBills = ArrayList<BillListItem>()
    private val rawBills = ArrayList<BillSuggestions.BillData>()
    /**
     * Stays null until the user checks a chip, because the chip listener is registered only after
     * the default chip is checked.
     */
    private var selectedChipTag: String? = null // To track selected chip
    /**
     * Reads chipGroup, rv, swipeRefresh and btnNewBill, so it must run after onCreateView has
     * assigned them, or the lateinit access throws.
     */
    override fun setUp(view: View) {

        // Reset data structures to a clean state
        allBills.clear()
        rawBills.clear()

        // Registered before any refresh is requested, so the view model can already call back into
        // onRequestStarted and onRetry.
        viewModel.attachNavigator(this)

        chipGroup.apply {
            // "All" chip selected by default
            addView(requireContext().createCustomCartChip().apply {
                setChipTag("all")
                setTitle(chipGroup.getString(2131951717), 0)
                // Checked while no change listener is attached yet, so this does not reach
                // onChipSelected and selectedChipTag stays null.
                setChecked()
            }.root, ChipGroup.LayoutParams(
                ChipGroup.LayoutParams.WRAP_CONTENT,
                ChipGroup.LayoutParams.WRAP_CONTENT
            ))

            // Water
            addView(requireContext().createCustomCartChip().apply {
                // Each tag is the BillType value that typeOf returns for matching items, which
                // lets the filters compare a tag with an item's type directly.
                setChipTag(BillType.WATER.value)
                setTitle(chipGroup.getString(2131953500), 0)
            }.root, ChipGroup.LayoutParams(
                ChipGroup.LayoutParams.WRAP_CONTENT,
                ChipGroup.LayoutParams.WRAP_CONTENT
            ))

            // Electricity
            addView(requireContext().createCustomCartChip().apply {
                setChipTag(BillType.ELECTRICITY.value)
                setTitle(chipGroup.getString(2131952184), 0)
            }.root, ChipGroup.LayoutParams(
                ChipGroup.LayoutParams.WRAP_CONTENT,
                ChipGroup.LayoutParams.WRAP_CONTENT
            ))

            // Gas
            addView(requireContext().createCustomCartChip().apply {
                setChipTag(BillType.GAS.value)
                setTitle(chipGroup.getString(2131952411), 0)
            }.root, ChipGroup.LayoutParams(
                ChipGroup.LayoutParams.WRAP_CONTENT,
                ChipGroup.LayoutParams.WRAP_CONTENT
            ))

            // Landline
            addView(requireContext().createCustomCartChip().apply {
                setChipTag(BillType.LANDLINE.value)
                setTitle(chipGroup.getString(2131952597), 0)
            }.root, ChipGroup.LayoutParams(
                ChipGroup.LayoutParams.WRAP_CONTENT,
                ChipGroup.LayoutParams.WRAP_CONTENT
            ))

            // Mobile
            addView(requireContext().createCustomCartChip().apply {
                setChipTag(BillType.MOBILE.value)
                setTitle(chipGroup.getString(2131952694), 0)
            }.root, ChipGroup.LayoutParams(
                ChipGroup.LayoutParams.WRAP_CONTENT,
                ChipGroup.LayoutParams.WRAP_CONTENT
            ))

        }

        // Initialize the adapter with listeners
        mAdapter = BillAdapter (
            listener = { item ->
                // Opens the inquiry screen that fits the clicked bill's type
                val billData = (item as? WalletItem.SavedBillItem)?.savedBill?.info
                val billUniqueId = billData?.billId
                val billPhone = billData?.phone
                val billType = billData?.type
                when (billType) {
                    // Only these seven type values open a screen. Any other type, or an item that
                    // is not a SavedBillItem, leaves the click with no effect. The "page" extra
                    // differs per type: water 2, electricity 1, the gas kinds 0, mobile 0 and
                    // landline 1.
                    BillType.WATER.value -> {
                        val intent = Intent(activity, BillUtilityActivity::class.java)
                        intent.putExtra("BILL_ID", billUniqueId)
                                .putExtra("BILL_TYPE", BillUtilityActivity.BillType.BILL_WATER.name)
                                .putExtra("page", 2)
                        startActivity(intent)
                    }

                    BillType.ELECTRICITY.value -> {
                        val intent = Intent(activity, BillUtilityActivity::class.java)
                        intent.putExtra("BILL_ID", billUniqueId)
                                .putExtra("BILL_TYPE", BillUtilityActivity.BillType.BILL_ELEC.name)
                                .putExtra("page", 1)
                        startActivity(intent)
                    }

                    // These gas kinds are looked up by subscription code rather than bill id, yet
                    // the code is still sent under the BILL_ID key.
                    BillType.GAS.value, BillType.GASSUBSCRIPTIONCODE.value -> {
                        val gasBillId = billData?.subscriptionCode
                        val intent = Intent(activity, BillUtilityActivity::class.java)
                        intent.putExtra("BILL_ID", gasBillId)
                                .putExtra(
                                    "BILL_TYPE",
                                    BillUtilityActivity.BillType.BILL_GAS_SUBSCRIPTION.name
                                )
                                .putExtra("page", 0)
                        startActivity(intent)
                    }

                    BillType.GASBILLID.value -> {
                        val intent = Intent(activity, BillUtilityActivity::class.java)
                        intent.putExtra("BILL_ID", billUniqueId)
                                .putExtra("BILL_TYPE", BillUtilityActivity.BillType.BILL_GAS_ID.name)
                                .putExtra("page", 0)
                        startActivity(intent)
                    }

                    BillType.MOBILE.value -> {
                        val intent = Intent(activity, BillPhoneActivity::class.java)
                        intent.putExtra("phone", billPhone)
                            .putExtra("page", 0)
                            .putExtra("section", "mobile")
                        startActivity(intent)

                    }
                    BillType.LANDLINE.value -> {
                        val intent = Intent(activity, BillPhoneActivity::class.java)
                        intent.putExtra("phone", billPhone)
                            .putExtra("page", 1)
                            .putExtra("section", "telephone")
                        startActivity(intent)

                    }

                }
            },
            editListener = { item ->
                // Handle item edit logic (navigate to edit screen)
                if (item is WalletItem.SavedBillItem) {
                    val billData = item.savedBill.info
                    val billType = billData?.type

                    // Picks the key the bill is identified by: the bill id for water, electricity
                    // and gas-by-bill-id, the subscription code for the other gas kinds, and the
                    // phone for mobile and landline. For example, a GASSUBSCRIPTIONCODE bill sends
                    // its subscriptionCode as billId. Any other type falls to the else branch.
                    val extractedBillId = when (billType) {
                        BillType.WATER.value -> billData?.billId
                        BillType.ELECTRICITY.value -> billData?.billId
                        BillType.GAS.value -> billData?.subscriptionCode
                        BillType.GASSUBSCRIPTIONCODE.value -> billData?.subscriptionCode
                        BillType.GASBILLID.value -> billData?.billId
                        BillType.MOBILE.value -> billData?.phone
                        BillType.LANDLINE.value -> billData?.phone
                        else -> ""
                    }

                    // The "edit" status together with the record's own id separates this from the
                    // new-bill button, which sends only status "save".
                    val intent = Intent(activity, AddBillActivity::class.java)
                    intent.putExtra("status", "edit")
                        .putExtra("type", billData?.type)
                        .putExtra("billId", extractedBillId)
                        .putExtra("billTitle", billData?.title)
                        .putExtra("id", item.savedBill.id)
                    startActivity(intent)
                }
            }
        )
        // Set before the collectors start, so the first emission always finds an adapter to submit
        // to.
        rv.adapter = mAdapter

        // Turns the spinner on before sending, so it shows until the collector below receives a
        // non-null list and calls onRetry.
        lifecycleScope.launchWhenCreated {
            onRequestStarted()
            // send suspends until the event channel accepts the event.
            viewModel.intentFlow.send(InquiryEvent.RefreshEvent)
        }

        // Observe the saved bills
        lifecycleScope.launchWhenResumed {
            // collectLatest cancels the handling of an older list if a newer one arrives. A null
            // emission is skipped, which leaves the spinner running.
            viewModel.userBills.collectLatest { billsList ->
                if (billsList != null) {
                        // Stops the spinner started by onRequestStarted once a list has arrived.
                        onRetry()
                        // Both lists are cleared before refilling, so each emission replaces the
                        // previous data instead of appending to it.
                        allBills.clear()
                        rawBills.clear()
                        rawBills.addAll(billsList)
                        // Map to UI list items
                        billsList.forEachIndexed { _, billData ->
                            allBills.add(BillListItem.Bill(WalletItem.SavedBillItem(billData)))
                        }

                        // Filter based on current chip tag if available
                        val currentTag = selectedChipTag
                        // Applies the current chip to the new data so a refresh keeps the user's
                        // filter. For example, with item types water, gasbillid and mobile and the
                        // gas chip selected, only the gasbillid item is submitted.
                        if (currentTag != null) {
                            if (currentTag == "all") {
                                // A copy is handed over, so the next emission's clear and add on
                                // allBills cannot change the list the adapter already holds.
                                mAdapter.submitList(ArrayList(allBills))
                                updateEmptyState(allBills.isEmpty(), selectedChipTag)
                            } else {
                                val filteredList = allBills.filter { item ->
                                    if (selectedChipTag != BillType.GAS.value) {
                                        // typeOf returns null for items without a saved bill type,
                                        // so such items never match a type chip and appear only
                                        // under "all".
                                        typeOf(item) == selectedChipTag
                                    } else {
                                        typeOf(item) in listOf(
                                            BillType.GASSUBSCRIPTIONCODE.value,
                                            BillType.GASBILLID.value,
                                            BillType.GAS.value
                                        )
                                    }
                                }.toArrayList()
                                mAdapter.submitList(filteredList)
                                updateEmptyState(filteredList.isEmpty(), selectedChipTag)
                            }
                        } else {
                            // No chip selected yet, show all
                            mAdapter.submitList(ArrayList(allBills))
                            updateEmptyState(allBills.isEmpty(), selectedChipTag)
                        }

                }
            }
        }

        setNewBillAction {
            val intent = Intent(activity, AddBillActivity::class.java)
            intent.putExtra("status", "save")
            startActivity(intent)
        }

        // The swipe gesture turns the spinner on by itself, so this path only has to request the
        // data.
        swipeRefresh.setOnRefreshListener(::onSwipeRefresh)

        // Registered last, so only chip changes made by the user after setup reach onChipSelected.
        chipGroup.setOnCheckedChangeListener { group, checkedId ->
            onChipSelected(group, checkedId)
        }
    }

    /**
     * Runs on every return to this screen, for example after AddBillActivity closes, so added or
     * edited bills get reloaded.
     */
    override fun onResume() {
        super.onResume()
        refreshBills()
    }

    fun refreshBills() {
        // Waits until the fragment is resumed, and the block is suspended again while the fragment
        // is not resumed.
        lifecycleScope.launchWhenResumed {
            viewModel.refreshBills()
        }
    }

    /**
     * The text is changed only when the list is empty; a non-empty call just swaps which view is
     * shown and leaves the old text in place.
     */
    fun updateEmptyState(isEmptyList: Boolean, chipTag : String?=null) {
        if (isEmptyList) {
            // Each type chip uses one format string with the type's own name as its argument. The
            // "all" tag, null and any other tag use the generic text.
            tvEmptyView.text = when (chipTag) {
                BillType.WATER.value -> getString(2131952193, getString(2131953500))
                BillType.ELECTRICITY.value -> getString(
                    2131952193,
                    getString(2131952184)
                )

                BillType.GAS.value -> getString(2131952193, getString(2131952411))
                BillType.MOBILE.value -> getString(2131952193, getString(2131952693))
                BillType.LANDLINE.value -> getString(2131952193, getString(2131952597))
                else -> getString(2131952192)
            }
        }
        // The list gets the negated flag and the empty view gets the flag itself, so the two are
        // toggled in opposite directions.
        rv.setVisible(!isEmptyList)
        emptyView.setVisible(isEmptyList)
    }

    /**
     * Called from the bills collector once data arrives, so it stops the spinner started by
     * onRequestStarted or by a swipe.
     */
    override fun onRetry() {
        swipeRefresh.isRefreshing = false
    }

    override fun onRequestStarted() {
        swipeRefresh.isRefreshing = true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): ConstraintLayout = requireContext().constraintLayout {
        // Forces right-to-left order on the whole screen, including the chip row and the button.
        layoutDirection = View.LAYOUT_DIRECTION_RTL

        rv = requireContext().recyclerView {
            layoutManager = LinearLayoutManager(null, RecyclerView.VERTICAL, false)
            // Only the top padding changes; with clipToPadding off, items scroll through the 4dp
            // gap instead of being cut at it.
            setPadding(paddingLeft, dip(4), paddingRight, paddingBottom)
            clipToPadding = false
        }

        swipeRefresh = SwipeRefreshLayout(requireContext()).apply {
            // Sets the colours the refresh spinner cycles through.
            setColorSchemeResources(2131099838, 2131099880, 2131099895)
        }

        // Shown instead of the list when there is no bill to show
        emptyView = requireContext().verticalLayout {
            centerChildren()
            addView(imageView {
                setImageResource(2131231482)
            }, LinearLayout.LayoutParams(wrapContent, wrapContent))
            addView(textView {
                tvEmptyView = this
                text = getString(2131952192)
                typeface = requireContext().regularTypeface()
                setTextColor(color(2131099796))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            }, LinearLayout.LayoutParams(wrapContent, wrapContent).apply {
                topMargin = dip(32)
            })
        }

        // Built here so setUp can attach its click action through setNewBillAction.
        btnNewBill = requireContext().createMaterialButton(
            2131951669,
            2131099880,
            icon = 2131231357,
            iconTint = 2131099870,
            iconGravity = 4,
            backgroundColor = 2131099881
        )

        // Single selection with selection required means exactly one chip stays checked once one
        // is checked, so the user cannot uncheck all filters. Single line keeps the chips in one
        // row that the surrounding scroll view lets scroll sideways.
        chipGroup = ChipGroup(requireContext()).apply {
            isSingleSelection = true
            isSingleLine = true
            isSelectionRequired = true
        }

        // Only creates the frame with swipeRefresh's context; it is attached to swipeRefresh
        // below, as the single child that swipeRefresh wraps.
        val content = swipeRefresh.frameLayout {
            addView(verticalLayout {
                // Horizontally scrollable row of filter chips above the list
                horizontalScrollView {
                    isHorizontalScrollBarEnabled = false
                    val horizontalPadding = dip(8)
                    setPadding(horizontalPadding, paddingTop, horizontalPadding, paddingBottom)
                    clipToPadding = false
                    addView(chipGroup, FrameLayout.LayoutParams(matchParent, wrapContent).apply {
                        gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
                        topMargin = dip(4)
                    })
                }
                // The chip row and the list are stacked vertically in one child of the frame.
                addView(rv, LinearLayout.LayoutParams(matchParent, wrapContent))
            }, FrameLayout.LayoutParams(matchParent, wrapContent).apply {
                gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
            })
            // Added after the list column, so it is drawn on top of it, centred in the frame.
            addView(emptyView, FrameLayout.LayoutParams(wrapContent, wrapContent).apply {
                gravity = Gravity.CENTER
            })
        }
        swipeRefresh.addView(content, FrameLayout.LayoutParams(matchParent, wrapContent).apply {
            gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
        })

        // The height is matchConstraint between the parent's top and a point 16dp above the
        // button, so the list area shrinks rather than covering the button.
        addView(swipeRefresh, lParams(matchParent, matchConstraint) {
            topOfParent()
            // Bottom margin to prevent overlap with the button
            above(btnNewBill, dip(16))
        })

        addView(btnNewBill, lParams(matchParent, wrapContent) {
            horizontalMargin = dip(32)
            // The button is pinned 20dp above the bottom, with 32dp margins on both sides.
            bottomOfParent(dip(20))
        })
    }

    /**
     * i is the id of the newly checked chip from the ChipGroup listener. A view that is not a
     * ChipItemView, or a chip with no tag, leaves the filter and selectedChipTag as they were.
     */
    private fun onChipSelected(group: ChipGroup, i: Int) {
        // Determine which chip is selected and filter the list
        val chip = group.findViewById<Chip?>(i)
        if (chip is ChipItemView) {
            // Determine which chip is selected via tag
            val selectedType = chip.getChipTag()
            // Save the selected type for empty state updates
            if (selectedType == null) return
            // Stored before filtering, so later userBills emissions apply the same filter in the
            // collector.
            selectedChipTag = selectedType
            if (selectedType == "all") {
                mAdapter.submitList(ArrayList(allBills))
                // No tag is passed here, so an empty "all" view shows the generic empty text.
                updateEmptyState(allBills.isEmpty())
                return
            } else if (selectedType == BillType.WATER.value) {
                val filteredList = allBills.filter {
                    typeOf(it) == BillType.WATER.value
                }.toArrayList()
                mAdapter.submitList(filteredList)
                updateEmptyState(filteredList.isEmpty(), selectedChipTag)
            } else if (selectedType == BillType.ELECTRICITY.value) {
                val filteredList = allBills.filter {
                    typeOf(it) == BillType.ELECTRICITY.value
                }.toArrayList()
                mAdapter.submitList(filteredList)
                updateEmptyState(filteredList.isEmpty(), selectedChipTag)
            } else if (selectedType == BillType.GAS.value) {
                val filteredList = allBills.filter {
                    typeOf(it) in listOf(BillType.GASSUBSCRIPTIONCODE.value, BillType.GASBILLID.value, BillType.GAS.value)
                }.toArrayList()
                mAdapter.submitList(filteredList)
                updateEmptyState(filteredList.isEmpty(), selectedChipTag)
            } else if (selectedType == BillType.LANDLINE.value) {
                val filteredList = allBills.filter {
                    typeOf(it) == BillType.LANDLINE.value
                }.toArrayList()
                mAdapter.submitList(filteredList)
                updateEmptyState(filteredList.isEmpty(), selectedChipTag)
            } else if (selectedType == BillType.MOBILE.value) {
                val filteredList = allBills.filter {
                    typeOf(it) == BillType.MOBILE.value
                }.toArrayList()
                mAdapter.submitList(filteredList)
                updateEmptyState(filteredList.isEmpty(), selectedChipTag)
            }

        }
    }

    /**
     * Returns null when the item is not a Bill, its wallet item is not a SavedBillItem, or the
     * saved bill has no info.
     */
    private fun typeOf(item: BillListItem): String? {
        val wallet = (item as? BillListItem.Bill)?.walletItem ?: return null
        val saved = (wallet as? WalletItem.SavedBillItem)?.savedBill ?: return null
        return saved.info?.type
    }

    private fun onSwipeRefresh() {
        refreshBills()
    }


    private fun invokeListener(listener: () -> Unit, view: View) {
        listener()
    }

    /**
     * Needs btnNewBill to exist, so it can only be called after onCreateView. A later call
     * replaces the earlier click listener.
     */
    fun setNewBillAction(listener: () -> Unit) {
        btnNewBill.setOnClickListener { view ->
            invokeListener(listener, view)
        }
    }

}
