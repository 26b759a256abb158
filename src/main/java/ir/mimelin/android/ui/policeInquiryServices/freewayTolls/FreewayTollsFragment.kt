/*
 * Shows a keypad form for a freeway tolls inquiry and sends each submitted request to an
 * activity-scoped view model. onCreateView builds the keypad, and setUp attaches this fragment as
 * navigator and opens the result screen whenever the view model's loading flow emits true.
 */
package ir.mimelin.android.ui.policeInquiryServices.freewayTolls

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.request.RequestAction
import dagger.hilt.android.AndroidEntryPoint
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import rennoVan.FreewayTollsFragmentDirections
import app.inquiry.InquiryKeypad
import app.inquiry.create
import ir.mimelin.android.ui.policeInquiryServices.viewModel.CarServicesViewModel
import kotlinx.coroutines.flow.collectLatest
import freeway.FreewayTollsRequest
import ir.mimelin.android.ui.base.view.BaseFragment
import ui.base.viewmodel.Navigator2

@AndroidEntryPoint
class FreewayTollsFragment:
    Hilt_FreewayTollsFragment(),
    Navigator2 {

    /**
     * Scoped to the activity, so other fragments of the same activity get this same instance and
     * its state.
     */
    private val viewModel: CarServicesViewModel by activityViewModels<CarServicesViewModel>()

    private lateinit var mLayout: InquiryKeypad

    override fun setUp(view: View) {
        viewModel.attachNavigator(this)

        // Collection is paused while the fragment is not resumed, so navigate is only called from
        // a resumed fragment.
        lifecycleScope.launchWhenResumed {
            viewModel.observeLoading().collectLatest {
                // Open the result page once the inquiry has succeeded
                if (it) {
                    val action = FreewayTollsFragmentDirections.actionToFreewayTollsResult(
                        FreewayTollsResultFragment.InquiryType.FreesWayTolls.name, null)
                    findNavController().navigate(action)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The keypad's callbacks hide or show the keyboard, and the last one receives the built
        // FreewayTollsRequest; the lateinit field is assigned here before its root is returned.
        mLayout = requireContext().create(
            { hideKeyboard() },
            { showKeyboard(it) }
        ) { request: FreewayTollsRequest ->
            lifecycleScope.launchWhenResumed {
                // send is a suspending call, which is why it runs inside a coroutine rather than
                // directly in the callback.
                viewModel.actions.send(RequestAction.SubmitRequest(request))
            }
        }

        return mLayout.root
    }

}
