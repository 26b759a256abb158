/*
 * Builds an inquiry form screen and forwards its submit and help actions to the activity-scoped
 * CarServicesViewModel. Form clicks become RequestAction messages sent on the view model's actions
 * channel from coroutines that run only while the fragment is resumed. Help content arrives
 * through the markup flow and is cached in items, which the help button reads. If nothing is
 * cached yet, the button requests content with a key, and the flow's next non-empty emission opens
 * the bottom sheet.
 */
package ir.mimelin.android.ui.policeInquiryServices.fines.motor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import app.request.RequestAction
import ir.mimelin.android.R
import ir.mimelin.android.ui.policeInquiryServices.viewModel.CarServicesViewModel
import ir.mimelin.android.ui.useful.MarkupBottomSheet
import markup.MarkupResponse
import kotlinx.coroutines.flow.collectLatest
import app.jaltalia.form.JaltaLiaFormView
import app.jaltalia.form.createJaltaLiaForm
import ui.base.viewmodel.Navigator2

@AndroidEntryPoint
class JaltaLiaInquiryFragment : Hilt_JaltaLiaInquiryFragment(), Navigator2 {
    lateinit var layout: JaltaLiaFormView
    /**
     * Shared with other fragments of the same activity, so the markup flow and actions channel are
     * not private to this screen.
     */
    private val viewModel: CarServicesViewModel by activityViewModels()
    val items = ArrayList<MarkupResponse.Markup>()

    override fun setUp(view: View) {
        viewModel.attachNavigator(this)

        lifecycleScope.launchWhenResumed {
            viewModel.getMarkupFlow().collectLatest {
                // Each emission replaces the cache wholesale. An empty list clears it without
                // showing anything, so the next help tap requests content again.
                items.clear()
                items.addAll(it)

                if (items.isNotEmpty())
                    showInfoSheet()
            }
        }
    }

    private fun showInfoSheet() {
        MarkupBottomSheet(requireContext())
            .setTitle(getString(R.string.inquiry_motor_fines))
            .setMarkups(items)
            .show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        layout = requireContext().createJaltaLiaForm(
            hideKeyboardListener = { handleSoftKeyboard(false) },
            clickListener = { request ->
                lifecycleScope.launchWhenResumed {
                    // The send call suspends, so it runs in a coroutine that waits until the
                    // fragment is resumed.
                    viewModel.actions.send(RequestAction.SubmitJaltaLiaInquiry(request))
                }
            },
            showKeyboardListener = { showKeyboard(it) },
            fetchMarkupListener = {
                if (items.isNotEmpty()) {
                    showInfoSheet()
                } else {
                    // Help content not loaded yet: ask the view model to fetch it
                    lifecycleScope.launchWhenResumed {
                        // No sheet opens here; the collector in setUp shows it once a non-empty
                        // list arrives.
                        viewModel.actions.send(RequestAction.KeyAction("jaltaLiaInquiry"))
                    }
                }
            }
        )

        return layout.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
