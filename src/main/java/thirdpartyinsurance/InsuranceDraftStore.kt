/*
 * Collects the third-party insurance answers as the user gives them and turns them into the form
 * fields of the offers request. Car choices go through select methods and the previous policy
 * details through setters, while usage, release date and damage counts are public fields. The
 * filter sheet's picks are added last. toOfferQuery includes only values that are present, and it
 * skips empty ids and values.
 */
package thirdpartyinsurance

import bime.CarBrand
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.Company
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import model.CarModelItem
import java.io.Serializable

/**
 * The third-party insurance answers gathered step by step; the offers query is made from them.
 * Empty answers are left out of the query.
 */
class InsuranceDraftStore : Serializable {
    /**
     * Set directly by the screens; carUsage joins the query only when its value is not empty.
     */
    var carUsage: ValueName? = null
    var carReleaseDate: String? = null
    var propertyCount: String? = null
    var lifeCount: String? = null
    var driverCount: String? = null

    private var brand: CarBrand? = null
    private var model: CarModelItem? = null
    private var productionYear: ValueName? = null
    private var policyStartDate: String? = null
    private var policyExpireDate: String? = null
    private var noDamageFactor: ValueName? = null
    private var ownerChange: ValueName? = null
    private var previousCompany: Company? = null

    /** Choosing another brand drops the model of the former one. */
    fun selectBrand(brand: CarBrand) {
        // Comparing ids keeps the model when the same brand is picked again, and a new brand id
        // clears it, so a model chosen for the former brand is not sent with the new one.
        if (this.brand?.id != brand.id) model = null
        this.brand = brand
    }

    fun selectModel(model: CarModelItem) {
        this.model = model
    }

    fun selectYear(year: ValueName) {
        productionYear = year
    }

    /** The chosen brand. */
    fun selected(): CarBrand? = brand

    /** The chosen car: brand, model and production year. */
    fun carTitle(): String = listOfNotNull(brand?.name, model?.name, productionYear?.name).joinToString(" ")

    fun setLastPolicyStartDate(date: String) {
        policyStartDate = date
    }

    fun setLastPolicyExpireDate(date: String) {
        policyExpireDate = date
    }

    fun setNoDamageFactor(factor: ValueName) {
        noDamageFactor = factor
    }

    fun setOwnerChange(change: ValueName) {
        ownerChange = change
    }

    fun setPreviousCompany(company: Company) {
        previousCompany = company
    }

    /** The filter sheet's choices; they narrow the offers query. */
    val filter = ThirdPartyFilter()

    /** Form fields of the offers request. */
    fun toOfferQuery(): Map<String, String?> {
        // A LinkedHashMap keeps the fields in the order they are added, and ThirdPartyOfferBuilder
        // keeps that order when it copies them.
        val query = LinkedHashMap<String, String?>()
        carUsage?.value?.takeIf { it.isNotEmpty() }?.let { query["carUsage"] = it }
        brand?.id?.takeIf { it.isNotEmpty() }?.let { query["carBrand"] = it }
        model?.id?.takeIf { it.isNotEmpty() }?.let { query["carModel"] = it }
        productionYear?.value?.takeIf { it.isNotEmpty() }?.let { query["productionYear"] = it }
        // Dates and damage counts are sent as given, even when empty; only a null leaves them out.
        carReleaseDate?.let { query["carReleaseDate"] = it }
        ownerChange?.value?.takeIf { it.isNotEmpty() }?.let { query["ownerChange"] = it }
        previousCompany?.id?.takeIf { it.isNotEmpty() }?.let { query["previousCompany"] = it }
        policyStartDate?.let { query["lastPolicyStartDate"] = it }
        policyExpireDate?.let { query["lastPolicyExpireDate"] = it }
        noDamageFactor?.value?.takeIf { it.isNotEmpty() }?.let { query["noDamageFactor"] = it }
        propertyCount?.let { query["propertyDamageCount"] = it }
        lifeCount?.let { query["lifeDamageCount"] = it }
        driverCount?.let { query["driverDamageCount"] = it }
        // The policy term has no emptiness check, and the property cover is sent as its decimal
        // number, so 50000000 becomes "50000000".
        filter.selectedPolicyTerm?.value?.let { query["policyTerm"] = it }
        filter.selectedPropertyDamage?.let { query["propertyDamage"] = it.toString() }
        filter.selectedChip?.value?.takeIf { it.isNotEmpty() }?.let { query["insurer"] = it }
        return query
    }
}
