package utils

import app.analytics.CardUtils
import phonenumber.PhoneNumber

/** The numbers with their [PhoneNumber.type] set: "mobile" for a valid mobile number, else "landline". */
fun List<PhoneNumber>.withNumberTypes(): List<PhoneNumber> =
    map { it.copy(type = if (CardUtils.isValidMobile(it.number)) "mobile" else "landline") }
