/*
 * Declares the callbacks BimeBazaarPresenter calls on its view after a request succeeds, one for
 * each presenter request. Each receives the unwrapped response together with any navigation target
 * or fragment the request carried. It builds on the non-generic view2 PaymentView.
 */
package insurance.bimebazaar.mvp

import bime.BimeCarsResponse
import bime.DeliveryTimesResponse
import insurancecommon.FinalizeInfo
import insurancecommon.Province

import androidx.navigation.NavDirections

import app.payment.view2.PaymentView

import thirdparty.BimeThirdPartyOffersResponse

import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.FileUploadResponse
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.thirdparty.ThirdPartyConfigResponse
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody.CarBodyOffersFragment
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.myinsurance.MyInsuranceFragment
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.DeliveryOptionsFragment

import java.util.ArrayList

import payment.PaymentUrlResponse

import bimeconfig.BimeConfigResponse

import carbodyoffers.BimeCarBodyOffersResponse

interface BimeBazaarView : PaymentView {

    fun showCars(carsResponse: BimeCarsResponse)

    /**
     * Both directions and fragment arrive exactly as the presenter received them, and either may
     * be null.
     */
    fun showCarBodyOffers(
            directions: NavDirections?,
            fragment: CarBodyOffersFragment?,
            carBodyOfferData: ArrayList<BimeCarBodyOffersResponse.CarBodyOfferData>)

    fun showDeliveryTimes(deliveryTimes: ArrayList<DeliveryTimesResponse.DeliveryTimesData>,
                          direction: NavDirections)

    /**
     * The presenter always passes exactly one non-null argument: third-party config data with null
     * for car body, or null with car-body config data.
     */
    fun showInsuranceConfig(
            thirdPartyConfigData: ThirdPartyConfigResponse.Data?,
            carBodyConfigData: BimeConfigResponse.CarBodyConfigData?
    )

    fun showPaymentUrl(paymentUrlData: PaymentUrlResponse)

    /**
     * offerResponse is nullable here, yet the presenter only calls this with a non-null whole
     * response.
     */
    fun showThirdPartyOffer(
            offerResponse: BimeThirdPartyOffersResponse?,
            directions: NavDirections?
    )

    /**
     * Third-party submission, car-body initialization and finalization all end in a Transaction,
     * each through its own callback.
     */
    fun showThirdPartyPayment(
            thirdPartyInitializeData: Transaction,
            directions: NavDirections
    )

    fun showDeliveryOptions(data: ArrayList<Province>,
                            deliveryOptionsFragment: DeliveryOptionsFragment)

    fun showCarBodyPayment(
            direction: NavDirections,
            carBodyInitializeResponseData: Transaction
    )

    fun showInsurancePayment(directions: NavDirections, carInsuranceFinalizeData: Transaction)

    fun showUploadedDocument(documentUploadData: FileUploadResponse.DocumentUploadData)

    fun showCarInvoice(directions: NavDirections, carInvoiceData: FinalizeInfo)

    /**
     * Unlike the other list callbacks, this one takes a read-only List rather than an ArrayList.
     */
    fun showMyInsurances(fragment: MyInsuranceFragment, myInsurances: List<Transaction>)
}
