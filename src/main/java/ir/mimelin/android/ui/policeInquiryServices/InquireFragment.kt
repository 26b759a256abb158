/*
 * Shared screen for car inquiries, where subclasses supply the title, button text and service
 * type, plus the actions run on inquiry and on an empty result. onViewCreated fills the
 * FragmentInquire view and prefills the licence number from navigation arguments. It also wires
 * result listeners that store each inquiry result before running the subclass's inquiry action.
 * The markup listener calls showResultSheet, which shows items in a bottom sheet or falls back to
 * the empty action.
 */
package ir.mimelin.android.ui.policeInquiryServices

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import freeway.tolls.LicenseStatusInquiry
import freeway.tolls.NegativeScoreInquiry
import ir.mimelin.android.R
import ir.mimelin.android.ui.policeInquiryServices.view.CarServicesActivity.CarServiceType
import ir.mimelin.android.ui.useful.MarkupBottomSheet
import ir.mimelin.android.widget.FragmentInquire
import app.licence.nav.LicenceStatusFragmentArgs
import markup.MarkupResponse
import score.NegativeScoreFragmentArgs

abstract class InquireFragment : CustomCarFragment() {

    private lateinit var layout: FragmentInquire
    private var pendingNumber: String = ""

    /**
     * Markups shown by showResultSheet; when this is empty, the sheet is skipped and
     * getOnEmptyAction runs instead.
     */
    val items = arrayListOf<MarkupResponse.Markup>()

    /*nav save args*/
    private var negativeScoreNumber: String? = null
    private var licenceStatusNumber: String? = null
    /**
     * Set by the view's inquiry listener just before the getOnInquireClick action runs, so that
     * action can read it.
     */
    var inquiryResult: NegativeScoreInquiry? = null
    var licenseInquiryResult: LicenseStatusInquiry? = null

    /**
     * Fills the number only when the fragment's arguments hold a non-null "data" entry, and needs
     * onCreateView to have assigned layout first.
     */
    fun fillLicenceNumber(number: String) {
        if (arguments?.get("data") != null) {
            layout.setLicenceNumber(number)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        layout = FragmentInquire(requireContext())
        return layout
    }

    override fun initViews(view: View) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both delegates are lazy, so only the one read in the matching branch below is built from
        // the arguments.
        val args: NegativeScoreFragmentArgs by navArgs()
        val args2: LicenceStatusFragmentArgs by navArgs()

        layout.apply {
            setDescription(getString(titleRes))
            setButtonText(getString(btnText))
            setButtonClickListener {
                getOnInquireClick()
            }
            // The branch below follows the activity's service type, while setCarServiceType and
            // the sheet title use the subclass's carServicesType.
            serviceType = mActivity.carServiceType
            setCarServiceType(carServicesType)

            when (mActivity.carServiceType) {
                CarServiceType.NegativeScore -> {
                    negativeScoreNumber = args.negativeScore
                    negativeScoreNumber?.let { licenceNumber ->
                        if (licenceNumber.isNotEmpty()) {
                            setLicenceNumber(licenceNumber)
                            setSubmitEnabled(true)
                        }
                    }

                    inquiryClickListener = {
                        inquiryResult = it
                        getOnInquireClick().invoke()
                    }
                }
                CarServiceType.LICENCE_STATUS -> {
                    licenceStatusNumber = args2.licenceStatus
                    licenceStatusNumber?.let { licenceNumber ->
                        if (licenceNumber.isNotEmpty()) {
                            setLicenceNumber(licenceNumber)
                            setSubmitEnabled(true)
                        }
                    }

                    licenseInquiryClickListener = {
                        licenseInquiryResult = it
                        getOnInquireClick().invoke()
                    }
                }
                else -> {}
            }

            setMarkupListener {
                showResultSheet()
            }
        }
    }

    abstract val carServicesType: CarServiceType
    abstract val titleRes: Int
    abstract val btnText: Int
    abstract fun getOnInquireClick(): () -> Unit
    abstract fun getOnEmptyAction(): () -> Unit

    fun showResultSheet() {
        if (items.isNotEmpty()) {
            MarkupBottomSheet(requireContext())
                .setTitle(
                    when (carServicesType) {
                        CarServiceType.NegativeScore -> {
                            getString(R.string.search_on_negative_score)
                        }
                        CarServiceType.LICENCE_STATUS -> {
                            getString(R.string.search_on_licence_status)
                        }
                        else -> {
                            ""
                        }
                    },
                )
                .setMarkups(items)
                .show()
        } else {
            getOnEmptyAction()()
        }
    }

}
