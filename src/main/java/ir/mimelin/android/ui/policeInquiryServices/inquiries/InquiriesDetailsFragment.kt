/*
 * Shows the details of one inquiry, chosen by the inquiryId navigation argument, as a list of
 * rows, and lets the user pay a fine or run the inquiry again from a confirmation dialog. setUp
 * attaches the presenter and shared view model, sends an inquiry request, and collects the details
 * flow while the fragment is resumed, rebuilding the adapter's rows from each response; onPause
 * cancels that collection. The adapter's first callback puts the chosen row into the dialog; one
 * dialog listener navigates to a fines inquiry screen and the other pays through the presenter.
 * Amounts from the response are divided by ten for display and multiplied by ten again before
 * payment.
 */
package ir.mimelin.android.ui.policeInquiryServices.inquiries

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import billinfo.BillInfoModels
import dagger.hilt.android.AndroidEntryPoint
import app.ui.ConfirmDialog
import app.util.layout.FineBillType
import app.util.layout.FullFinesModel
import app.util.layout.LocationFinesModel
import app.util.layout.LocationPayModel
import app.util.layout.NamedTimeModel
import app.util.layout.PlaqueFinesModel
import app.util.layout.TitleModel
import app.util.layout.InquiryAdapter
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.policeInquiryServices.viewModel.CarServicesViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.yield
import app.inquiries.InquiriesDetailsFragmentArgs
import app.inquiries.InquiriesDirections
import ui.base.viewmodel.Navigator2
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.verticalLayout
import request.BillPurchaseRequest
import app.request.RequestAction
import splitties.views.dsl.recyclerview.R.layout
import splitties.views.inflate
import presenter.TransactionPresenter

/**
 * Hilt injects the presenter; the view model is shared with the host activity, so its state
 * outlives this fragment.
 */
@AndroidEntryPoint
class InquiriesDetailsFragment : Hilt_InquiriesDetailsFragment(), Navigator2 {

    /**
     * Attached to this fragment in setUp and used by startPayment to submit the bill.
     */
    @Inject
    lateinit var presenter: TransactionPresenter

