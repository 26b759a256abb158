package ir.mimelin.android.ui.policeInquiryServices.myCars

import app.analytics.setActive
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import billsuggestion.BillSuggestions
import billsuggestion.BillSuggestionHolder
import bottomsheet.BottomSheetFactory
import bottomsheet.ConfirmBottomSheet
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.ui.information.viewModel.MyInformationViewModel
import ir.mimelin.android.ui.policeInquiryServices.view.CarServicesActivity
import ir.mimelin.android.widget.FragmentSaveLicenceCard
import kotlinx.coroutines.flow.collectLatest
import app.payment.CardAction
import app.payment.CardStateView
import ui.base.viewmodel.Navigator2

@AndroidEntryPoint
class SaveLicenceCardFragment : Hilt_SaveLicenceCardFragment(), Navigator2 {

    private val viewModel: CardStateView by viewModels<MyInformationViewModel>()
    private lateinit var confirmBottomSheet: ConfirmBottomSheet

    lateinit var layout: FragmentSaveLicenceCard
    private var licenceCard: LicenceCardModel? = null

    /**
     * True when this flow is used for saving a new licence card; after a result the CarServicesActivity is finished
     */
    private var saveLicenceCardFlag = false

    override fun setUp(view: View) {
        viewModel.attachNavigator(this)

        val data = arguments?.get("data")
        val destination = arguments?.getString("destination")

        when {

            // data exists and It's type of LicenceCardModel
            data != null && data is LicenceCardModel -> {

                // data is empty, Fragment have been called by upper view to add new licence card but it's not existed
                if (data.licenceNumber.isNullOrBlank() && data.owner.isNullOrBlank()) {
                    layout.clear()
                    setMode("save")
                } else { // else data is passed, so the licence card is edited
                    // licenceCard is set only in edit mode, so in save mode the delete action and
                    // the submitted request carry no id.
                    this.licenceCard = data
                    layout.setData(data)
                    setMode(
                        "edit"
                    )
                }
            }

            // data is empty, Fragment have been called by upper view to add new licence card.
            data == null -> {
                layout.clear()
                setMode("save")
            }

            // data exists but is not a LicenceCardModel, so a new licence card is added
            else -> {
                layout.clear()
                setMode("save")
            }
        }

        // This runs after the form is filled or cleared, so the warning shows the loaded owner
        // name, or an empty one for a new card.
        confirmBottomSheet.setContent(
            getString(R.string.delete_licence_card_title),
            getString(
                R.string.warningDeleteCard,
                "شماره گواهی نامه",
                layout.etOwnerLicenceName.text
            ),
            getString(R.string.delete),
            getString(R.string.cancel_btn)
        )
        confirmBottomSheet.setListeners({
            // Nothing is sent when no card was loaded; the sheet is dismissed either way.
            licenceCard?.id?.let { lifecycleScope.launchWhenResumed { viewModel.errors.send(CardAction.ShowInfo(it)) } }
            confirmBottomSheet.dismiss()
        }, {
            confirmBottomSheet.dismiss()
        })

        setOnSaveClickListener()
        observeResult()

        if (destination == CarServicesActivity.CarServiceType.SaveLicenceCard.name) {
            saveLicenceCardFlag = true
        }
    }

    // On any result, leave the screen after a short delay
    private fun observeResult() {

        // Any non-null value leaves the screen after 1500 ms and null is ignored; both flows can
        // each schedule a leave.
        lifecycleScope.launchWhenResumed {
            viewModel.isCardEnabled.collectLatest {
                it?.let { layout.postDelayed({ leaveScreen() }, 1500L) }
            }
        }

        lifecycleScope.launchWhenResumed {
            viewModel.isLoading.collectLatest {
                it?.let { layout.postDelayed({ leaveScreen() }, 1500L) }
            }
        }
    }

    private fun leaveScreen() {
        // When opened with the SaveLicenceCard destination, the whole activity is finished instead
        // of popping this screen.
        if (saveLicenceCardFlag) {
            requireActivity().let {
                (it as CarServicesActivity).finish()
            }
        } else {
            findNavController().popBackStack()
        }
    }

    /**
     * Sets the title and the button text for editing an existing licence card or saving a new one
     * @param status "edit" or "save"
     */
    private fun setMode(status: String) {

        // Any status other than "edit" or "save" leaves the title and button unchanged.
        when (status) {
            "edit" -> {
                val activity = requireActivity() as CarServicesActivity
                activity.setToolbarTitle(getString(R.string.edit_licence_card))
                layout.btn.text = getString(R.string.edit_button_text)
                layout.deleteBtn.visibility = View.VISIBLE
                layout.deleteBtn.setOnClickListener { confirmBottomSheet.show() }
            }
            "save" -> {
                val activity = requireActivity() as CarServicesActivity
                activity.setToolbarTitle(getString(R.string.add_licence_card_))
                layout.btn.text =
                    getString(R.string.save_Button)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Created in onCreate so the sheet exists before setUp configures it.
        confirmBottomSheet = BottomSheetFactory.create(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        layout = FragmentSaveLicenceCard(requireContext()) { hideKeyboard() }
        return layout
    }

    /**
     * The button stays disabled from onRetry until onRequestStarted enables it again.
     */
    override fun onRetry() {
        layout.btn.setActive(false)
    }

    override fun onRequestStarted() {
        layout.btn.setActive(true)
    }

    private fun setOnSaveClickListener() {
        layout.setOnSaveBtnClickListener { data ->
            hideKeyboard()
            val suggRq = BillSuggestionHolder.Suggestion(
                title = data.title(),
                subTitle = data.value(),
                kind = BillSuggestions.Kind.DRIVINGLICENCE.type
            )
            // The id is null when saving a new card.
            val suggestion = BillSuggestionHolder(BillSuggestions.WalletItemType.CAR.type).suggestion(suggRq)
            licenceCard?.id?.let { suggestion.id(it) }


            // Waits until the fragment is resumed before sending the submit action.
            lifecycleScope.launchWhenResumed {
                viewModel.errors.send(CardAction.Submit(suggestion))
            }

        }
    }
}
