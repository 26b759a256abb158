/*
 * Builds the invitees tab as a Compose screen inside a NestedScrollView inside a
 * SwipeRefreshLayout. The SwipeRefreshLayout is the root view, and its spinner doubles as the
 * loading indicator. Data comes from the activity-scoped MainViewModel: refreshData sends intents
 * on its channel, and the composables read the resulting state flows. Tapping the banner requests
 * its markups, and a collector started in onViewCreated shows them in a bottom sheet. Invite flows
 * open InviteActivity through one result launcher, and an OK result asks the view model to update
 * pre-registered friends.
 */
package ir.mimelin.android.ui.income.tabs.invitees.view

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ripple
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import intent.MainIntent
import app.util.layout.LayoutParamsUtils
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.google.android.material.appbar.AppBarLayout
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.element.Element
import ir.mimelin.android.ui.main.viewmodel.MainViewModel
import ir.mimelin.android.ui.useful.MarkupBottomSheet
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import ui.channel.DetailsView
import app.analytics.getString
import ui.selectid.InviteCount
import ui.selectid.InviteWay

@AndroidEntryPoint
class InviteesFragment : Hilt_InviteesFragment() {
    /**
     * Shared with the host activity, so its flows and intent channel are the same ones other
     * fragments of that activity use.
     */
    private val viewModel: MainViewModel by activityViewModels()