    /**
     * The dialog is created near the end of this method, but the adapter's first callback uses it,
     * so that callback must not fire before setUp finishes.
     */
    override fun setUp(view: View) {
        presenter.attachView(this)
        viewModel.attachNavigator(this)
        adapter.setRecyclerView(recyclerView)

        // The request waits until the fragment is resumed and is sent only once per setUp call.
        lifecycleScope.launchWhenResumed {
            viewModel.actions.send(RequestAction.InquiryAction(mArgs.inquiryId))
        }

        // Cancelling any earlier job keeps a repeated setUp from leaving two collectors feeding
        // the same adapter.
        resumeJob?.cancel()
        resumeJob = lifecycleScope.launchWhenResumed {
            // Lets other pending coroutines on this dispatcher run before collection starts.
            yield()
            // collectLatest drops work on an older response when a newer one arrives; each
            // response rebuilds the whole list.
            viewModel.inquiryDetailsFlow().collectLatest { response ->
                val inquiries = response?.transaction?.info?.inquiry ?: return@collectLatest
                val displays = arrayListOf<InquiryAdapter.InquiryModel>()
                inquiries.apply {
                    // Nothing is shown when the inquiry type is missing
                    when (inquiryType ?: return@collectLatest) {
                        // One title row with an empty second field and the license number, or an
                        // empty string when it is null.
                        Transaction.Inquiry.InquiryType.NegativeScore.type -> {
                            displays.add(
                                TitleModel(
                                    getString(R.string.negative_score_certificate),
                                    "",
                                    licenseNumber ?: "",
                                    extraInfo
                                )
                            )
                        }

                        Transaction.Inquiry.InquiryType.LicenseStatus.type -> {
                            // One row per license, named by first and last name; a null list adds
                            // no rows.
                            licenses?.forEach {
                                displays.add(
                                    NamedTimeModel(
                                        "${it.firstName} ${it.lastName}",
                                        it.dateTime ?: "",
                                        0,
                                        it.extraInfo
                                    )
                                )
                            }
                        }

                        // A single summary row; amount is divided by ten, so 125000 is shown as
                        // "12500", and a null amount shows an empty string.
                        Transaction.Inquiry.InquiryType.CarFinesInquiryWithoutDetails.type -> {
                            displays.add(
                                FullFinesModel(
                                    plateNumber ?: "",
                                    "",
                                    amount?.div(10)?.toString() ?: "",
                                    extraInfo,
                                    false,
                                    billID ?: "",
                                    paymentID ?: "",
                                    mArgs.inquiryId,
                                    true,
                                    payed ?: false
                                )
                            )
                        }

                        // Same fields as the car fines summary, but built as a PlaqueFinesModel,
                        // so the dialog routes it to the JaltaLia screen and bill type.
                        Transaction.Inquiry.InquiryType.JaltaLiaInquiryWithoutDetails.type -> {
                            displays.add(
                                PlaqueFinesModel(
                                    plateNumber ?: "",
                                    "",
                                    amount?.div(10)?.toString() ?: "",
                                    extraInfo,
                                    false,
                                    billID ?: "",
                                    paymentID ?: "",
                                    mArgs.inquiryId,
                                    true,
                                    payed ?: false
                                )
                            )
                        }

                        // One row per detail entry with its location and time; each amount is
                        // divided by ten like the summary rows.
                        Transaction.Inquiry.InquiryType.CarFinesInquiryWithDetails.type -> {
                            details?.forEach {
                                displays.add(
                                    LocationFinesModel(
                                        it.location ?: "",
                                        it.dateTime ?: "",
                                        it.amount?.div(10)?.toString() ?: "",
                                        it.extraInfo,
                                        false,
                                        it.billID.orEmpty(),
                                        it.paymentID ?: "",
                                        mArgs.inquiryId,
                                        it.payed ?: false
                                    )
                                )
                            }
                        }

                        // Same per-detail rows as car fines, but as LocationPayModel, which
                        // selects the JaltaLia route and bill type.
                        Transaction.Inquiry.InquiryType.JaltaLiaInquiryWithDetails.type -> {
                            details?.forEach {
                                displays.add(
                                    LocationPayModel(
                                        it.location ?: "",
                                        it.dateTime ?: "",
                                        it.amount?.div(10)?.toString() ?: "",
                                        it.extraInfo,
                                        false,
                                        it.billID.orEmpty(),
                                        it.paymentID ?: "",
                                        mArgs.inquiryId,
                                        it.payed ?: false
                                    )
                                )
                            }
                        }

                    }
                }
                // An inquiry type that matches no branch leaves displays empty, so the adapter is
                // cleared.
                adapter.replaceModels(displays)
            }
        }
        // Must be assigned here before the adapter callback opens it, or the lateinit access
        // throws.
        mDialog = ConfirmDialog(requireContext())
        // The first listener sends the user back to the matching inquiry screen; the second starts
        // payment. Both receive the row set with setPayload.
        mDialog.setListeners(
            { dialog, payload ->
                when (payload) {
                    is LocationFinesModel -> {
                        // Car fines rows, with or without details, go to the car fines inquiry
                        // screen.
                        findNavController().navigate(InquiriesDirections.actionInquiriesDetailsFragmentToCarFinesInquiryFragment())
                    }

                    is FullFinesModel -> {
                        findNavController().navigate(InquiriesDirections.actionInquiriesDetailsFragmentToCarFinesInquiryFragment())
                    }

                    is PlaqueFinesModel, is LocationPayModel -> {
                        // PlaqueFinesModel and LocationPayModel rows go to the JaltaLia inquiry
                        // screen.
                        findNavController().navigate(InquiriesDirections.actionInquiriesDetailsFragmentToJaltaLiaInquiryFragment())
                    }
                }
                // Runs for every payload, so a payload of any other type just closes the dialog.
                dialog.dismiss()
            },
            { dialog, payload ->
                when (payload) {
                    is LocationFinesModel -> {
                        // The displayed price is multiplied back by ten, so "12500" becomes
                        // 125000; text that does not parse as an Int gives 0.
                        startPayment(
                            payload.finesPrice.toIntOrNull()?.times(10) ?: 0,
                            payload.billId,
                            payload.paymentId,
                            FineBillType.CarFines.typeId
                        )
                    }

                    is FullFinesModel -> {
                        startPayment(
                            payload.finesPrice.toIntOrNull()?.times(10) ?: 0,
                            payload.billId,
                            payload.paymentId,
                            FineBillType.CarFines.typeId
                        )
                    }

                    is LocationPayModel -> {
                        // JaltaLia rows pay with the JaltaLia bill type; car fines rows above use
                        // the CarFines type.
                        startPayment(
                            payload.finesPrice.toIntOrNull()?.times(10) ?: 0,
                            payload.billId,
                            payload.paymentId,
                            FineBillType.JaltaLia.typeId
                        )
                    }

                    is PlaqueFinesModel -> {
                        startPayment(
                            payload.finesPrice.toIntOrNull()?.times(10) ?: 0,
                            payload.billId,
                            payload.paymentId,
                            FineBillType.JaltaLia.typeId
                        )
                    }

                }
                dialog.dismiss()
            }
        )

    }

