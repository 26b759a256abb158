/*
 * Shows a paged list of shop items for the tag, product type and component type passed in the
 * navigation arguments. It adds filter chips built from categories, an optional sort sheet, and
 * empty and loading overlays. Changes to the chip filter, and picks in the sort sheet, send
 * GetProductsByTag intents to the activity-scoped ShopViewModel. The paged results from
 * tagProducts go into the adapter. The adapter's load states then drive chip selection, the empty
 * view and the loading view. Item clicks send SetProduct or SetStore first and only then navigate.
 */
package ir.mimelin.android.ui.shop.fragments.moreIShopItems

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import wishlist.ProductType
import dagger.hilt.android.AndroidEntryPoint
import app.binding.EmptyStateView as EmptyStateUi
import app.binding.createEmptyStateViewFor
import filterchips.HorizontalFilterChipGroupUi
import filterchips.horizontalFilterChipGroupUi
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.IdType
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import ir.mimelin.android.ui.base.view.BaseFragment
import ir.mimelin.android.ui.shop.self.ShopActivity
import ir.mimelin.android.ui.shop.self.ShopViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import loadingui.LoadingUi
import loadingui.loadingUi
import moreitems.MoreShopItemsFragmentArgs
import moreitems.MoreShopItemsFragmentDirections
import moreitems.ShopItemAction
import ui.base.viewmodel.Navigator2 as MvpView
import shopadapter.ShopItemsAdapter
import shop.ShopIntent
import sorting.SortBottomSheet
import sorting.SortItem
import sorting.createSortBottomSheet
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.core.add
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.recyclerview.recyclerView
import viewstyle.setBackgroundColorRes
import app.analytics.LoadStateAdapterFactory as LoadStateFooterAdapter
import app.analytics.EventTracker
import utils.colorOf
import app.analytics.FontUtils
import app.analytics.hide
import app.analytics.show
import app.analytics.setVisible

@AndroidEntryPoint
class MoreShopItemsFragment : Hilt_MoreShopItemsFragment(), MvpView {

    /**
     * The arguments decide the grid or list layout, the paddings, whether the chips and sort bar
     * appear, and the fields of every product request.
     */
    private val mArgs by navArgs<MoreShopItemsFragmentArgs>()

    /**
     * The ViewModel is scoped to the hosting activity, so intents sent here before navigating go
     * to the same instance that other fragments of that activity get.
     */
    private val viewModel: ShopViewModel by activityViewModels<ShopViewModel>()

    /**
     * The value of the selected filter chip; empty for none.
     */
    private val filter = MutableStateFlow("")

    /**
     * This lateinit view and the ones below are assigned while onCreateView builds the tree,
     * except sortBottomSheet, which setUp creates; reading one earlier throws.
     */
    private lateinit var recyclerView: RecyclerView

    /**
     * Stays null until the user picks an entry in the sort sheet, so the filter collector sends an
     * empty sort key until then.
     */
    private var sortKey: String? = null

    private lateinit var loading: LoadingUi
    private lateinit var horizontalFilterChipGroupUi: HorizontalFilterChipGroupUi
    private lateinit var tvSort: TextView
    private lateinit var flSort: FrameLayout
    private lateinit var emptyStateUi: EmptyStateUi
    private lateinit var sortBottomSheet: SortBottomSheet

