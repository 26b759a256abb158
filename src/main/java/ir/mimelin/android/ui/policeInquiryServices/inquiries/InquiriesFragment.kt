/*
 * Shows a list of inquiry results from the activity-scoped CarServicesViewModel and opens a
 * result's details on click. onCreateView builds the list layout. setUp registers this fragment as
 * the view model's navigator, sends an empty request action and collects the inquiries flow into
 * the layout. The view model toggles loading through showLoading and hideLoading. Clicking an item
 * stores its inquiry type for later renders of the list.
 */
package ir.mimelin.android.ui.policeInquiryServices.inquiries

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import app.inquiries.InquiriesFragmentDirections
import app.util.layout.InquiryModel
import app.fines.ui.InquiryListView
import app.fines.ui.InquiryListViewFactory
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.policeInquiryServices.viewModel.CarServicesViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ui.base.viewmodel.Navigator2
import presenter.TransactionPresenter
import app.request.RequestAction

@AndroidEntryPoint
class InquiriesFragment : Hilt_InquiriesFragment(), Navigator2 {

    @Inject
    lateinit var presenter: TransactionPresenter

    /**
     * Scoped to the activity, so other fragments of the same activity share this view model
     * instance and its inquiries flow.
     */
    private val viewModel: CarServicesViewModel by activityViewModels<CarServicesViewModel>()

    private var loadingJob: Job? = null

    private lateinit var layout: InquiryListView

    /**
     * Starts as NegativeScore and is replaced by the type reported on each item click, then passed
     * to every later showItems call.
     */
    private var inquiryType: String = Transaction.Inquiry.InquiryType.NegativeScore.type


    override fun setUp(view: View) {
        viewModel.attachNavigator(this)

        // launchWhenResumed holds the send until the fragment is resumed, so the request is not
        // sent while the fragment is off screen.
        lifecycleScope.launchWhenResumed {
            viewModel.actions.send(RequestAction.EmptyAction)
        }

        lifecycleScope.launchWhenResumed {
            viewModel.inquiriesFlow().collectLatest { items ->
                items?.let {
                    val itemsList = mutableListOf<InquiryModel.Item.ResultModel>()
                    it.forEach { item ->
                        itemsList.add(InquiryModel.Item.ResultModel(item))
                    }
                    layout.showItems(itemsList, inquiryType)
                }
            }
        }
    }

    override fun hideLoading() {
        // Cancelling the pending job first means a stale show cannot run after a later hide, or
        // the other way round.
        loadingJob?.cancel()
        loadingJob = CoroutineScope(Dispatchers.Main).launch {
            layout.hideLoading()
        }
    }

    override fun showLoading() {
        loadingJob?.cancel()
        loadingJob = CoroutineScope(Dispatchers.Main).launch {
            layout.showLoading()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        layout = InquiryListViewFactory.create(
            context = requireContext(),
            onItemClick = { model, inquiryType ->
                model.data.uniqueID?.let {
                    // Items with a null uniqueID do not navigate, but their inquiry type is still
                    // stored below.
                    findNavController().navigate(
                        InquiriesFragmentDirections.actionInquiriesToDetails(
                            it
                        )
                    )
                }
                this@InquiriesFragment.inquiryType = inquiryType
            },
            retryClickListener = {
                lifecycleScope.launchWhenResumed {
                    // Retry resends the same empty action that setUp sends.
                    viewModel.actions.send(RequestAction.EmptyAction)
                }
            },
            onLinkClick = {
                openLink(it, true)
            }
        )

        return layout.root
    }
}