    /**
     * amount is in the response's unit, which fills amountRial; amountToman is a tenth of it, so
     * 125000 gives toman "12500" and rial "125000".
     */
    private fun startPayment(amount: Int, billId: String, payId: String, billType: Int) {
        val billInfo = BillInfoModels.BillInfo().apply {
            billPayId = ""
            service = billType
            amountToman = (amount / 10).toString()
            amountRial = amount.toString()
        }
        // The request carries the inquiry id from the arguments along with the bill and payment
        // ids and the amount as text.
        presenter.payBillDetailed(
            BillPurchaseRequest(billId, payId, amount.toString(), inquiryId = mArgs.inquiryId),
            billInfo
        )
    }

    /**
     * Holds the flow collection so setUp can replace it and onPause can stop it.
     */
    private var resumeJob: Job? = null
    private val mArgs: InquiriesDetailsFragmentArgs by navArgs()
    /**
     * Scoped to the activity, so other fragments in it share these actions and flows.
     */
    private val viewModel: CarServicesViewModel by activityViewModels<CarServicesViewModel>()
    /**
     * Created on first access, which happens in onCreateView, and starts with an empty list.
     */
    private val adapter by lazy {
        InquiryAdapter(ArrayList(), { payload ->
            mDialog.apply {
                // The accept button is labeled for a new inquiry and the reject button for paying,
                // matching the two listeners set in setUp.
                setContent(
                    title = requireContext().getString(R.string.pay_fines),
                    description = requireContext().getString(R.string.pay_fines_warning),
                    btnAcceptTitle = requireContext().getString(R.string.reinquiry),
                    btnRejectTitle = requireContext().getString(R.string.pay)
                )
                // Stored so the dialog listeners receive this row and can tell its model type.
                setPayload(payload)
                show()
            }
        }, { url ->
            openUrl(url, true)
        })
    }
    /**
     * Assigned in setUp; using it earlier throws an uninitialized property error.
     */
    private lateinit var mDialog: ConfirmDialog
    /**
     * Assigned in onCreateView and passed to the adapter in setUp.
     */
    private lateinit var recyclerView: RecyclerView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The list is laid out vertically, top to bottom.
        recyclerView = requireContext().inflate<RecyclerView>(layout.recyclerview_with_scrollbars).apply {
            layoutManager = LinearLayoutManager(null, LinearLayoutManager.VERTICAL, false)
            adapter = this@InquiriesDetailsFragment.adapter
        }

        // The returned view is a vertical layout whose only child is the list, filling the parent
        // both ways.
        return requireContext().verticalLayout {
            recyclerView.let { rv ->
                addView(rv, LinearLayout.LayoutParams(matchParent, matchParent))
            }
        }
    }

    /**
     * After cancelling, the details flow is not collected again on resume unless setUp runs again.
     */
    override fun onPause() {
        super.onPause()
        resumeJob?.cancel()
    }

}
