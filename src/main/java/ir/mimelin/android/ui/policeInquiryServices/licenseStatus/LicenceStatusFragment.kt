/*
 * Runs the licence-status inquiry screen and shares the activity-scoped CarServicesViewModel, so
 * its actions go to the host activity's model. The button sends a submit action with the built
 * inquiry, and the markup link sends a key action. On view creation it applies the "data"
 * argument, registers itself as navigator, and mirrors published markup lists into the shown list.
 */
package ir.mimelin.android.ui.policeInquiryServices.licenseStatus

import app.request.RequestAction
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.ui.policeInquiryServices.view.CarServicesActivity
import ir.mimelin.android.ui.policeInquiryServices.viewModel.CarServicesViewModel
import kotlinx.coroutines.flow.collectLatest
import ui.base.viewmodel.Navigator2

@AndroidEntryPoint
class LicenceStatusFragment : Hilt_LicenceStatusFragment(), Navigator2 {

    private val viewModel by activityViewModels<CarServicesViewModel>()
    override val onBtnSelected: () -> Unit = {
        createInquiry()?.let {
            // launchWhenResumed holds the send until the fragment is resumed.
            lifecycleScope.launchWhenResumed { viewModel.actions.send(RequestAction.SubmitLicenseStatusInquiry(it)) }
        }
    }

    override val contentResId: Int
        get() = R.string.licence_status

    override val titleResId: Int
        get() = R.string.status_inquiry

    override val carServiceType: CarServicesActivity.CarServiceType
        get() = CarServicesActivity.CarServiceType.LICENCE_STATUS

    override val onShowMarkupClickListener: () -> Unit = {
        lifecycleScope.launchWhenResumed {
            // The type of LICENCE_STATUS tells the view model which service's markup to show.
            viewModel.actions.send(RequestAction.KeyAction(carServiceType.type))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        handleArguments()
        viewModel.attachNavigator(this)
        lifecycleScope.launchWhenResumed {
            // Replace the shown markup list whenever the view model publishes a new one
            viewModel.getMarkupFlow().collectLatest {
                markupList().clear()
                markupList().addAll(it)
                notifyMarkupChanged()
            }
        }
    }

    fun handleArguments() {
        // Only a String under "data" is applied; a missing bundle or any other type is ignored.
        arguments?.get("data")?.let {
            if (it is String)
                applyData(it)
        }
    }
}
