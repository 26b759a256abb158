package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar

import android.os.Bundle
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import androidx.activity.result.contract.ActivityResultContracts
import bime.BimeCarsResponse
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.body.initialize.ImageField
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.BimeBazaarDocumentUploadFragment
import kotlinx.coroutines.flow.MutableStateFlow
import java.io.File
import bime.CarBrand
import carbodyoffer.CarBodyOfferRequest
import carbodyinitialize.CarBodyInitializeRequest
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.finalize.CarInsuranceFinalizeRequest
import model.CarModelItem
import thirdpartyinsurance.InsuranceDraftStore
import thirdpartyinsurance.InsuranceOfferData
import thirdpartyinsurance.ThirdPartyFilter
import bime.DeliveryTimesResponse
import bimeconfig.BimeConfigResponse
import carbodyoffers.BimeCarBodyOffersResponse
import dagger.hilt.android.AndroidEntryPoint
import insurance.bimebazaar.mvp.BimeBazaarPresenter
import insurance.bimebazaar.mvp.BimeBazaarView
import insurancecommon.FinalizeInfo
import insurancecommon.Province
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.FileUploadResponse
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.thirdparty.ThirdPartyConfigResponse
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody.CarBodyOffersFragment
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.myinsurance.MyInsuranceFragment
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.DeliveryOptionsFragment
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.ThirdPartyOffersFragment
import payment.PaymentUrlResponse
import thirdparty.BimeThirdPartyOffersResponse
import java.util.ArrayList
import javax.inject.Inject

/**
 * Host of the car insurance screens (third-party and car-body). It owns the presenter, keeps what
 * the server sent (cars, config, offers, delivery times, the order) for its screens, and moves on
 * to the next screen when a step's answer arrives.
 */
@AndroidEntryPoint
class BimeBazaarActivity : Hilt_BimeBazaarActivity(), BimeBazaarView {

    /** The two kinds of car insurance; [type] is the config path value. */
    enum class InsuranceType(val type: String) {
        ThirdParty("thirdParty"),
        CarBody("carBody")
    }

    @Inject
    lateinit var presenter: BimeBazaarPresenter

    var insuranceType: InsuranceType = InsuranceType.ThirdParty
    var cars: BimeCarsResponse? = null
    var thirdPartyConfig: ThirdPartyConfigResponse.Data = ThirdPartyConfigResponse.Data()
    var carBodyConfig: BimeConfigResponse.CarBodyConfigData = BimeConfigResponse.CarBodyConfigData()
    val carBodyOffers: ArrayList<BimeCarBodyOffersResponse.CarBodyOfferData> = ArrayList()
    var thirdPartyOffers: BimeThirdPartyOffersResponse? = null
    var deliveryTimes: ArrayList<DeliveryTimesResponse.DeliveryTimesData> = ArrayList()
    /** The order as the server last completed it (invoice and payment). */
    var transaction: Transaction? = null

    /** The order as registered with the chosen offer, before its delivery is set. */
    val transactionState = MutableStateFlow<Transaction?>(null)
    var finalizeInfo: FinalizeInfo? = null
    var uploadedDocument: FileUploadResponse.DocumentUploadData? = null

    /** Answers of the third-party questions. */
    val draftStore = InsuranceDraftStore()

    /** Answers of the car-body questions and the chosen optional covers. */
    val optionalCovers = CarBodyOfferRequest()

    /** Delivery address and time of the order being completed. */
    val carInsuranceRequest = CarInsuranceFinalizeRequest()

    var selectedOffer: BimeCarBodyOffersResponse.CarBodyOfferData? = null
    var selectedThirdPartyOffer: InsuranceOfferData? = null

    private lateinit var fragmentContainerView: FragmentContainerView
    private val navHostFragment: NavHostFragment = NavHostFragment.create(R.navigation.bime_bazaar_nav_graph)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val type = intent.getStringExtra("type")
        insuranceType = type
            ?.let { name -> InsuranceType.values().firstOrNull { it.type == name } }
            ?: InsuranceType.ThirdParty

