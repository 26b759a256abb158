/*
 * Implements the insurance navigator by turning each request into one data-manager call. That call
 * subscribes on the provider's io scheduler and is observed on its ui scheduler. Its subscription
 * is added to the compositeDisposable that was also given to BasePresenter, so all pending calls
 * sit in one container. Each success handler unwraps the response, usually its data field. It
 * passes the result, with any navigation target or fragment the request carried, to a single view
 * method. A null result, null data or null view shows nothing. Errors are left to ObserverWrapper,
 * except in finalizeInsurance, which also asks the view to retry.
 */
package insurance.bimebazaar.mvp

import bime.BimeCarsResponse
import bime.DeliveryTimesResponse
import bime.CitiesResponse
import bime.CarInsuranceInvoiceResponse

import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavDirections

import app.analytics.SchedulerProvider

import app.datamanager.DataManager

import app.payment.view.BasePresenter

import carcomplete.BimeCarCompleteResponse

import thirdpartyinsurance.InsuranceDraftStore
import thirdpartyinsurance.InsuranceOfferData
import thirdparty.BimeThirdPartyResponse
import thirdpartyinsurance.ThirdPartyOfferBuilder
import thirdparty.BimeThirdPartyOffersResponse

import io.reactivex.disposables.CompositeDisposable

import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.Company
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.FileUploadResponse
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.finalize.CarInsuranceFinalizeRequest
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.thirdparty.ThirdPartyConfigResponse
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.BimeBazaarActivity
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody.CarBodyOffersFragment
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.myinsurance.MyInsuranceFragment
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.DeliveryOptionsFragment

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

import app.network.ObserverWrapper

import insurances.BimeInsurancesResponse

import payment.PaymentUrlResponse

import bimeconfig.BimeConfigResponse

import carbodyinitialize.CarBodyInitializeRequest
import carbody.BimeCarBodyResponse

import carbodyoffer.CarBodyOfferRequest
import carbodyoffers.BimeCarBodyOffersResponse

/**
 * The view type is fixed to BimeBazaarView. The constructor takes compositeDisposable first but
 * passes the three dependencies to BasePresenter as data manager, scheduler provider, disposable,
 * so callers must follow this class's own order.
 */
