/*
 * Shows the income section's learn content as a paged list, with a scrollable placeholder while
 * the first page loads. onCreateView builds a FrameLayout with the placeholder's ScrollView and a
 * RecyclerView stacked on top of it. setUp asks the activity-scoped MainViewModel for learn
 * components, feeds each PagingData into the adapter, and toggles the placeholder from the
 * adapter's load states. Adapter callbacks open action URLs (then mark the component read), apply
 * markup keys, or start the video or photo viewer.
 */
package ir.mimelin.android.ui.income.tabs.learn

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.layout.UrlOpener
import dagger.hilt.android.AndroidEntryPoint
import splitties.views.dsl.core.wrapCtxIfNeeded
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.ui.base.view.BaseFragment
import ir.mimelin.android.ui.fullscreenvideo.FullScreenVideoActivity
import ir.mimelin.android.ui.main.viewmodel.MainViewModel
import ir.mimelin.android.ui.useful.activity.PhotoViewerActivity
import kotlinx.coroutines.flow.collectLatest
import le.LearnAdapter
import splitties.views.dsl.recyclerview.R
import intent.MainIntent
import app.analytics.EventTracker
import app.analytics.IncomeContentView
import app.analytics.LoadStateAdapterFactory as LoadStateFooter
import app.analytics.setVisible
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.backgroundColor
import splitties.views.verticalPadding

/**
 * Fragment for the Learn tab.
 */
@AndroidEntryPoint
class LearnIncomeFragment : Hilt_LearnIncomeFragment() {

    /**
     * Scoped to the host activity, so the intent channel and learn flow are shared with the
     * activity's other fragments.
     */
    private val viewModel: MainViewModel by activityViewModels<MainViewModel>()
    /**
     * Callbacks are passed in order: action URL, more action, video URL, photo URL;
     * requireActivity is only reached when a callback fires.
     */
    private val pagingAdapter = LearnAdapter(
        ::handleActionUrl,
        { moreAction, _ ->
            moreAction.markUpKey?.let {
                (requireActivity() as BaseActivity).applyMarkUpKey(it)
            }
        },
        { videoUrl ->
            EventTracker.trackPlayIncomeVideo()
            // Each viewer is given its URL under its own extra key: "VIDEO_URL" here, "param_url"
            // for photos.
            startActivity(
                Intent(activity, FullScreenVideoActivity::class.java)
                    .putExtra("VIDEO_URL", videoUrl)
            )
        },
        { photoUrl ->
            startActivity(
                Intent(activity, PhotoViewerActivity::class.java)
                    .putExtra("param_url", photoUrl)
            )
        }
    )
    private lateinit var recyclerView: RecyclerView
    private lateinit var loadingView: ScrollView
    private var positionListener: ((Int) -> Unit)? = null

    override fun setUp(view: View) {
        // Sending the request, collecting pages and watching load states run as separate
        // coroutines so none blocks the others.
        lifecycleScope.launchWhenCreated {
            viewModel.getIntentChannel().send(MainIntent.GetLearnComponents)
        }

        lifecycleScope.launchWhenCreated {
            // collectLatest cancels a still-suspended submitData when newer PagingData arrives.
            viewModel.getLearnComponents().collectLatest { pagingAdapter.submitData(it) }
        }

        lifecycleScope.launchWhenCreated {
            // Loading with 0 items shows the placeholder; a reload while items exist or any
            // NotLoading state hides it. loadingView must already be set by onCreateView when this
            // first emits.
            pagingAdapter.loadStateFlow.collectLatest { loadState ->
                // The placeholder is shown only while the first page loads into an empty list
                loadingView.setVisible(loadState.refresh == LoadState.Loading && pagingAdapter.itemCount == 0)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FrameLayout {
        val root = FrameLayout(requireContext().wrapCtxIfNeeded(0))
        root.id = View.NO_ID
        // Right-to-left layout is forced regardless of device locale.
        root.layoutDirection = View.LAYOUT_DIRECTION_RTL
        // Background color resource
        root.backgroundColor = root.color(2131099922)

        // The placeholder sits in a ScrollView so it can scroll when taller than the screen.
        val placeholder = IncomeContentView.create(requireContext())
        val scrollView = ScrollView(placeholder.context.wrapCtxIfNeeded(0))
        scrollView.id = View.NO_ID
        scrollView.addView(
            placeholder,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply { gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY }
        )
        // Content may draw into the padding while scrolling instead of being clipped at it.
        scrollView.clipToPadding = false
        scrollView.scrollBarSize = 0
        // SPACING_DP of 8 becomes pixels by density, e.g. 16 px at density 2.
        val padding = scrollView.context.dip(SPACING_DP)
        scrollView.setPadding(padding, padding, padding, padding)
        scrollView.isVerticalScrollBarEnabled = false
        root.addView(
            scrollView,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            ).apply { gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY }
        )
        // The placeholder ScrollView is the view whose visibility setUp's load-state collector
        // changes.
        loadingView = scrollView

        val layoutInflater = requireContext().wrapCtxIfNeeded(0)
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with a null parent, so its layout params come from the addView call below.
        val list = layoutInflater.inflate(R.layout.recyclerview_with_scrollbars, null, false) as RecyclerView
        list.layoutManager = LinearLayoutManager(null, RecyclerView.VERTICAL, false)
        list.clipToPadding = false
        // Only top and bottom are padded; the placeholder gets padding on all four sides.
        list.verticalPadding = list.context.dip(SPACING_DP)
        // The list shows the combined adapter, while pagingAdapter itself still receives
        // submitData and reports load states.
        list.adapter = pagingAdapter.withLoadStateFooter(LoadStateFooter {})
        // Added after the ScrollView, so the list is drawn above the placeholder.
        root.addView(
            list,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            ).apply { gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY }
        )
        recyclerView = list
        return root
    }

    private fun handleActionUrl(actionUrl: String, componentId: String) {
        // The URL opens first; marking the component read is then sent to the view model by its
        // componentId.
        UrlOpener.open(actionUrl, requireActivity())
        lifecycleScope.launchWhenCreated { viewModel.getIntentChannel().send(MainIntent.ReadLearnComponent(componentId)) }
    }

    fun setPositionListener(listener: (Int) -> Unit) {
        positionListener = listener
    }

    companion object {
        fun newInstance() = LearnIncomeFragment()
        private const val SPACING_DP = 8
    }
}
