package ir.mimelin.android.ui.policeInquiryServices.myCars

import java.io.Serializable

/**
 * A saved driving licence as the save/edit screen receives it in its "data" argument: the
 * licence number and its owner's name.
 */
data class LicenceCardModel(
    val id: String? = null,
    val licenceNumber: String? = null,
    val owner: String? = null
) : Serializable