        // A fixed id, so the restored nav host finds its container after recreation.
        fragmentContainerView = FragmentContainerView(this).apply { id = R.id.container }
        setContentView(fragmentContainerView)
        presenter.attachView(this)
        presenter.loadCars()
        // Opened without a type (the home tile), the section's first screen asks which insurance first.
        showcase = type == null && !intent.hasExtra("bimeBazaarId")
        if (showcase) configLoaded = true else presenter.loadInsuranceConfig(insuranceType)
    }

    private var configLoaded = false
    private var showcase = false

    /** The first screen's choice: that insurance's config loads, then its first question opens. */
    fun openInsurance(type: InsuranceType) {
        insuranceType = type
        presenter.loadInsuranceConfig(type)
    }

    /** The questions start once the car list and the config they offer have arrived. */
    private fun startWhenReady() {
        if (cars == null || !configLoaded || navHostFragment.isAdded) return
        supportFragmentManager.beginTransaction()
            .replace(fragmentContainerView.id, navHostFragment)
            .setPrimaryNavigationFragment(navHostFragment)
            .commitNow()
        // The graph starts with the third-party questions; car-body insurance starts at the brand, the tile at the first screen.
        if (insuranceType == InsuranceType.CarBody || showcase) {
            val navController = navHostFragment.navController
            navController.graph = navController.navInflater.inflate(R.navigation.bime_bazaar_nav_graph).apply {
                setStartDestination(if (showcase) R.id.insuranceShowcaseFragment else R.id.carBodyCarBrandFragment)
            }
        }
    }

    override fun onDestroy() {
        presenter.release()
        super.onDestroy()
    }

    /**
     * Goes to the next screen; nothing happens without a direction. A step whose screen shows what
     * the server answers asks for it first and goes on when it arrives: the third-party offers after
     * the last question, the delivery times of the chosen city.
     */
    fun navigate(directions: NavDirections?) {
        directions ?: return
        when (directions.actionId) {
            R.id.action_damageCountFragment_next, R.id.action_carReleaseDateFragment_next ->
                presenter.fetchThirdPartyOffer(draftStore, directions)
            R.id.action_deliveryOptionsFragment_to_deliveryTimeFragment ->
                presenter.loadDeliveryTimes(orderIdentifier().orEmpty(), carInsuranceRequest.cityCode.orEmpty(), directions)
            else -> navHostFragment.navController.navigate(directions)
        }
    }

    /** Registers the car-body order with the chosen offer (or edits the repeated one), then goes on with [directions]. */
    fun navigateTo(directions: NavDirections) {
        presenter.initializeCarBody(directions, CarBodyInitializeRequest().apply {
            id = intent.getStringExtra("bimeBazaarId")
            fields.putAll(optionalCovers.toPayload())
            fields["finalPrice"] = selectedOffer?.finalPrice?.toString()
            fields["companyId"] = selectedOffer?.companyId
        })
    }

    /** The order being completed: the one just registered, else the repeated one. */
    fun orderIdentifier(): String? =
        transactionState.value?.identifier ?: transaction?.identifier ?: intent.getStringExtra("bimeBazaarId")

    /** Vehicle brands of the car list. */
    fun brands(): List<CarBrand> = cars?.data.orEmpty()

    /** Models of the brand with [brandId]; none for an unknown brand. */
    fun carModels(brandId: String?): ArrayList<CarModelItem> =
        ArrayList(brands().firstOrNull { it.id == brandId }?.models.orEmpty())

    fun getOffers(): List<BimeCarBodyOffersResponse.CarBodyOfferData> = carBodyOffers

    /** Price-fluctuation cover steps, "0" shown as none. */
    fun getDiscountItems(): ArrayList<ValueName> = coverItems(carBodyConfig.discount)

    /** Accessories-theft cover steps, "0" shown as none. */
    fun getlossOfLifeWarrantyItems(): ArrayList<ValueName> = coverItems(carBodyConfig.lossOfLifeWarranty)

    private fun coverItems(steps: List<String>): ArrayList<ValueName> =
        ArrayList(steps.map { ValueName(it, if (it == "0") getString(R.string.none) else "$it %") })

    /** Reloads the car-body offers for the current answers and covers. */
    fun refreshOffers(directions: NavDirections? = null, listener: CarBodyOffersFragment? = null) {
        presenter.loadCarBodyOffers(directions, listener, optionalCovers)
    }

    fun registerDeliveryOptions(fragment: DeliveryOptionsFragment) {
        presenter.loadDeliveryOptions(fragment)
    }

    /** The filter sheet's current choices. */
    val thirdPartyFilter: ThirdPartyFilter
        get() = draftStore.filter

    /** Insurers offered as filter chips. */
    val filterChipItems: ArrayList<ValueName>
        get() = ArrayList(thirdPartyConfig.companies.map { ValueName(it.id, it.name) })

    /** Stores the filter sheet's choices and asks for the third-party offers again. */
    fun applyThirdPartyFilter(propertyDamage: Long, policyTerm: ValueName, chip: ValueName?) {
        draftStore.filter.selectedPropertyDamage = propertyDamage
        draftStore.filter.selectedPolicyTerm = policyTerm
        draftStore.filter.selectedChip = chip
        presenter.fetchThirdPartyOffer(draftStore, null)
    }

    /** Registers the chosen third-party offer, then goes on with [directions]. */
    fun navigateWithOffer(directions: NavDirections, offer: InsuranceOfferData) {
        presenter.submitThirdPartyOffer(directions, offer, draftStore)
    }

    /** Sends the delivery choices of the order; the invoice screen follows. */
    fun navigateToFinalize(directions: NavDirections) {
        carInsuranceRequest.identifier = orderIdentifier()
        presenter.finalizeInsurance(directions, carInsuranceRequest, intent.hasExtra("bimeBazaarId"))
    }

    /** Asks for the payment of the completed order, whose [redirectUrl] the server gave; its answer opens the gateway. */
    fun confirmFinalize(redirectUrl: String) {
        presenter.fetchPaymentUrl(orderIdentifier() ?: return)
    }

    override fun showCars(carsResponse: BimeCarsResponse) {
        cars = carsResponse
        startWhenReady()
    }

    override fun showCarBodyOffers(
        directions: NavDirections?,
        fragment: CarBodyOffersFragment?,
        carBodyOfferData: ArrayList<BimeCarBodyOffersResponse.CarBodyOfferData>
    ) {
        // Replaced in place: the offers screen's list shows this same list.
        carBodyOffers.clear()
        carBodyOffers.addAll(carBodyOfferData)
        fragment?.refreshEmptyState()
        directions?.let { navHostFragment.navController.navigate(it) }
    }

    override fun showDeliveryTimes(deliveryTimes: ArrayList<DeliveryTimesResponse.DeliveryTimesData>, direction: NavDirections) {
        this.deliveryTimes = deliveryTimes
        navHostFragment.navController.navigate(direction)
    }

    override fun showInsuranceConfig(
        thirdPartyConfigData: ThirdPartyConfigResponse.Data?,
        carBodyConfigData: BimeConfigResponse.CarBodyConfigData?
    ) {
        thirdPartyConfigData?.let { thirdPartyConfig = it }
        // The offers are asked for, and priced, for the longest term until the filter sheet picks another.
        draftStore.filter.selectedPolicyTerm = draftStore.filter.selectedPolicyTerm
            ?: thirdPartyConfig.policyTerm.maxOrNull()?.let { ValueName(it.toString(), it.toString()) }
        carBodyConfigData?.let { carBodyConfig = it }
        configLoaded = true
        if (!navHostFragment.isAdded) return startWhenReady()
        navHostFragment.navController.navigate(if (insuranceType == InsuranceType.CarBody)
            R.id.action_insuranceShowcaseFragment_to_carBodyCarBrandFragment else R.id.action_insuranceShowcaseFragment_to_carUsageFragment)
    }

    override fun showPaymentUrl(paymentUrlData: PaymentUrlResponse) {
        openPaymentUrl(paymentUrlData)
    }

    override fun showThirdPartyOffer(offerResponse: BimeThirdPartyOffersResponse?, directions: NavDirections?) {
        thirdPartyOffers = offerResponse
        // A reload (the filter) refreshes the list on screen; the first answer opens it.
        (navHostFragment.childFragmentManager.primaryNavigationFragment as? ThirdPartyOffersFragment)?.showOffers()
        directions?.let { navHostFragment.navController.navigate(it) }
    }

    override fun showThirdPartyPayment(thirdPartyInitializeData: Transaction, directions: NavDirections) {
        transactionState.value = thirdPartyInitializeData
        navigate(directions)
    }

    override fun showDeliveryOptions(data: ArrayList<Province>, deliveryOptionsFragment: DeliveryOptionsFragment) {
        deliveryOptionsFragment.setProvinces(data)
    }

    override fun showCarBodyPayment(direction: NavDirections, carBodyInitializeResponseData: Transaction) {
        transactionState.value = carBodyInitializeResponseData
        navigate(direction)
    }

    override fun showInsurancePayment(directions: NavDirections, carInsuranceFinalizeData: Transaction) {
        transaction = carInsuranceFinalizeData
        // The invoice of the completed order comes before its screen.
        presenter.openCarInvoice(directions, carInsuranceFinalizeData.identifier)
    }

    override fun showUploadedDocument(documentUploadData: FileUploadResponse.DocumentUploadData) {
        uploadedDocument = documentUploadData
        uploadTarget?.applyUploadedDocument(documentUploadData, uploadField)
    }

    private var uploadField: ImageField? = null
    private var uploadTarget: BimeBazaarDocumentUploadFragment? = null

    private val pickDocument = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri ?: return@registerForActivityResult
        uploadField?.uri = uri
        // The picked picture is copied to a cache file, the form the upload request sends.
        val file = File(cacheDir, "insurance_document.png")
        contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
        presenter.uploadDocument(file)
    }

    /** Picks a picture for [field] and uploads it; [fragment] gets the uploaded address. */
    fun uploadDocument(field: ImageField, fragment: BimeBazaarDocumentUploadFragment) {
        uploadField = field
        uploadTarget = fragment
        pickDocument.launch("image/*")
    }

    override fun showCarInvoice(directions: NavDirections, carInvoiceData: FinalizeInfo) {
        finalizeInfo = carInvoiceData
        navigate(directions)
    }

    override fun showMyInsurances(fragment: MyInsuranceFragment, myInsurances: List<Transaction>) {
        fragment.showInsurances(myInsurances)
    }
}
