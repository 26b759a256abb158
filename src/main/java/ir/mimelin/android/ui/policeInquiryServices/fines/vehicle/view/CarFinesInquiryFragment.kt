/*
 * Shows a car fines inquiry screen built by CarFinesViewFactory and connects it to the
 * activity-scoped CarServicesViewModel. Submitted requests and info-button taps become
 * RequestAction messages, sent on the view model's actions channel once the fragment is resumed.
 * Markup items from the view model's flow replace the local list and open a bottom sheet when the
 * list is non-empty. The lateinit layout is assigned only in onCreateView.
 */
package ir.mimelin.android.ui.policeInquiryServices.fines.vehicle.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.carfines.ui.CarFinesContract
import app.carfines.ui.CarFinesViewFactory
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.ui.policeInquiryServices.viewModel.CarServicesViewModel
import ir.mimelin.android.ui.useful.MarkupBottomSheet
import kotlinx.coroutines.flow.collectLatest
import markup.MarkupResponse.Markup as CarFinesItem
import ui.base.viewmodel.Navigator2
import app.request.RequestAction

@AndroidEntryPoint
class CarFinesInquiryFragment : Hilt_CarFinesInquiryFragment(), Navigator2 {
    override fun setUp(view: View) {
        viewModel.attachNavigator(this)
        lifecycleScope.launchWhenResumed {
            // collectLatest drops unfinished handling when a newer list arrives, and clearing
            // first keeps items equal to the latest emission only, so an empty emission empties
            // the list and opens no sheet.
            viewModel.getMarkupFlow().collectLatest {
                items.apply {
                    clear()
                    addAll(it)
                }
                if (items.isNotEmpty()) openInfoSheet()
            }
        }
    }

    private lateinit var layout: CarFinesContract
    /**
     * activityViewModels gives every fragment of the same activity one shared view model instance.
     */
    private val viewModel: CarServicesViewModel by activityViewModels()
    val items: ArrayList<CarFinesItem> = arrayListOf()

    private fun openInfoSheet() {
        MarkupBottomSheet(requireContext())
            .setTitle(getString(R.string.inquiry_car_fines))
            .setMarkups(items)
            .show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        layout = CarFinesViewFactory.create(
            requireContext(),
            { onBack() },
            { request ->
                lifecycleScope.launchWhenResumed {
                    viewModel.actions.send(
                        RequestAction.SubmitTrafficFinesRequest(request)
                    )
                }
            },
            { et -> onEditTextAction(et) },
            {
                // Reuses markup already received; only when none is held does it request it with
                // the "carFinesInquiry" key.
                if (items.isNotEmpty()) {
                    openInfoSheet()
                } else {
                    lifecycleScope.launchWhenResumed {
                        viewModel.actions.send(
                            RequestAction.KeyAction("carFinesInquiry")
                        )
                    }
                }
            }
        )
        // The factory-built layout's root becomes this fragment's view.
        return layout.root
    }
}
