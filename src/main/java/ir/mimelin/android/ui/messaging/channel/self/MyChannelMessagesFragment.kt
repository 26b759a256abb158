/*
 * Shows an owner's view of a channel's messages in a paged list, and opens another screen from the
 * list's add button. onCreateView builds the list view. initViews then reads the channel name from
 * the hosting MessagingActivity, requests page 0 from the activity-scoped ChannelViewModel and
 * collects its messages state. Page 0 fills the primary items and any later page fills the
 * secondary items.
 */
package ir.mimelin.android.ui.messaging.channel.self

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import ir.mimelin.android.ui.base.view.BaseFragment
import kotlinx.coroutines.flow.collectLatest
import app.messaging.channel.ChannelMessagesParams
import app.cart.ItemListView2
import app.cart.TransactionListView
import app.cart.createChipView

class MyChannelMessagesFragment : BaseFragment() {

    /**
     * Scoped to the activity, so other fragments of the same MessagingActivity get this instance
     * and its state.
     */
    lateinit var mViewModel: ChannelViewModel
    private lateinit var layout: TransactionListView
    private var channelId: String? = null
    /**
     * Page to request next; each refresh increments it before the call, so the first refresh asks
     * for page 1.
     */
    var page: Int = 0

    override fun initViews(view: View) {

        // Must not be null here, since the request params below force it with !!.
        channelId = (requireActivity() as MessagingActivity).channelName

        mViewModel = ViewModelProvider(requireActivity())[ChannelViewModel::class.java]
        val requestParams = ChannelMessagesParams(
                channelId = channelId!!,
                isForOwner = true,
                numberInPage = 10
        )

        layout.setOnRefreshListener {
            mViewModel.getChannelMessages(requestParams, ++page)
        }

        mViewModel.getChannelMessages(requestParams, page)

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            mViewModel.getMessagesState().collectLatest {
                val list = it?.data?.messages?.map { message ->
                    ItemListView2.ListItem.DataItem(message)
                }
                list?.let {
                    if (page == 0) {
                        layout.setPrimaryItems(list)
                    } else {
                        layout.setSecondaryItems(list)
                    }
                }
            }
        }

        layout.setOnAddClickListener {
            this.navigateNext()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        layout = requireContext().createChipView()
        return layout.root
    }

    private fun navigateNext() {
        findNavController().navigate(2131362251)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

}
