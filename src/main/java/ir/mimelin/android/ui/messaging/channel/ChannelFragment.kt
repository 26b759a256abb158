/*
 * Shows a paged list of channels from a view model shared with the host activity. Opening a
 * channel, returning from it, each user-info emission and each pull-to-refresh all send the same
 * reload intent to the view model, whose flow of paging flows feeds the adapter. The swipe spinner
 * is turned on in setUp and turned off only from the adapter's load states. setUp reads the
 * binding that onCreateView assigns, so onCreateView has to run first.
 */
package ir.mimelin.android.ui.messaging.channel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import org.jetbrains.anko.internals.AnkoInternals
import ir.mimelin.android.ui.main.viewmodel.MainViewModel
import ir.mimelin.android.ui.messaging.channel.self.ChannelActivity
import kotlinx.coroutines.flow.collectLatest
import ui.channel.ChannelListView
import of.ChannelAdapter
import of.ChannelListBinding
import intent.MainIntent
import app.analytics.LoadStateAdapterFactory

class ChannelFragment : Hilt_ChannelFragment() {

    /**
     * The view model is owned by the activity, so its channel flows outlive this fragment's view.
     */
    private val viewModel: ChannelListView by activityViewModels<MainViewModel>()
    lateinit var ui: ChannelListBinding
    private lateinit var mAdapter: ChannelAdapter

    // Reload the channel list whenever a channel screen returns
    private val channelLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        lifecycleScope.launchWhenCreated {
            viewModel.getIntentChannel().send(MainIntent.GetChannels(true))
        }
    }

    override fun setUp(view: View) {
        ui.swipeRefresh.isRefreshing = true
        // A null isOwned is passed on as false, so the channel screen always receives a boolean
        // ownership flag.
        mAdapter = ChannelAdapter { channel ->
            channelLauncher.launch(
                AnkoInternals.createIntent(requireActivity(), ChannelActivity::class.java, emptyArray())
                    .putExtra("CHANNEL", channel)
                    .putExtra("isOwnedForUser", channel.isOwned ?: false)
            )
        }

        lifecycleScope.launchWhenCreated {
            // Every user-info emission reloads the list, so a change of user refreshes the
            // channels shown.
            viewModel.getUserInfo().collectLatest {
                viewModel.getIntentChannel().send(MainIntent.GetChannels(true))
            }
        }

        val footerAdapter = LoadStateAdapterFactory {}
        val headerAdapter = LoadStateAdapterFactory {}

        // The header and footer show load progress for prepend and append, above and below the
        // rows.
        ui.recyclerView.adapter = mAdapter.withLoadStateHeaderAndFooter(headerAdapter, footerAdapter)

        lifecycleScope.launchWhenCreated {
            viewModel.getChannelsPagingFlow().collectLatest {
                // collectLatest drops the previous inner flow when the view model emits a new one,
                // and null emissions are skipped.
                it?.collectLatest { pagingData ->
                    mAdapter.submitData(pagingData)
                }
            }
        }

        lifecycleScope.launchWhenCreated {
            // The spinner stops when a refresh finishes with at least one item or after a real
            // load ran, so the cleared list from the pull-to-refresh handler keeps it spinning
            // until the reload completes, even when it returns no rows.
            var refreshLoaded = false
            mAdapter.loadStateFlow.collectLatest { loadState ->
                if (loadState.refresh is LoadState.Loading) {
                    refreshLoaded = true
                } else if (loadState.refresh is LoadState.NotLoading && (mAdapter.itemCount != 0 || refreshLoaded)) {
                    // The flag is reset so that the cleared list from the next pull-to-refresh
                    // cannot stop the spinner early.
                    refreshLoaded = false
                    ui.swipeRefresh.isRefreshing = false
                }
            }
        }

        ui.swipeRefresh.setOnRefreshListener {
            lifecycleScope.launchWhenCreated {
                mAdapter.submitData(PagingData.empty())
                viewModel.getIntentChannel().send(MainIntent.GetChannels(true))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is built from the context, so the inflater and container are not used.
        ui = ChannelListBinding(requireContext())
        return ui.root
    }

    companion object

}
