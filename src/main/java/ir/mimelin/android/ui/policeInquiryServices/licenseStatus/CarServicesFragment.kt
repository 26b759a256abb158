package ir.mimelin.android.ui.policeInquiryServices.licenseStatus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import freeway.tolls.LicenseStatusInquiry
import freeway.tolls.NegativeScoreInquiry
import ir.mimelin.android.ui.base.view.BaseFragment
import ir.mimelin.android.ui.policeInquiryServices.view.CarServicesActivity
import ir.mimelin.android.ui.useful.MarkupBottomSheet
import ir.mimelin.android.widget.FragmentInquire
import markup.MarkupResponse

/**
 * A police inquiry form (national id and mobile, plus the licence number for the negative-score
 * inquiry). The submit button builds the request of [carServiceType], then runs [onBtnSelected],
 * which reads it with [createInquiry] or [createRequestModel]; a tap on a field's help runs
 * [onShowMarkupClickListener], and [notifyMarkupChanged] shows the markups put in [markupList].
 */
abstract class CarServicesFragment : BaseFragment() {

    abstract val contentResId: Int
    abstract val titleResId: Int
    abstract val carServiceType: CarServicesActivity.CarServiceType
    abstract val onBtnSelected: () -> Unit
    abstract val onShowMarkupClickListener: () -> Unit

    private lateinit var form: FragmentInquire
    private val markups = arrayListOf<MarkupResponse.Markup>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        form = FragmentInquire(requireContext())
        return form
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        form.apply {
            setCarServiceType(carServiceType)
            setDescription(getString(contentResId))
            setButtonText(getString(titleResId))
            setButtonClickListener { onBtnSelected() }
            setMarkupListener { onShowMarkupClickListener() }
        }
    }

    fun markupList(): ArrayList<MarkupResponse.Markup> = markups

    fun notifyMarkupChanged() {
        if (markups.isNotEmpty()) {
            MarkupBottomSheet(requireContext())
                .setTitle(getString(titleResId))
                .setMarkups(markups)
                .show()
        }
    }

    /** The licence-status request built by the last submit, or null before one. */
    fun createInquiry(): LicenseStatusInquiry? = form.lastLicenseInquiry

    /** The negative-score request built by the last submit, or null before one. */
    fun createRequestModel(): NegativeScoreInquiry? = form.lastInquiry

    /** Prefills the licence number handed to the screen; a non-empty one enables submit. */
    fun applyData(data: String) {
        if (data.isNotEmpty()) {
            form.setLicenceNumber(data)
            form.setSubmitEnabled(true)
        }
    }
}