    /**
     * Each click first sends the matching intent to the shared ViewModel and then navigates. Both
     * run in a launchWhenCreated block, which suspends while the fragment is below CREATED.
     */
    private val mAdapter = ShopItemsAdapter {
        if (it == ShopItemAction.None) return@ShopItemsAdapter
        when (it) {
            is ShopItemAction.ProductClick -> lifecycleScope.launchWhenCreated {
                viewModel.intents().send(
                    ShopIntent.SetProduct(it.product)
                )
                val navController = findNavController()
                navController.navigate(
                    MoreShopItemsFragmentDirections.actionMoreShopItemsFragmentToProductFragment(
                        false, it.product
                    )
                )
            }

            is ShopItemAction.ShopClick -> lifecycleScope.launchWhenCreated {
                viewModel.intents().send(
                    ShopIntent.SetStore(it.shop)
                )
                val navController = findNavController()
                // The product type comes from the activity intent's "productType" extra and falls
                // back to "shop" when that extra is missing or not a ProductType. A null shopId is
                // sent as "".
                navController.navigate(
                    MoreShopItemsFragmentDirections.actionMoreShopItemsFragmentToShopFragment(
                        (requireActivity().intent.getSerializableExtra(
                            "productType"
                        ) as? ProductType)?.type ?: "shop",
                        it.shop.shopId.orEmpty(),
                        false
                    )
                )
            }

            is ShopItemAction.ShopCardClick -> lifecycleScope.launchWhenCreated {
                viewModel.intents().send(
                    ShopIntent.SetStore(it.shop)
                )
                val navController = findNavController()
                // Same path as ShopClick: set the store, then open the shop screen with the same
                // product-type fallback.
                navController.navigate(
                    MoreShopItemsFragmentDirections.actionMoreShopItemsFragmentToShopFragment(
                        (requireActivity().intent.getSerializableExtra(
                            "productType"
                        ) as? ProductType)?.type ?: "shop",
                        it.shop.shopId.orEmpty(),
                        false
                    )
                )
            }

            else -> Unit
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): FrameLayout {
        // Children stack in the order they are added: the loading view, the list, the empty state,
        // and then the header column with the chips and sort bar drawn over the list's top
        // padding.
        return requireContext().frameLayout {
            setBackgroundColorRes(R.color.background)

            add(loadingUi(context, true).also { loadingView ->
                loading = loadingView
                viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                    // Acts only once a refresh has settled. Example: a refresh ends with 0 items
                    // and endOfPaginationReached true, so the empty view shows and the loading
                    // view hides. With 0 items and more pages possible, only the loading view
                    // shows.
                    mAdapter.loadStateFlow.collectLatest { states ->
                        if (states.refresh is LoadState.NotLoading) {
                            // Any exception while syncing the chips or the empty view is
                            // swallowed, for instance when a lateinit view is not yet assigned;
                            // the loading-view update below still runs.
                            try {
                                // Clears every selection in the shared category list, then marks
                                // the first category whose value equals the current filter.
                                viewModel.categories().value.filter { it.isSelected }.forEach { it.isSelected = false }
                                viewModel.categories().value.firstOrNull { it.value == filter.value }
                                    ?.isSelected = true
                                horizontalFilterChipGroupUi.refresh()
                                emptyStateUi.root.setVisible(
                                    mAdapter.itemCount == 0 && states.append.endOfPaginationReached
                                )
                            } catch (e: Exception) {

                            }
                            loadingView.root.setVisible(
                                mAdapter.itemCount == 0 && !states.append.endOfPaginationReached
                            )
                        }
                    }
                }
            }.root, lParams(matchParent, matchParent))

            recyclerView = add(recyclerView(R.id.recyclerview_recycler_view) {
                val dm = context.resources.displayMetrics

                // A brand listing inside the "shop" component uses a 3-column grid; every other
                // case uses a single vertical column.
                if (mArgs.productType == ProductType.BRAND.type && mArgs.componentType == "shop") {
                    layoutManager = GridLayoutManager(null, 3, RecyclerView.VERTICAL, false)
                } else {
                    layoutManager = LinearLayoutManager(null, RecyclerView.VERTICAL, false)
                }
                // The grid alone gets 11dp of side padding, which is converted to pixels by
                // density; for example, density 2.0 gives 22px.
                if (mArgs.productType == ProductType.BRAND.type && mArgs.componentType == "shop") {
                    (11 * dm.density).toInt().run {
                        setPadding(
                            this, paddingTop, this, paddingBottom
                        )
                    }
                }
                // With clipToPadding off, rows scroll up under the header overlay. Top padding
                // starts at 86dp for the chips plus sort bar, and bottom padding at 16dp. The
                // branch below then replaces the top padding with 16dp when the chips are hidden,
                // or 52dp for "shop".
                clipToPadding = false
                (86 * dm.density).toInt().run { setPadding(paddingLeft, this, paddingRight, paddingBottom) }
                (16 * dm.density).toInt().run { setPadding(paddingLeft, paddingTop, paddingRight, this) }
                if (mArgs.productType == ProductType.SHOP.type && mArgs.componentType == "relatedProducts") {
                    (16 * dm.density).toInt().run {
                        setPadding(
                            paddingLeft, this, paddingRight, paddingBottom
                        )
                    }
                } else if (mArgs.componentType == "shop") {
                    (52 * dm.density).toInt().run {
                        setPadding(
                            paddingLeft, this, paddingRight, paddingBottom
                        )
                    }
                }
                // The footer shows append load states; its retry callback is empty.
                adapter = mAdapter.withLoadStateFooter(LoadStateFooterAdapter {})
            }, lParams(matchParent, matchParent))

            // Starts hidden and is shown only by the load-state collector; its button opens the
            // support page.
            add(createEmptyStateViewFor(
                R.drawable.empty_job_list_state,
                R.string.str_empty_job_any_found,
                R.color.text_title,
                R.string.str_description_empty_job_list,
                R.string.str_contact_support,
                R.drawable.ic_logout
            ) {
                openUrl("https://shop.example/support", true)
            }.also { emptyStateUi = it }.root.apply { hide() }, lParams(wrapContent, wrapContent, gravity = Gravity.CENTER))

            add(verticalLayout {
                // A StateFlow ignores an equal value, so re-picking the current chip would start
                // no new request; refresh() is called for that case instead. A null item clears
                // the filter to "", and only non-null picks are tracked.
                val chipGroupRoot = horizontalFilterChipGroupUi(colorOf(R.color.primary), { item ->
                    if ((item?.value ?: "") == filter.value) refresh()
                    lifecycleScope.launchWhenCreated {
                        if (item != null) {
                            EventTracker.trackShopElementClick(
                                item.name, item.value,
                                ProductType.values().firstOrNull { it.type == mArgs.productType } ?: ProductType.SHOP
                            )
                        }
                        filter.value = item?.value.orEmpty()
                    }
                }, {
                    // Keeps a reference to the chip group so that the load-state and category
                    // collectors can refresh, reset and fill it.
                    this@MoreShopItemsFragment.horizontalFilterChipGroupUi = this
                }).root
                // Related products of a shop start with no chip row; the categories collector can
                // show it again when a tag is set.
                if (mArgs.productType == ProductType.SHOP.type && mArgs.componentType == "relatedProducts") {
                    chipGroupRoot.hide()
                }
                chipGroupRoot.setBackgroundColorRes(R.color.surface)
                // Keeps the header above the list, which scrolls into the area under it.
                chipGroupRoot.bringToFront()
                add(chipGroupRoot, lParams(matchParent, wrapContent))

                // The sort bar stays hidden until non-empty sort keys arrive for a product listing
                // with a tag.
                add(frameLayout {
                    hide()
                    flSort = this
                    val verticalPadding = dip(10)
                    setPadding(paddingLeft, verticalPadding, paddingRight, verticalPadding)
                    setBackgroundColorRes(R.color.surface)
                    tvSort = add(textView {
                        text = requireContext().getString(R.string.str_sort)
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                        typeface = FontUtils.regular(requireContext())
                        setTextColor(color(R.color.text_primary))
                        setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_sort, 0, 0, 0)
                        compoundDrawablePadding = dip(8)
                    }, lParams(matchParent, wrapContent) {
                        marginStart = dip(32)
                    })
                }, lParams(matchParent, wrapContent) {
                    gravity = Gravity.START or Gravity.CENTER_VERTICAL
                })
            }, lParams(matchParent, wrapContent))
        }
    }

    /**
     * The sort sheet must exist before tvSort's listener can open it; the requests below then
     * start the filter, category and sort-key flows.
     */
    override fun setUp(view: View) {

        viewModel.attachNavigator(this)

        // On a pick, the key is stored for later filter requests, the title replaces the label, a
        // new request is sent with the current filter, and the sheet closes before the chips
        // reset.
        sortBottomSheet = createSortBottomSheet(requireContext()) { model ->
            sortKey = model.key
            tvSort.text = model.title
            getShopItems(model.key)
            sortBottomSheet.close()
            horizontalFilterChipGroupUi.reset()
        }
        tvSort.setOnClickListener {
            sortBottomSheet.open()
        }
        // Sort keys are requested only for product listings with a tag, which matches the
        // condition that shows the sort bar.
        if (mArgs.tag.isNotEmpty() && mArgs.componentType == "product") {
            lifecycleScope.launchWhenCreated {
                viewModel.intents().send(ShopIntent.GetSortKeys)
            }
        }
        val title = mArgs.toolbarTitle
        if (title != null && activity is ShopActivity) {
            (activity as ShopActivity).setToolbarTitle(title)
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // A StateFlow emits its current value on collection, so the first request goes out at
            // once with filter "". Example: with a blank id and filter "x", "x" is sent; with id
            // "5", "5" is sent whatever the chip.
            filter.collectLatest {
                viewModel.intents().send(
                    ShopIntent.GetProductsByTag(
                        mArgs.productType,
                        // A non-blank filter from the arguments takes precedence over the selected one
                        (if (!mArgs.id.isNullOrBlank()) mArgs.id else if (it.isEmpty()) null else it).orEmpty(),
                        sortKey.orEmpty(),
                        mArgs.tag,
                        if (mArgs.componentType == "shop") IdType.Shop else IdType.Product,
                        ""
                    )
                )
            }
        }
        // Categories are fetched only when the shared list is still empty, so coming back to this
        // screen in the same activity does not fetch them again.
        if (viewModel.categories().value.isEmpty() && mArgs.tag.isNotEmpty()) {
            lifecycleScope.launchWhenCreated {
                viewModel.intents().send(
                    ShopIntent.GetCategories(mArgs.tag, mArgs.productType)
                )
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // collectLatest drops a pending submission when newer paging data arrives.
            viewModel.tagProducts().collectLatest {
                mAdapter.submitData(it)
            }
        }

        lifecycleScope.launchWhenCreated {
            // An empty list is ignored, so the chips keep their previous items.
            viewModel.categories().collectLatest {
                if (it.isEmpty()) return@collectLatest
                if (horizontalFilterChipGroupUi.root.visibility == View.GONE && mArgs.tag.isNotEmpty()) {
                    horizontalFilterChipGroupUi.root.show()
                }
                val chipGroup = horizontalFilterChipGroupUi
                val items = ArrayList<ValueName>()
                // Selection flags are set on the shared ValueName objects themselves, matching the
                // current filter, before the copy goes to the chip group.
                it.filter { t -> t.isSelected }.forEach { t -> t.isSelected = false }
                it.firstOrNull { t -> t.value == filter.value }?.isSelected = true
                items.addAll(it)
                chipGroup.setItems(items)
            }
        }

        // Sort keys are handled only while the fragment is resumed. Null or empty lists are
        // skipped, and missing keys or titles become "".
        lifecycleScope.launchWhenResumed {
            viewModel.sortKeys().collectLatest {
                if (it != null && it.isNotEmpty()) {
                    val items = it.map { p ->
                        SortItem(
                            p.key.orEmpty(),
                            p.title.orEmpty()
                        )
                    }
                    if (mArgs.tag.isNotEmpty() && mArgs.componentType == "product") flSort.show()
                    sortBottomSheet.setItems(items)
                }
            }
        }
    }

    /**
     * Posts to the main dispatcher, so a call from any thread reaches the view on the main thread;
     * showLoading touches the view directly.
     */
    override fun hideLoading() {
        CoroutineScope(Dispatchers.Main).launch {
            loading.root.hide()
        }
    }

    override fun showLoading() {
        loading.root.show()
    }

    /**
     * Sends the current filter value unchanged, with no precedence for the argument id and no
     * mapping of "" to null, unlike the filter collector in setUp.
     */
    private fun getShopItems(sort: String) {
        lifecycleScope.launchWhenResumed {
            val filter = filter.value
            viewModel.intents().send(
                ShopIntent.GetProductsByTag(
                    mArgs.productType,
                    filter,
                    sort,
                    mArgs.tag,
                    if (mArgs.componentType == "shop") IdType.Shop else IdType.Product,
                    ""
                )
            )
        }
    }

}
