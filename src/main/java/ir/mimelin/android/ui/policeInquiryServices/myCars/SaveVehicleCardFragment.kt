/*
 * Shows a vehicle card form that opens in edit mode when a filled VehicleCardModel arrives in the
 * "data" argument, and in save mode otherwise. Saving and deleting both go out as CardAction
 * messages sent on the view model's errors channel, and deleting first asks for confirmation in a
 * bottom sheet. Two flow collectors close the screen 1500 ms after isCardEnabled or isLoading
 * emits true. setUp needs confirmBottomSheet from onCreate and layout from onCreateView to be set
 * before it runs.
 */
package ir.mimelin.android.ui.policeInquiryServices.myCars

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.analytics.setActive
import app.payment.CardAction
import app.payment.CardStateView
import billsuggestion.BillSuggestionHolder
import billsuggestion.BillSuggestions
import bottomsheet.ConfirmBottomSheet
import bottomsheet.create
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.ui.information.viewModel.MyInformationViewModel
import ir.mimelin.android.ui.policeInquiryServices.view.CarServicesActivity
import ir.mimelin.android.widget.FragmentSaveVehicleCard
import kotlinx.coroutines.flow.collect
import ui.base.viewmodel.Navigator2

@AndroidEntryPoint
class SaveVehicleCardFragment : Hilt_SaveVehicleCardFragment(), Navigator2 {

    /**
     * The view model is created as MyInformationViewModel but typed as CardStateView, so this
     * fragment can only use CardStateView's members.
     */
    private val viewModel: CardStateView by viewModels<MyInformationViewModel>()

    private lateinit var layout: FragmentSaveVehicleCard

    /**
     * Set only in edit mode. Its id decides whether a submit carries an id and whether a confirmed
     * delete sends anything.
     */
    private var vehicleCard: VehicleCardModel? = null

    /**
     * Becomes true only when the "destination" argument equals the SaveVehicleCard service name.
     * In that case closing finishes the whole activity instead of popping back.
     */
    private var finishActivityOnClose = false

    private lateinit var confirmBottomSheet: ConfirmBottomSheet

    override fun setUp(view: View) {

        viewModel.attachNavigator(this)

        // Without arguments this is null, so the else branch below runs.
        val dataToEdit = arguments?.get("data")
        val destination = arguments?.getString("destination")

        // Edit mode as soon as any identifying field of the card is filled in
        if (dataToEdit is VehicleCardModel && (!dataToEdit.carName.isNullOrBlank() || !dataToEdit.carCardNumber.isNullOrBlank() || !dataToEdit.vinNumber.isNullOrBlank())) {
            vehicleCard = dataToEdit
            layout.setData(vehicleCard!!)
            applyMode(edit)
        } else {
            // In save mode vehicleCard stays null and no delete listener is attached.
            layout.reset()
            applyMode(save)
        }

        setupSaveClick()
        observeResult()

        if (destination == CarServicesActivity.CarServiceType.SaveVehicleCard.name) {
            finishActivityOnClose = true
        }

        // The car name is read once here, after setData or reset above, so later edits don't
        // change the dialog text.
        confirmBottomSheet.setTexts(
            title = getString(R.string.delete_vehicle_card_title),
            description = getString(
                2131952084,
                "کارت خودرو",
                layout.etCarName.text
            ),
            button = getString(R.string.delete),
            buttonOutline = getString(R.string.cancel_btn)
        )

        confirmBottomSheet.setActions(
            primaryAction = {
                vehicleCard?.id?.let {
                    // launchWhenResumed holds the send until the fragment is resumed. If there is
                    // no id, nothing is sent and the sheet is only dismissed.
                    lifecycleScope.launchWhenResumed {
                        viewModel.errors.send(CardAction.ShowInfo(it))
                    }
                }
                confirmBottomSheet.dismiss()
            },
            secondaryAction = { confirmBottomSheet.dismiss() }
        )
    }

    private fun observeResult() {

        lifecycleScope.launchWhenResumed {
            viewModel.isCardEnabled.collect {
                // A null or false value is ignored. For example, true closes the screen after 1500
                // ms through finish or popBackStack.
                if (it == true) {
                    layout.postDelayed({
                        if (finishActivityOnClose)
                            (requireActivity() as CarServicesActivity).finish()
                        else
                            findNavController().popBackStack()
                    }, 1500)
                }
            }
        }

        lifecycleScope.launchWhenResumed {
            viewModel.isLoading.collect {
                // This collector has the same delayed close as the one above, but it is triggered
                // by isLoading.
                if (it == true) {
                    layout.postDelayed({
                        if (finishActivityOnClose)
                            (requireActivity() as CarServicesActivity).finish()
                        else
                            findNavController().popBackStack()
                    }, 1500)
                }
            }
        }
    }

    private fun applyMode(status: String) {
        // Only "edit" and "save" are handled, so any other string leaves the title and button
        // unchanged.
        if (status == edit) {
            (requireActivity() as CarServicesActivity).setTitle(getString(R.string.edit_vehicle_card))
            layout.btn.text = getString(R.string.edit_button_text)
            layout.deleteBtn.visibility = View.VISIBLE
            // The delete button is made visible and wired here only. It shows the sheet whose
            // texts and actions setUp configured.
            layout.deleteBtn.setOnClickListener { confirmBottomSheet.show() }
        } else if (status == save) {
            (requireActivity() as CarServicesActivity).setTitle(getString(R.string.save_vehicle_card))
            layout.btn.text = getString(R.string.save_button)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The sheet is created here so that it exists before setUp calls setTexts and setActions.
        confirmBottomSheet = create(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The callback given to the layout calls resetState.
        layout = FragmentSaveVehicleCard(requireContext()) {
            resetState()
        }
        return layout
    }

    override fun onRetry() {
        // The button stays disabled until onRequestStarted enables it again.
        layout.btn.setActive(false)
    }

    override fun onRequestStarted() {
        layout.btn.setActive(true)
    }

    private fun setupSaveClick() {
        layout.setOnSaveBtnClickListener {
            // resetState runs before the new request is built and sent.
            resetState()
            val details = BillSuggestionHolder.Suggestion(
                title = it.title,
                subTitle = it.description,
                desc = it.amount,
                category = BillSuggestions.Category.VEHICLE.type
            )
            val data = BillSuggestionHolder(BillSuggestions.WalletItemType.CAR.type).suggestion(details)
            // The card id is attached only in edit mode, when vehicleCard has a non-null id.
            vehicleCard?.id?.let { id -> data.id(id) }
            lifecycleScope.launchWhenResumed {
                viewModel.errors.send(CardAction.Submit(data))
            }
        }
    }

    companion object {
        /**
         * These mode keys are compared by value in applyMode.
         */
        const val save = "save"
        const val edit = "edit"
    }
}
