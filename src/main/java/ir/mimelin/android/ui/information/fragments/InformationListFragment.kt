/*
 * Builds, in code, a screen with a banner image above a two-column grid whose rows each show a
 * count of one kind of the user's saved data, wrapped in pull-to-refresh. onCreateView must run
 * first, since it assigns the lateinit view fields that onViewCreated reads. onViewCreated then
 * wires the adapter, asks the view model to refresh and starts collectors on its flows. The
 * information and debit-card collectors share the items list and cardRow: each rebuilds its own
 * rows, sorts by doesInit and pushes the whole list to the adapter. A separate banner path reads
 * paymentResult, sends OpenMarkup on click and shows the markup that pendingItems returns in a
 * bottom sheet.
 */
package ir.mimelin.android.ui.information.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.transition.TransitionManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import adapter.InformationAdapter
import adapter.InformationItem
import adapter.InformationItemModel
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.data.model.api.element.Element
import ir.mimelin.android.data.model.api.information.InformationData
import ir.mimelin.android.helper.RtlGridLayoutManager
import ir.mimelin.android.ui.information.InformationActivity
import ir.mimelin.android.ui.information.viewModel.MyInformationViewModel
import ir.mimelin.android.ui.useful.MarkupBottomSheet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext
import model.InformationTypes.DataType
import ui.base.viewmodel.Navigator2 as BaseView
import navigation.InformationListFragmentDirections
import splitties.dimensions.dip
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.core.add
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.horizontalMargin
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.core.wrapInScrollView
import splitties.views.dsl.recyclerview.recyclerView
import app.binding.ToolbarView as ToolbarUi
import toolbar.createToolbar
import app.analytics.Logger
import app.analytics.hide
import utils.load
import app.analytics.show
import utils.toJson
import app.payment.CardAction
import app.payment.DebitCardActions

/**
 * Passes itself to the view model through attachNavigator, and its onRetry and onRequestStarted
 * overrides drive the refresh spinner.
 */
@AndroidEntryPoint
class InformationListFragment : Hilt_InformationListFragment(), BaseView {

    /**
     * These view fields are assigned only in onCreateView; touching any of them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mToolbar: ToolbarUi
    private lateinit var banner: ImageView
    private lateinit var rv: RecyclerView
    private lateinit var mAdapter: InformationAdapter
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    /**
     * Rows shown in the grid. The information collector fills them; the card collector adds its
     * row. Both sort and publish them.
     */
    private var items = ArrayList<InformationItem>()
    /**
     * The last card row added, or null until the first non-null card list arrives. The information
     * collector re-adds it after clearing items, and the card collector removes it before adding
     * its replacement.
     */
    private var cardRow: InformationItem? = null
    /**
     * Owner and IBAN pairs from the latest card list, cleared and refilled on each emission and
     * passed as an array to the detail screen.
     */
    private var bankCards = ArrayList<BankCardInfoModel>()
    /**
     * Created as MyInformationViewModel but typed as DebitCardActions, so only that interface's
     * members are reachable here.
     */
    private val viewModel: DebitCardActions by viewModels<MyInformationViewModel>()
    /**
     * The last non-null information emission, handed to the detail screen; a row click before the
     * first emission navigates with null.
     */
    private var data: InformationData? = null
    private lateinit var bannerLayout: ConstraintLayout
    /**
     * Job handles are kept so that a later onViewCreated can cancel the previous collectors before
     * it starts new ones.
     */
    private var infoJob: Job? = null
    private var cardJob: Job? = null

    /**
     * Empties the grid at once, then sends Refresh when resumed. The rows return only when the
     * flows emit again, and cardRow is kept so the next information emission can restore the card
     * row.
     */
    private fun refreshData() {
        items.clear()
        mAdapter.updateItems(items)
        lifecycleScope.launchWhenResumed {
            viewModel.errors.send(CardAction.Refresh)
        }
    }

