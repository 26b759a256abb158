/*
 * Lets the user enter or scan a bill id and pay id, run an inquiry through the injected presenter,
 * and pay the bill shown in the result list. Ids arrive from navigation arguments, from typing, or
 * from the barcode flow: the icon on the bill id field asks for the camera, a grant launches
 * BarcodeScanActivity, and onActivityResult splits the scanned text into the two fields. An edit
 * to either field clears the list and checks the inquiry button again. The presenter is registered
 * in onCreate, attached in onViewCreated and released in onDestroyView.
 */
package ir.mimelin.android.ui.vitrin.bill.services

import app.util.layout.InquiryAdapter
import android.content.pm.PackageManager
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import javax.inject.Inject
import billinfo.BillInfoModels
import navargs.BillServiceArgs
import org.jetbrains.anko.intentFor
import billpresenter.BillInquiryPresenter as Presenter
import request.BillPurchaseRequest
import app.analytics.EventTracker
import app.analytics.Logger
import app.analytics.enable

/**
 * Hilt injects mPresenter. The fragment is also the text watcher for both id fields, so
 * afterTextChanged runs for edits to either one.
 */
@AndroidEntryPoint
class BillServiceFragment : ir.mimelin.android.ui.vitrin.bill.services.Hilt_BillServiceFragment(),
    android.text.TextWatcher {
    /**
     * billId and payId prefill the fields, and fromBarcode only picks which payment event is
     * tracked.
     */
    private val args: BillServiceArgs by navArgs()

    @Inject
    lateinit var mPresenter: Presenter<Any>

    /**
     * Null until initView builds it, so the ?. calls in showBillInfo and afterTextChanged do
     * nothing before then.
     */
    private var adapter: InquiryAdapter? = null


    /**
     * Only checks that the bill id is non-empty, so the pay id may still be empty. The request
     * gets an empty third value, while the buy path passes the row's amount.
     */
    private fun onInquiryClicked(view: android.view.View) {
        if (requireView().findViewById<ir.mimelin.android.widget.CustomEditText>(R.id.etBillId).text.isEmpty()) {
            requireView().findViewById<ir.mimelin.android.widget.CustomEditText>(R.id.etBillId)
                .setError(R.string.enter_bill_id)
        } else {
            val request = BillPurchaseRequest(
                requireView().findViewById<ir.mimelin.android.widget.CustomEditText>(R.id.etBillId).text,
                requireView().findViewById<ir.mimelin.android.widget.CustomEditText>(R.id.etPayId).text,
                ""
            )
            baseActivity?.setTransactionRequest(request)
            mPresenter.sendRequest(request)
        }
    }


    /**
     * An argument fills its field only when it is non-null and non-empty, so an empty argument
     * leaves the field as it is.
     */
    override fun initView(view: android.view.View) {
        args.billId?.let {
            if (it.isNotEmpty()) {
                requireView().findViewById<ir.mimelin.android.widget.CustomEditText>(R.id.etBillId)
                    .setText(it)
            }
        }

        args.payId?.let {
            if (it.isNotEmpty()) {
                requireView().findViewById<ir.mimelin.android.widget.CustomEditText>(R.id.etPayId)
                    .setText(it)
            }
        }
        // This check asks only that both fields be non-empty before enable() is called on the
        // button.
        if (requireView().findViewById<ir.mimelin.android.widget.CustomEditText>(R.id.etPayId).text.isNotEmpty() &&
            requireView().findViewById<ir.mimelin.android.widget.CustomEditText>(R.id.etBillId).text.isNotEmpty()
        ) {
            requireView().findViewById<com.google.android.material.button.MaterialButton>(R.id.btnInquiry).enable()
        }
        val rv = requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv)
        // The buy callback acts only on ChargeModel rows and ignores any other model type. Its
        // request uses the current field texts together with the row's amount.
        adapter = InquiryAdapter(ArrayList(), onBuyClickListener = { model ->
            if (model is InquiryAdapter.InquiryModel.ChargeModel) {
                val request = BillPurchaseRequest(
                    requireView().findViewById<ir.mimelin.android.widget.CustomEditText>(R.id.etBillId).text,
                    requireView().findViewById<ir.mimelin.android.widget.CustomEditText>(R.id.etPayId).text,
                    model.data.amount.toString()
                )
                baseActivity?.setTransactionRequest(request)
                // fromBarcode only selects the analytics event. The payment call is the same
                // either way.
                if (args.fromBarcode)
                    EventTracker.trackPayBarcodeBill()
                else
                    EventTracker.trackPayIdBill()
                mPresenter.payBillDetailed(request, model.data)
            }

        }).also { it.setRecyclerView(rv) }

        rv.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(
            requireContext(),
            androidx.recyclerview.widget.LinearLayoutManager.VERTICAL,
            false
        )
        rv.adapter = adapter
        // Runs after the prefill, so the setText calls above don't reach afterTextChanged and
        // don't clear the list or disable the button.
        bindListeners()
        // The bill id's barcode icon asks for the camera, which the scanner waits for (52364).
        requireView().findViewById<ir.mimelin.android.widget.CustomEditText>(R.id.etBillId).apply {
            setRightIcon(R.drawable.ic_barcode)
            setMListener(object : ir.mimelin.android.widget.CustomEditText.OnEditListener {
                override fun onIconClick(view: android.view.View) =
                    requestPermissions(arrayOf(android.Manifest.permission.CAMERA), 52364)
            })
        }
    }

    /**
     * A non-null billInfo replaces the whole list with a single ChargeModel row, and null leaves
     * the current rows. The request argument is not used here.
     */
    override fun showBillInfo(request: BillPurchaseRequest, billInfo: BillInfoModels.BillInfo?) {
        billInfo?.let { it ->
            adapter?.replaceModels(
                listOf(it).map { InquiryAdapter.InquiryModel.ChargeModel(it) }
            )
        }
    }

    /**
     * Any edit drops the rows from an earlier inquiry. The button needs more than 2 characters in
     * both fields, e.g. bill id "1234" with pay id "12" leaves it disabled.
     */
    override fun afterTextChanged(s: android.text.Editable?) {
        adapter?.replaceModels(emptyList())
        requireView().findViewById<com.google.android.material.button.MaterialButton>(R.id.btnInquiry).isEnabled =
            requireView().findViewById<ir.mimelin.android.widget.CustomEditText>(R.id.etBillId).text.length > 2 && requireView().findViewById<ir.mimelin.android.widget.CustomEditText>(
                R.id.etPayId
            ).text.length > 2
    }


    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
    }

    /**
     * The same watcher goes on both fields, so typing in either one runs afterTextChanged.
     */
    fun bindListeners() {
        requireView().findViewById<com.google.android.material.button.MaterialButton>(R.id.btnInquiry)
            .setOnClickListener(::onInquiryClicked)
        requireView().findViewById<ir.mimelin.android.widget.CustomEditText>(R.id.etBillId)
            .addTextWatcher(this)
        requireView().findViewById<ir.mimelin.android.widget.CustomEditText>(R.id.etPayId)
            .addTextWatcher(this)
    }

    /**
     * Only request code 10235 with RESULT_OK and non-null extras is handled; a cancelled scan does
     * nothing beyond super. If either key is missing an error is shown. A result shorter than 13
     * characters sets nothing and shows nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10235 && resultCode == android.app.Activity.RESULT_OK
            && data != null && data.extras != null
        ) {
            if (data.extras!!.containsKey(BarcodeScanActivity.resultKey)
                && data.extras!!.containsKey(BarcodeScanActivity.formatKey)
            ) {
                var result = data.extras?.getString(BarcodeScanActivity.resultKey)
                Logger.log("BillServiceFragment , result = $result , format=${data.extras?.getString(BarcodeScanActivity.formatKey)}")
                // The first 13 characters are the bill id, the rest is the pay id
                if (result != null && result.length >= 13) {
                    // E.g. "1234567890123000000456" sets the bill id to "1234567890123" and leaves
                    // "000000456" for the pay id.
                    requireView().findViewById<ir.mimelin.android.widget.CustomEditText>(R.id.etBillId)
                        .setText(result.substring(0, 13))
                    try {
                        result = result.substring(13)
                        // Parsing drops leading zeros, e.g. "0001234500" becomes "1234500".
                        // Exactly 13 characters leave an empty rest. A non-numeric rest throws,
                        // which leaves the pay id unchanged while the bill id is already set.
                        // (Long, not Int: pay ids of bills from about 21.5 M rial up exceed Int.)
                        result = result.toLong().toString()
                        requireView().findViewById<ir.mimelin.android.widget.CustomEditText>(R.id.etPayId)
                            .setText(result)
                    } catch (e: Exception) {
                        // A failed parse is only printed, and no error is shown to the user.
                        e.printStackTrace()
                    }
                }
            } else {
                showError(R.string.barcode_scan_error)
            }
        }
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // If baseActivity is null, the presenter is not registered.
        baseActivity?.registerPresenter(mPresenter)

    }


    override fun onDestroyView() {
        // This pairs with attachView in onViewCreated. Release happens each time the view is
        // destroyed, while registration in onCreate happens once per fragment instance.
        mPresenter.release()
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only the first grant result is read, since one permission is requested. An empty or
        // denied result does nothing, so the scanner does not open.
        if (requestCode == 52364) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 10235 must match the code onActivityResult checks, or the scanned text is
                // ignored.
                startActivityForResult(
                    requireActivity().intentFor<BarcodeScanActivity>(),
                    10235
                )
            }
        }
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        // The presenter is attached before super.onViewCreated, so whatever the base class runs
        // from there already has a view attached.
        mPresenter.attachView(this)
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * The layout must hold etBillId, etPayId, btnInquiry and rv, since every lookup here goes
     * through requireView().findViewById.
     */
    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: android.os.Bundle?
    ): android.view.View = inflater.inflate(R.layout.fragment_bill_service, container, false)

    companion object

}
