/*
 * Drives the negative-score inquiry screen by sending user actions into the activity-scoped
 * CarServicesViewModel and mirroring its markup flow into the inherited markup list. onViewCreated
 * reads the "data" argument, attaches this fragment as navigator, then collects markup while the
 * view is resumed.
 */
package ir.mimelin.android.ui.policeInquiryServices.negativeScore

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.request.RequestAction
import ir.mimelin.android.R
import ir.mimelin.android.ui.policeInquiryServices.view.CarServicesActivity
import ir.mimelin.android.ui.policeInquiryServices.viewModel.CarServicesViewModel
import kotlinx.coroutines.flow.collectLatest
import ui.base.viewmodel.Navigator2

class InquireNegativeScoreFragment : Hilt_InquireNegativeScoreFragment(), Navigator2 {

    override val titleResId: Int = R.string.score_fragment_title_nulled
    val messageRes: Int = R.string.requestType_negativeScores_type_warnMessage_nulled
    val hintRes: Int = R.string.cost_request_hint_nulled
    @StringRes
    override val contentResId: Int = R.string.negative_score_desc
    override val carServiceType: CarServicesActivity.CarServiceType
        get() = CarServicesActivity.CarServiceType.NegativeScore
    /**
     * Scoped to the hosting activity, so fragments of that activity share this one instance and
     * its actions channel.
     */
    private val viewModel: CarServicesViewModel by activityViewModels()

    /**
     * When createRequestModel returns null no inquiry is sent; otherwise the send waits until the
     * fragment is resumed.
     */
    override val onBtnSelected: () -> Unit = {
            createRequestModel()?.let { model ->
                lifecycleScope.launchWhenResumed {
                    viewModel.actions.send(RequestAction.SubmitNegativeScoreInquiry(model))
                }
            }
    }

    override val onShowMarkupClickListener: () -> Unit = {
            lifecycleScope.launchWhenResumed {
                viewModel.actions.send(RequestAction.KeyAction(carServiceType.type))
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readArguments()
        viewModel.attachNavigator(this)
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.getMarkupFlow().collectLatest { list ->
                markupList().clear()
                markupList().addAll(list)
                notifyMarkupChanged()
            }
        }
    }


    fun readArguments() {
        arguments?.get("data").let {
            // Only a String value reaches applyData; a missing or non-String argument is ignored.
            when (it) {
                is String -> applyData(it)
            }
        }
    }

}