    override fun onViewCreated(view: View) {
        // First banner element; read again when its markup arrives or it is clicked
        var bannerElement: Element? = null
        items.clear()
        // The adapter passes the clicked row's value as it. The navigation also carries the
        // current data and a snapshot copy of bankCards.
        mAdapter = InformationAdapter(onItemClick = {
            findNavController().navigate(
                InformationListFragmentDirections.actionInformationListFragmentToInformationFragment(
                    it,
                    data,
                    bankCards.toTypedArray()
                )
            )
        })
        rv.adapter = mAdapter
        viewModel.attachNavigator(this)
        infoJob?.cancel()
        cardJob?.cancel()

        // Close is sent from its own coroutine, separate from the Refresh request below.
        lifecycleScope.launchWhenCreated {
            viewModel.errors.send(CardAction.Close)
        }
        lifecycleScope.launchWhenCreated {
            // The collectors are launched only after this send returns, from inside the same
            // coroutine.
            viewModel.errors.send(CardAction.Refresh)
            infoJob = lifecycleScope.launchWhenResumed {
                // collectLatest cancels unfinished work for an older emission when a newer one
                // arrives. A null emission is skipped and leaves the grid as it was.
                viewModel.information.collectLatest { data ->
                    data?.let {
                        // Data has arrived, so the spinner started by a refresh or markup request
                        // is stopped.
                        onRetry()
                        // Rows are rebuilt from scratch on each emission, keeping the last card
                        // row, and published to the adapter.
                        items.clear()
                        this@InformationListFragment.data = data
                        // Each block adds one row whose value is the list's size, or "0" when the
                        // list is null; three saved cars, for example, give "3". doesInit fixes
                        // the order: 0 numbers, 1 card, 2 bills, 3 cars, 4 passengers, 5
                        // addresses.
                        data.numbers.apply {
                            items.add(
                                InformationItem.Info(
                                    InformationItemModel(
                                        doesBoolean = false,
                                        doesInit = 0,
                                        doesType = DataType.NUMBER.type,
                                        doesTitle = getString(ir.mimelin.android.R.string.str_shaba),
                                        doesValue = this?.size?.toString() ?: "0",
                                        doesIcon = ir.mimelin.android.R.drawable.ic_info_number
                                    )
                                )
                            )
                        }
                        data.bills.apply {
                            items.add(
                                InformationItem.Info(
                                    InformationItemModel(
                                        doesBoolean = false,
                                        doesInit = 2,
                                        doesType = DataType.BILL.type,
                                        doesTitle = getString(ir.mimelin.android.R.string.str_bills),
                                        doesValue = this?.size?.toString() ?: "0",
                                        doesIcon = ir.mimelin.android.R.drawable.ic_shaba
                                    )
                                )
                            )
                        }
                        data.cars.apply {
                            items.add(
                                InformationItem.Info(
                                    InformationItemModel(
                                        doesBoolean = false,
                                        doesInit = 3,
                                        doesType = DataType.CAR.type,
                                        doesTitle = getString(ir.mimelin.android.R.string.str_plaque_list),
                                        doesValue = this?.size?.toString() ?: "0",
                                        doesIcon = ir.mimelin.android.R.drawable.ic_plaque
                                    )
                                )
                            )
                        }
                        data.passengers.apply {
                            items.add(
                                InformationItem.Info(
                                    InformationItemModel(
                                        doesBoolean = false,
                                        doesInit = 4,
                                        doesType = DataType.PASSENGER.type,
                                        doesTitle = getString(ir.mimelin.android.R.string.route_info),
                                        doesValue = this?.size?.toString() ?: "0",
                                        doesIcon = ir.mimelin.android.R.drawable.ic_passenger
                                    )
                                )
                            )
                        }
                        data.addresses.apply {
                            items.add(
                                InformationItem.Info(
                                    InformationItemModel(
                                        doesBoolean = false,
                                        doesInit = 5,
                                        doesType = DataType.ADDRESS.type,
                                        doesTitle = getString(ir.mimelin.android.R.string.str_addresses),
                                        doesValue = this?.size?.toString() ?: "0",
                                        doesIcon = ir.mimelin.android.R.drawable.ic_address
                                    )
                                )
                            )
                        }
                        // Without this line, an information emission after the cards had loaded
                        // would drop the card row from the grid.
                        cardRow?.let { items.add(it) }
                        // The sort key is nullable and rows that are not Info get null, which
                        // sorts first. The sort is stable, so the card row re-added last with
                        // doesInit 1 moves to the second position.
                        items.sortBy {
                            ((it as? InformationItem.Info)?.model?.doesInit)
                        }
                        mAdapter.updateItems(items)
                    }
                }
            }
            cardJob = lifecycleScope.launchWhenResumed {
                viewModel.debitCards.collectLatest {
                    // On a null card list, bankCards and the card row stay as they were and the
                    // current rows are republished.
                    it?.let { li ->
                        Logger.log("cardJob ===> ${li.toJson()}")
                        // Clearing first keeps each emission from appending to the previous list.
                        bankCards.clear()
                        for (bank in li) {
                            bankCards.add(
                                BankCardInfoModel(
                                    owner = bank.ownerName,
                                    iban = bank.iban
                                )
                            )
                        }
                        // The card row is added after the info rows, replacing any earlier card
                        // row, and the rows are pushed to the adapter.
                        cardRow?.let { old -> items.remove(old) }
                        // The new row is stored in cardRow as it is added; two cards, for example,
                        // give the value "2".
                        items.add(
                            InformationItem.Info(
                                InformationItemModel(
                                    doesBoolean = false,
                                    doesInit = 1,
                                    doesType = DataType.CARD.type,
                                    doesTitle = getString(ir.mimelin.android.R.string.card_bank),
                                    doesValue = bankCards.size.toString(),
                                    doesIcon = ir.mimelin.android.R.drawable.ic_bank_card,
                                )
                            ).also { row -> cardRow = row }
                        )
                        // Same ordering as the information collector, so the card row lands
                        // between numbers and bills whichever collector ran last.
                        items.sortBy {
                            ((it as? InformationItem.Info)?.model?.doesInit)
                        }
                        mAdapter.updateItems(items)
                    } ?: run {
                        mAdapter.updateItems(items)
                    }
                }
            }
        }

        // This and the next collector run in the view's lifecycle scope, while the ones above use
        // the fragment's own scope.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.paymentResult.collectLatest { el ->
                val elements = el?.elements
                // Only the first element is used. With no element or no image URL, the banner is
                // not shown and clicks do nothing new, but bannerElement is still updated.
                bannerElement = if (!elements.isNullOrEmpty()) elements.first() else null
                bannerElement?.image?.url?.let { url ->
                    TransitionManager.beginDelayedTransition(bannerLayout)
                    banner.show()
                    banner.load(url)
                    // The listener reads bannerElement at click time, so a later emission changes
                    // which markup opens. A null or empty markupId sends nothing.
                    banner.setOnClickListener {
                        lifecycleScope.launchWhenCreated {
                            bannerElement?.markupId?.let { key ->
                                if (key.isNotEmpty()) {
                                    // The spinner stays on until the pendingItems collector calls
                                    // onRetry.
                                    onRequestStarted()
                                    viewModel.errors.send(CardAction.OpenMarkup(key))
                                }
                            }
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // Each emission pairs a markup key with its markups and stops the spinner. The sheet
            // opens only when the markups are non-empty and the key matches the current banner, so
            // a reply for an older banner is ignored. Closing the sheet either way clears the
            // flow.
            viewModel.pendingItems.collectLatest { markup ->
                onRetry()
                if (markup.second.isNotEmpty() && markup.first == bannerElement?.markupId) MarkupBottomSheet(requireContext())
                    .setTitle(bannerElement?.title ?: "")
                    .setButtonText(
                        bannerElement?.buttonText ?: getString(ir.mimelin.android.R.string.ok)
                    )
                    .setOnButtonClick { viewModel.clearMarkupFlow() }
                    .setOnDismiss { viewModel.clearMarkupFlow() }
                    .setMarkups(markup.second)
                    .show()
            }
        }

        // A swipe clears the grid and requests fresh data through refreshData.
        swipeRefreshLayout.setOnRefreshListener(::refreshData)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = requireContext().verticalLayout {
        // Builds the hierarchy: toolbar, then a swipe-refresh layout holding a scroll view with
        // the banner's constraint layout above the grid.
        removeAllViews()
        setBackgroundColor(Color.parseColor("#F6F6F6"))
        // Back on the toolbar finishes the host activity; the cast throws ClassCastException if
        // the host is not InformationActivity.
        mToolbar = requireContext().createToolbar(
            titleString = ir.mimelin.android.R.string.your_information,
            onClick = {
                (requireActivity() as InformationActivity).finish()
            }
        )
        add(mToolbar.root, lParams(matchParent, wrapContent))
        addView(SwipeRefreshLayout(requireContext()).apply {
            swipeRefreshLayout = this
            setColorSchemeResources(
                ir.mimelin.android.R.color.colorAccent,
                ir.mimelin.android.R.color.orangeColor,
                ir.mimelin.android.R.color.red1
            )
            addView(frameLayout {
                add(verticalLayout {
                    // The banner and grid are created unattached here and added below: the banner
                    // inside bannerLayout so its appearance can be animated, and the grid under
                    // it.
                    banner = imageView {
                        hide()
                    }
                    rv = requireContext().recyclerView {
                        // Two columns, so the six rows form three pairs.
                        layoutManager = RtlGridLayoutManager(context, 2)
                    }
                    add(constraintLayout {
                        bannerLayout = this
                        add(banner, lParams(matchParent, wrapContent) {
                            topOfParent()
                            startOfParent()
                            endOfParent()
                        })
                    }, lParams(matchParent, wrapContent) {
                        topMargin = dip(16)
                        horizontalMargin = dip(16)
                    })
                    add(rv, lParams(matchParent, matchParent) {
                        horizontalMargin = dip(6)
                        topMargin = dip(16)
                    })
                }.wrapInScrollView {
                    isVerticalScrollBarEnabled = false
                }, lParams(matchParent, wrapContent))
            }, FrameLayout.LayoutParams(matchParent, wrapContent, FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY))
        }, LinearLayout.LayoutParams(matchParent, wrapContent))
    }

    /**
     * Waits until the fragment is resumed before stopping the spinner, so a call made while paused
     * takes effect only on resume.
     */
    override fun onRetry() {
        lifecycleScope.launchWhenResumed {
            withContext(Dispatchers.Main) {
                swipeRefreshLayout.isRefreshing = false
            }
        }
    }

    /**
     * Sets the spinner directly, without a coroutine, so it must be called on the main thread.
     */
    override fun onRequestStarted() {
        swipeRefreshLayout.isRefreshing = true
    }
}