@StabilityInferred(parameters = 0)
class BimeBazaarPresenter(compositeDisposable: CompositeDisposable,
                          schedulerProvider: SchedulerProvider,
                          dataManager: DataManager) :
        BasePresenter<BimeBazaarView>(dataManager, schedulerProvider, compositeDisposable),
        BimeBazaarNavigator {

    /**
     * Takes no input; on success the whole BimeCarsResponse, not a data field, goes to showCars.
     */
    override fun loadCars() {
        // Adding the subscription to compositeDisposable puts it in the container whose dispose or
        // clear cancels every pending call together.
        compositeDisposable.add(
                dataManager.getBimeCars()
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribeWith(object : ObserverWrapper<BimeCarsResponse>(view) {
                            override fun onSuccess(result: BimeCarsResponse?) {
                                // A null response is dropped; view is read only when the result
                                // arrives, so if it is null by then nothing is shown.
                                result?.let {
                                    view?.showCars(it)
                                }
                            }
                        }))
    }

    /**
     * The request model is turned into its payload here via toPayload, so callers pass the model
     * rather than the wire form.
     */
    override fun loadCarBodyOffers(
            directions: NavDirections?,
            fragment: CarBodyOffersFragment?,
            carBodyOfferRequest: CarBodyOfferRequest
    ) {
        compositeDisposable.add(
                dataManager.postCarBodyOffers(carBodyOfferRequest.toPayload())
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribeWith(object : ObserverWrapper<BimeCarBodyOffersResponse>(view) {
                            override fun onSuccess(result: BimeCarBodyOffersResponse?) {
                                // Only the offer data list is shown; directions and fragment may
                                // each be null and are forwarded untouched to showCarBodyOffers.
                                result?.data?.run { view?.showCarBodyOffers(directions, fragment, this) }
                            }
                        }))
    }

    /**
     * identifier and city are sent as given; direction plays no part in the call and only rides
     * along to showDeliveryTimes.
     */
    override fun loadDeliveryTimes(
            identifier: String,
            city: String,
            direction: NavDirections
    ) {
        compositeDisposable.add(
                dataManager.getDeliveryTimes(identifier, city)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribeWith(object : ObserverWrapper<DeliveryTimesResponse>(view) {
                            override fun onSuccess(result: DeliveryTimesResponse?) {
                                result?.data?.run { view?.showDeliveryTimes(this, direction) }
                            }
                        }))
    }

    override fun loadInsuranceConfig(insuranceType: BimeBazaarActivity.InsuranceType) {
        // Each insurance type has its own endpoint and response model; any type other than
        // ThirdParty and CarBody falls to the empty else branch, so no request is made and the
        // view hears nothing.
        when (insuranceType) {
            // The data manager receives insuranceType.type, not the enum value itself.
            BimeBazaarActivity.InsuranceType.ThirdParty -> {
                compositeDisposable.add(
                        dataManager.getBimeThirdPartyConfigs(insuranceType.type)
                                .subscribeOn(schedulerProvider.io())
                                .observeOn(schedulerProvider.ui())
                                .subscribeWith(object : ObserverWrapper<ThirdPartyConfigResponse>(view) {
                                    override fun onSuccess(result: ThirdPartyConfigResponse?) {
                                        // Third-party data goes in the first argument with null
                                        // for the car-body slot.
                                        result?.data
                                                ?.run { view?.showInsuranceConfig(this, null) }
                                    }
                                }))
            }
            // Example: for CarBody the view gets showInsuranceConfig(null, carBodyData), the
            // mirror of the third-party call.
            BimeBazaarActivity.InsuranceType.CarBody -> {
                compositeDisposable.add(
                        dataManager.getBimeConfigs(insuranceType.type)
                                .subscribeOn(schedulerProvider.io())
                                .observeOn(schedulerProvider.ui())
                                .subscribeWith(object : ObserverWrapper<BimeConfigResponse>(view) {
                                    override fun onSuccess(result: BimeConfigResponse?) {
                                        result?.data
                                                ?.run { view?.showInsuranceConfig(null, this) }
                                    }
                                }))
            }
            else -> {}
        }
    }

    /**
     * The whole PaymentUrlResponse is passed on, not a data field, so only a null response is
     * dropped.
     */
    override fun fetchPaymentUrl(identifier: String) {
        compositeDisposable.add(
                dataManager.getBimePayment(identifier)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribeWith(object : ObserverWrapper<PaymentUrlResponse>(view) {
                            override fun onSuccess(result: PaymentUrlResponse?) {
                                result?.run { view?.showPaymentUrl(this) }
                            }
                        }))
    }

    /**
     * The draft store is reduced to an offer query with toOfferQuery; the full response and a
     * possibly null directions go to showThirdPartyOffer.
     */
    override fun fetchThirdPartyOffer(
            thirdPartyOfferRequest: InsuranceDraftStore,
            directions: NavDirections?
    ) {
        compositeDisposable.add(
                dataManager.postCarThirdPartyOffers(thirdPartyOfferRequest.toOfferQuery())
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribeWith(object : ObserverWrapper<BimeThirdPartyOffersResponse>(view) {
                            override fun onSuccess(result: BimeThirdPartyOffersResponse?) {
                                result?.run { view?.showThirdPartyOffer(this, directions) }
                            }
                        }))
    }

    /**
     * Submits the chosen offer: its providerId, offerId and postPrice become a Company, which
     * ThirdPartyOfferBuilder combines with the draft store, and build() turns the pair into the
     * body for postCarThirdParty.
     */
    override fun submitThirdPartyOffer(
            directions: NavDirections,
            offerData: InsuranceOfferData,
            thirdPartyOfferRequest: InsuranceDraftStore
    ) {
        compositeDisposable.add(
                dataManager.postCarThirdParty(
                        ThirdPartyOfferBuilder(
                                thirdPartyOfferRequest, Company(
                                providerId = offerData.providerId,
                                offerId = offerData.offerId,
                                postPrice = offerData.postPrice
                        )
                        ).build()
                )
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribeWith(
                                object : ObserverWrapper<BimeThirdPartyResponse>(view) {
                                    override fun onSuccess(result: BimeThirdPartyResponse?) {
                                        // The returned data goes with the given directions to
                                        // showThirdPartyPayment.
                                        result?.data
                                                ?.run { view?.showThirdPartyPayment(this, directions) }
                                    }
                                }
                        )
        )
    }

    /**
     * Loads the city list; the given fragment plays no part in the request and is handed back with
     * the list to showDeliveryOptions.
     */
    override fun loadDeliveryOptions(deliveryOptionsFragment: DeliveryOptionsFragment) {
        compositeDisposable.add(
                dataManager.getBimeCities()
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribeWith(object : ObserverWrapper<CitiesResponse>(view) {
                            override fun onSuccess(result: CitiesResponse?) {
                                result?.data
                                        ?.run { view?.showDeliveryOptions(this, deliveryOptionsFragment) }
                            }
                        })
        )
    }

    override fun initializeCarBody(direction: NavDirections, carBodyInitializeRequest: CarBodyInitializeRequest) {
        // A null id selects postCarBody and any set id selects putCarBody. Example: a request with
        // id null is posted, and the same request once it holds an id is put. Both branches use
        // the same toPayload conversion and end in showCarBodyPayment.
        if (carBodyInitializeRequest.id == null) {
            compositeDisposable.add(
                    dataManager.postCarBody(carBodyInitializeRequest.toPayload())
                            .subscribeOn(schedulerProvider.io())
                            .observeOn(schedulerProvider.ui())
                            .subscribeWith(
                                    object : ObserverWrapper<BimeCarBodyResponse>(view) {
                                        override fun onSuccess(result: BimeCarBodyResponse?) {
                                            result?.data
                                                    ?.run { view?.showCarBodyPayment(direction, this) }
                                        }
                                    }
                            )
            )
        } else {
            compositeDisposable.add(
                    dataManager.putCarBody(carBodyInitializeRequest.toPayload())
                            .subscribeOn(schedulerProvider.io())
                            .observeOn(schedulerProvider.ui())
                            .subscribeWith(
                                    object : ObserverWrapper<BimeCarBodyResponse>(view) {
                                        override fun onSuccess(result: BimeCarBodyResponse?) {
                                            result?.data
                                                    ?.run { view?.showCarBodyPayment(direction, this) }
                                        }
                                    }
                            )
            )
        }
    }

    override fun finalizeInsurance(directions: NavDirections, carInsuranceFinalizeRequest: CarInsuranceFinalizeRequest, forEdit: Boolean) {
        // The parenthesised if picks the source before the shared chain is attached: forEdit true
        // calls patchCarComplete and false calls postCarComplete, each with the same payload.
        compositeDisposable.add(
                (
                        if (forEdit) dataManager.patchCarComplete(carInsuranceFinalizeRequest.toPayload())
                        else dataManager.postCarComplete(carInsuranceFinalizeRequest.toPayload())
                ).subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribeWith(
                                object : ObserverWrapper<BimeCarCompleteResponse>(view, showError = false) {
                                    // This observer is built with showError = false. On any error
                                    // it first runs ObserverWrapper's own handling, then calls
                                    // onRetry on the view if there is one.
                                    override fun onError(t: Throwable) {
                                        super.onError(t)
                                        view?.onRetry()
                                    }

                                    override fun onSuccess(result: BimeCarCompleteResponse?) {
                                        result?.data
                                                ?.run {
                                                    // Success hands the returned data with the
                                                    // directions to showInsurancePayment.
                                                    view?.showInsurancePayment(directions, this)
                                                }
                                    }
                                }
                        )
        )
    }

    override fun uploadDocument(file: File) {
        // Builds a multipart/form-data body. Inside run, this is the builder, so the build() below
        // produces the body just filled.
        MultipartBody.Builder().setType(MultipartBody.FORM).run {
            // The single part is always named "file" with filename "image.png" and typed
            // application/octet-stream, whatever file is passed. The file's bytes are read from
            // disk when the request body is written, not here.
            addFormDataPart(
                    "file",
                    "image.png",
                    file.asRequestBody("application/octet-stream".toMediaTypeOrNull())
            )
            // The upload starts inside run so it uses this builder; only the upload data reaches
            // showUploadedDocument.
            compositeDisposable.add(
                    dataManager.postBimeUploader(this.build())
                            .subscribeOn(schedulerProvider.io())
                            .observeOn(schedulerProvider.ui())
                            .subscribeWith(
                                    object : ObserverWrapper<FileUploadResponse>(view) {
                                        override fun onSuccess(result: FileUploadResponse?) {
                                            result?.data?.run { view?.showUploadedDocument(this) }
                                        }
                                    }
                            )
            )
        }
    }

    /**
     * Fetches the invoice for the identifier and passes its data, with directions, to
     * showCarInvoice.
     */
    override fun openCarInvoice(directions: NavDirections, identifier: String) {
        compositeDisposable.add(
                dataManager.getCarInsuranceInvoice(identifier)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribeWith(
                                object : ObserverWrapper<CarInsuranceInvoiceResponse>(view) {
                                    override fun onSuccess(result: CarInsuranceInvoiceResponse?) {
                                        result?.data?.run { view?.showCarInvoice(directions, this) }
                                    }
                                }
                        )
        )
    }

    /**
     * Loads the insurance list and passes it, with the fragment that asked for it, to
     * showMyInsurances.
     */
    override fun loadMyInsurances(fragment: MyInsuranceFragment) {
        compositeDisposable.add(
                dataManager.getMyInsurances()
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribeWith(
                                object : ObserverWrapper<BimeInsurancesResponse>(view) {
                                    override fun onSuccess(result: BimeInsurancesResponse?) {
                                        result?.data?.run { view?.showMyInsurances(fragment, this) }
                                    }
                                }
                        )
        )
    }
}
