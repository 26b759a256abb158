/*
 * Builds a search screen as a right-to-left frame holding a paged list and a hidden empty-state
 * view, backed by the activity-scoped ShopViewModel. While the view is resumed, results from
 * viewModel.searchResults() flow into the injected adapter, and the adapter's load states decide
 * whether the empty view shows. Each item click first saves the outer list's scroll state and the
 * first inner list's scroll state into the view model, then navigates, opens a category or re-runs
 * a search. onCreateView restores the outer list from that saved state, and onResume either
 * focuses the view for an existing query or requests an empty-query search when nothing is loaded.
 */
package ir.mimelin.android.ui.shop.fragments.search

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import app.binding.EmptyStateView
import app.binding.createEmptyStateView
import dagger.hilt.android.AndroidEntryPoint
import app.shop.list.CategoriesItem
import app.shop.list.HistoriesItem
import app.shop.list.ProductItem
import app.shop.list.SearchFragmentDirections
import app.shop.list.SearchNavArgs
import app.shop.list.ShopAdapter
import app.shop.list.StoreItem
import ir.mimelin.android.R
import ir.mimelin.android.ui.shop.self.ShopActivity
import ir.mimelin.android.ui.shop.self.ShopViewModel
import javax.inject.Inject
import shop.ShopIntent
import kotlinx.coroutines.flow.collectLatest
import wishlist.ProductType
import splitties.dimensions.dip
import splitties.views.dsl.core.add
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.recyclerview.recyclerView
import splitties.views.verticalPadding
import app.analytics.EventTracker
import app.analytics.LoadStateAdapterFactory
import app.analytics.hide
import app.analytics.setVisible

@AndroidEntryPoint
class SearchFragment : Hilt_SearchFragment() {
    /**
     * Shared with the activity, so query and listState outlive this fragment's view and are still
     * there when the user navigates back.
     */
    private val viewModel: ShopViewModel by activityViewModels<ShopViewModel>()
    private val args by navArgs<SearchNavArgs>()
    /**
     * Assigned in onCreateView; the load-state collector in setUp reads it, so it must be assigned
     * before that collector first runs.
     */
    private lateinit var emptyStateUi: EmptyStateView

    @Inject
    lateinit var mAdapter: ShopAdapter

    override fun setUp(view: View) {
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            mAdapter.loadStateFlow.collectLatest { states ->
                if (states.refresh is LoadState.NotLoading) {
                    TransitionManager.beginDelayedTransition(requireView() as ViewGroup)
                    // The empty view needs both zero items and a non-empty query: a blank query
                    // with no results leaves it hidden.
                    emptyStateUi.root.setVisible(mAdapter.itemCount == 0 && viewModel.query.isNotEmpty())
                }
            }
        }

        mAdapter.setListener {
            hideKeyboard()
            val view = (requireView() as ViewGroup).findViewById<RecyclerView>(R.id.recyclerView)
            // Keep the scroll positions of the outer and the first inner list for when the user comes back
            view?.let { list ->
                viewModel.listState = (list.layoutManager as LinearLayoutManager).onSaveInstanceState()
                // The inner list is looked up only in the view holder at adapter position 0. If
                // that holder is not laid out, or its list has no LinearLayoutManager, null is
                // saved.
                viewModel.setScrollState(
                    (list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<RecyclerView>(
                        R.id.rvInner
                    )?.layoutManager as? LinearLayoutManager)?.onSaveInstanceState())
            }
            when (it) {
                is ProductItem -> {
                    findNavController().navigate(
                        SearchFragmentDirections.actionSearchFragmentToProduct(
                            false, it.product
                        )
                    )
                }
                is CategoriesItem -> {
                    // Only the first category is opened, and an empty list does nothing.
                    it.categories.firstOrNull()?.let { category ->
                        EventTracker.trackCategoryClick(category)
                        (requireActivity() as ShopActivity).openCategory(category)
                    }
                }

                is HistoriesItem -> {
                    // The history entry becomes the current query in both the field and the query
                    // flow before the Search intent is sent. This keeps the empty-state check and
                    // onResume consistent with the new search.
                    it.histories.firstOrNull()?.let { item ->
                        viewModel.query = item
                        viewModel.setQueryFlow(item)
                        lifecycleScope.launchWhenCreated {
                            viewModel.intents().send(
                                ShopIntent.Search(
                                    item, args.productType
                                )
                            )
                        }
                    }
                }
                is StoreItem -> {
                    // A store with a null id does nothing. A missing productType falls back to
                    // ProductType.SHOP.type.
                    it.store.firstOrNull()?.let { store ->
                        store.id?.let { ownerId ->
                            findNavController().navigate(
                                SearchFragmentDirections.actionSearchFragmentToStore(
                                    it.store.firstOrNull()?.productType ?: ProductType.SHOP.type,
                                    ownerId,
                                    false
                                )
                            )
                        }
                    }
                }
            }
        }

        // collectLatest cancels a pending submitData when newer results arrive, so only the latest
        // PagingData is shown.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.searchResults().collectLatest { data ->
                mAdapter.submitData(data)
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = requireContext().frameLayout {
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        add(recyclerView(R.id.recyclerView) {
            verticalPadding = dip(12)
            clipToPadding = false
            // On the first visit listState is expected to be null, so the list starts at the top.
            // After navigating back, the position saved by the click listener is restored.
            layoutManager = LinearLayoutManager(null, RecyclerView.VERTICAL, false).apply {
                onRestoreInstanceState(viewModel.listState)
            }
            // The header and footer show the adapter's prepend and append load states around the
            // results.
            adapter = mAdapter.withLoadStateHeaderAndFooter(
                header = LoadStateAdapterFactory {},
                footer = LoadStateAdapterFactory {}
            )
        }, lParams(matchParent, matchParent))

        emptyStateUi = requireContext().createEmptyStateView(
            R.drawable.ic_no_result,
            R.string.no_result_found,
            R.color.surface,
            R.string.empty_search_message,
            R.string.support_,
            R.drawable.ic_support
        ) {
            openLink("https://app.example/support", true)
        }

        emptyStateUi.root.id = R.id.emptyStateUi
        // Hidden until the load-state collector finds an empty result for a non-empty query.
        emptyStateUi.root.hide()
        addView(
            emptyStateUi.root, lParams(wrapContent, wrapContent, Gravity.CENTER)
        )

        layoutParams = ViewGroup.LayoutParams(matchParent, matchParent)
    }

    override fun onResume() {
        super.onResume()
        // With a query in place the existing results are kept and the view just takes focus.
        if (viewModel.query.isNotEmpty()) {
            requireView().requestFocus()
        } else if (mAdapter.itemCount == 0) {
            // With no query and no items, an empty-query search is sent once the fragment is
            // resumed so the list starts filled.
            lifecycleScope.launchWhenResumed {
                viewModel.intents().send(
                    ShopIntent.Search(
                        "", args.productType
                    )
                )
            }
        }
    }

}
