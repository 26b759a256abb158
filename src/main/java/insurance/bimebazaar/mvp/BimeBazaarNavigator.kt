/*
 * Lists the requests the insurance screens make of their presenter: loading cars, configs, cities,
 * delivery times and insurances, fetching and submitting third-party offers, creating or updating
 * car-body and finalize records, getting a payment link, uploading a document and opening an
 * invoice. Most calls carry a NavDirections or fragment that BimeBazaarPresenter hands back
 * unchanged to the matching view callback.
 */
package insurance.bimebazaar.mvp

import androidx.navigation.NavDirections

import app.payment.view.PaymentView

import carbodyinitialize.CarBodyInitializeRequest

import carbodyoffer.CarBodyOfferRequest

import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.finalize.CarInsuranceFinalizeRequest
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.BimeBazaarActivity
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody.CarBodyOffersFragment
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.myinsurance.MyInsuranceFragment
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.DeliveryOptionsFragment

import java.io.File

import thirdpartyinsurance.InsuranceDraftStore

import thirdpartyinsurance.InsuranceOfferData

interface BimeBazaarNavigator : PaymentView<BimeBazaarView> {

    fun loadCars()

    /**
     * Both directions and fragment may be null, and the presenter forwards them as they are to
     * showCarBodyOffers.
     */
    fun loadCarBodyOffers(directions: NavDirections?, fragment: CarBodyOffersFragment?, carBodyOfferRequest: CarBodyOfferRequest)

    fun loadDeliveryTimes(identifier: String, city: String, direction: NavDirections)

    fun loadInsuranceConfig(insuranceType: BimeBazaarActivity.InsuranceType)

    fun fetchPaymentUrl(identifier: String)

    fun fetchThirdPartyOffer(thirdPartyOfferRequest: InsuranceDraftStore, directions: NavDirections?)

    fun submitThirdPartyOffer(directions: NavDirections,
                              offerData: InsuranceOfferData,
                              thirdPartyOfferRequest: InsuranceDraftStore)

    fun loadDeliveryOptions(deliveryOptionsFragment: DeliveryOptionsFragment)

    /**
     * BimeBazaarPresenter calls postCarBody when the request's id is null and putCarBody
     * otherwise.
     */
    fun initializeCarBody(direction: NavDirections, carBodyInitializeRequest: CarBodyInitializeRequest)

    /**
     * forEdit picks the patch call over the post call, and both lead to showInsurancePayment.
     */
    fun finalizeInsurance(
        directions: NavDirections, carInsuranceFinalizeRequest: CarInsuranceFinalizeRequest,
        forEdit: Boolean
    )

    fun uploadDocument(file: File)

    fun openCarInvoice(directions: NavDirections, identifier: String)

    fun loadMyInsurances(fragment: MyInsuranceFragment)
}
