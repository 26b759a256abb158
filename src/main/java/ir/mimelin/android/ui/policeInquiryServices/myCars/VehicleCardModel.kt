package ir.mimelin.android.ui.policeInquiryServices.myCars

import java.io.Serializable

/**
 * A saved vehicle card as the save/edit screen receives it in its "data" argument: the car's
 * name, its card number and its VIN.
 */
data class VehicleCardModel(
    val id: String? = null,
    val carName: String? = null,
    val carCardNumber: String? = null,
    val vinNumber: String? = null
) : Serializable
