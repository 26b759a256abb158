package carbodyoffer

import bime.CarBrand
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import model.CarModelItem
import java.io.Serializable

/**
 * The car-body insurance answers (the car, its value, the claim-free years) and the optional
 * covers; the offers query is made from them, without the empty ones.
 */
class CarBodyOfferRequest : Serializable {
    var selectedCar: CarBrand? = null
    var selectedCarModel: CarModelItem? = null
    var carType: ValueName? = null
    var usage: ValueName? = null
    var year: ValueName? = null
    var month: ValueName? = null
    var factorPrice: String? = null
    var accessoriesValue: String? = null
    var noDamageYears: ValueName? = null
    var thirdPartyNoDamageYears: ValueName? = null
    var discount: String? = null
    var lossOfLifeWarranty: String? = null
    var deathInsurance: Boolean = false
    var driverInsurance: Boolean = false
    var motorCaution: Boolean = false
    var mandatoryDriverInsurance: Boolean = false

    /** The chosen car: brand, model and production year. */
    fun carTitle(): String = listOfNotNull(selectedCar?.name, selectedCarModel?.name, year?.name).joinToString(" ")

    /** Form fields of the offers request, without the empty ones. */
    fun toPayload(): Map<String, String?> = linkedMapOf(
        "carBrand" to selectedCar?.id,
        "carModel" to selectedCarModel?.id,
        "carType" to carType?.value,
        "carUsage" to usage?.value,
        "productionYear" to year?.value,
        "productionMonth" to month?.value,
        "carValue" to factorPrice,
        "accessoriesValue" to accessoriesValue,
        "noDamageYears" to noDamageYears?.value,
        "thirdPartyNoDamageYears" to thirdPartyNoDamageYears?.value,
        "discount" to discount,
        "lossOfLifeWarranty" to lossOfLifeWarranty,
        "deathInsurance" to deathInsurance.toString(),
        "driverInsurance" to driverInsurance.toString(),
        "motorCaution" to motorCaution.toString(),
        "mandatoryDriverInsurance" to mandatoryDriverInsurance.toString()
    ).filterValues { !it.isNullOrEmpty() }
}