    /**
     * Registered as a field initializer so that registration happens before the fragment is
     * started. All three invite entry points reuse this one launcher.
     */
    private val inviteLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onInviteResult(result)
    }

    /**
     * The destroy callback is stored in the companion, so one value is shared by every instance.
     * Each newInstance call replaces it.
     */
    companion object {
        fun newInstance(onDestroyVie: () -> Unit): InviteesFragment {
            setCallback(onDestroyVie)
            return InviteesFragment()
        }

        private var onDestroyViewCallback: (() -> Unit)? = null

        fun setCallback(callback: () -> Unit) {
            onDestroyViewCallback = callback
        }
    }

    /**
     * Returns the MainViewModel typed as DetailsView, which works only because MainViewModel is
     * assignable to that type. Every view-model call in this class goes through it.
     */
    fun getViewModel(): DetailsView {
        return viewModel
    }

    private var stringCache: MutableMap<String, String>? = null


    private fun onInviteResult(result: ActivityResult) {
        // Only RESULT_OK triggers an update. Cancelled or other result codes are ignored.
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                getViewModel().updatePreregisterFriends()
            }
        }
    }

    /**
     * The spinner is cleared right after the requests are queued, so it does not wait for the data
     * to arrive.
     */
    private fun onSwipeRefresh() {
        refreshData()
        (requireView() as SwipeRefreshLayout).isRefreshing = false
    }

    /**
     * Both collectors are started before the first refresh, so the banner and markup emissions it
     * causes have subscribers.
     */
    override fun onViewCreated(view: View) {
        stringCache = mutableMapOf()
        getInviteBanner()
        (requireView() as SwipeRefreshLayout).apply {
            setColorSchemeResources(
                R.color.blue600,
                R.color.blue250,
                2131099895,
            )
            setOnRefreshListener {
                onSwipeRefresh()
            }
        }

        refreshData()
    }

    private var bannerJob: Job? = null
    private var welcomeJob: Job? = null


    /**
     * Cancels any earlier jobs first, so calling this again does not leave duplicate collectors
     * running.
     */
    private fun getInviteBanner() {
        bannerJob?.cancel()
        // Latest banner element, read by the bottom sheet collector below
        var inviteElement: Element? = null
        // Runs only while the fragment is resumed, but the markup collector below runs from the
        // created state. A markup that arrives before this collector has run sees inviteElement as
        // null.
        bannerJob = lifecycleScope.launchWhenResumed {
            getViewModel().getInviteesBannerFlow().collectLatest {
                inviteElement = it?.elements?.firstOrNull()
            }
        }


        welcomeJob?.cancel()
        // Every emission clears the spinner that the banner click turned on, including emissions
        // that open no sheet.
        welcomeJob = lifecycleScope.launchWhenCreated {
            getViewModel().getMarkups().collectLatest {
                hideLoading()
                // The sheet opens only for a non-empty markup list whose key equals the current
                // banner element's markupId. For example, after tapping a banner whose id is "x",
                // a pair ("x", [m]) opens the sheet, while ("y", [m]) or ("x", []) only stops the
                // spinner.
                if (it.second.isNotEmpty() && it.first == inviteElement?.markupId) {
                    MarkupBottomSheet(requireContext())
                        .setTitle(inviteElement?.title.orEmpty())
                        .setButtonText(inviteElement?.buttonText ?: getString(R.string.ok))
                        .setOnButtonClick {
                            // The button and dismiss paths both clear the markup flow, so closing
                            // the sheet either way leaves the view model in the same state.
                            getViewModel().clearMarkupFlow()
                        }
                        .setOnDismiss {
                            getViewModel().clearMarkupFlow()
                        }
                        .setMarkups(it.second).show()

                }
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        val swipeRefreshLayout = SwipeRefreshLayout(requireContext())

        val nestedSv = NestedScrollView(requireContext())
        nestedSv.background = GradientDrawable().apply {
            color = ColorStateList.valueOf(
                ContextCompat.getColor(
                    requireContext(), R.color.white
                )
            )
        }

        val composeView = ComposeView(requireContext())
        composeView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Layout direction is forced to RTL for the whole column, whatever the device locale.
        composeView.setContent {
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(colorResource(id = R.color.white)),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Spacer(modifier = Modifier.height(16.dp))
                    // Recomposes whenever the banner flow emits. Null means the banner has not
                    // arrived yet.
                    val markup = getViewModel().getInviteesBannerFlow().collectAsState().value
                    val element = markup?.elements?.firstOrNull()
                    // A missing image URL becomes an empty model, so the painter still exists and
                    // the placeholder logic below still applies.
                    val imagePainter = rememberAsyncImagePainter(model = element?.image?.url ?: "")

                    Box(modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp),
                        contentAlignment = Alignment.TopStart) {


                        // While the banner is null or its image is loading, the height is fixed at
                        // 120dp and a shimmer placeholder is shown. Once it has loaded, the height
                        // is unspecified and FillWidth sets it from the image's aspect ratio.
                        Image(painter = imagePainter,
                            contentDescription = "banner",
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(
                                    if (imagePainter.state !is AsyncImagePainter.State.Loading && markup != null) Dp.Unspecified else 120.dp
                                )
                                .placeholder(
                                    visible = imagePainter.state is AsyncImagePainter.State.Loading || markup == null,
                                    highlight = PlaceholderHighlight.shimmer()
                                )
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = ripple(
                                        color = Color.Transparent
                                    ),
                                    onClick = {
                                        getViewModel().getInviteesBannerFlow().value?.elements?.firstOrNull()
                                            ?.markupId?.let { id ->
                                                if (id.isNotEmpty()) {
                                                    showLoading()
                                                    lifecycleScope.launchWhenCreated {
                                                        getViewModel().getIntentChannel().send(
                                                            MainIntent.GetMarkUp(id)
                                                        )
                                                    }
                                                }
                                            }
                                    }),
                            contentScale = ContentScale.FillWidth
                        )
                    }
                    Spacer(modifier = Modifier.height(16.dp))

                    // Any value that is not an integer, and null, shows as 0. For example, "12"
                    // shows 12, while "abc" shows 0.
                    val description = getViewModel().getTotalInviteesCount().collectAsState()
                    val count = description.value?.toIntOrNull() ?: 0

                    // The second argument is true while the total is still null.
                    InviteCount(number = count,
                        getViewModel().getTotalInviteesCount().collectAsState().value == null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 12.dp, end = 12.dp)
                            .clickable {
                                // The extra is the string "true", not a boolean.
                                inviteLauncher.launch(Intent(activity, InviteActivity::class.java).putExtra("sendSmsChecked", "true"))
                            }
                    )
                    Spacer(modifier = Modifier.height(16.dp))

                    // Both invite-way rows open InviteActivity and differ only in the screenName
                    // extra, which is taken from the InviteActivity.Screen enum name.
                    InviteWay(title = composeView.getString(R.string.invite_way_with_id),
                        subTitle = composeView.getString(R.string.invite_way_with_id_description),
                        icon = R.drawable.ic_invite) {
                        Intent(activity, InviteActivity::class.java).apply {
                            putExtra(
                                "screenName", InviteActivity.Screen.INVITE_WITH_ID.name
                            )
                            inviteLauncher.launch(this)
                        }
                    }
                    InviteWay(title = composeView.getString(R.string.invite_way_pre_register),
                        subTitle = composeView.getString(R.string.invite_way_pre_register_description),
                        icon = R.drawable.ic_prelogin) {
                        Intent(activity, InviteActivity::class.java).apply {
                            putExtra(
                                "screenName", InviteActivity.Screen.PRE_REGISTER.name
                            )
                            inviteLauncher.launch(this)
                        }
                    }
                    Spacer(modifier = Modifier.size(24.dp))
                }
            }
        }


        nestedSv.addView(composeView, FrameLayout.LayoutParams(-1, -2).apply {
            gravity = -1
        })


        nestedSv.layoutParams = CoordinatorLayout.LayoutParams(
            LayoutParamsUtils.width(), LayoutParamsUtils.height()
        ).apply {
            // Attaches the app-bar scrolling behavior to the scroll view's layout params.
            behavior = AppBarLayout.ScrollingViewBehavior()
        }

        swipeRefreshLayout.addView(nestedSv, FrameLayout.LayoutParams(-1, -2).apply {
            gravity = -1
        })

        return swipeRefreshLayout

    }


    /**
     * Removes the children, cancels both collectors and then runs the shared callback. super is
     * called last because the root view is still needed before it.
     */
    override fun onDestroyView() {
        (requireView() as SwipeRefreshLayout).removeAllViews()
        bannerJob?.cancel()
        welcomeJob?.cancel()
        onDestroyViewCallback?.invoke()
        super.onDestroyView()
    }


    /**
     * The spinner of the root swipe layout is the loading indicator, so loading state is just its
     * refreshing flag.
     */
    override fun hideLoading() {
        (requireView() as SwipeRefreshLayout).isRefreshing = false
    }

    override fun showLoading() {
        (requireView() as SwipeRefreshLayout).isRefreshing = true
    }

    /**
     * All five requests go out from one coroutine in a fixed order: banner, total, last week,
     * latest, state. Each send suspends until the channel accepts it, so that order is kept.
     */
    private fun refreshData() {
        lifecycleScope.launchWhenCreated {
            getViewModel().getIntentChannel().send(MainIntent.GetInviteesBanner)
            getViewModel().getIntentChannel().send(MainIntent.GetTotalInvitees)
            getViewModel().getIntentChannel().send(MainIntent.GetLastWeekInvitees)
            getViewModel().getIntentChannel().send(MainIntent.GetLatestInvitees)
            getViewModel().getIntentChannel().send(MainIntent.GetInviteesState)
        }
    }

}
