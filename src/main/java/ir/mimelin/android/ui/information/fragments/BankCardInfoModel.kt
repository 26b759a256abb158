/*
 * Parcelable card owner and IBAN, with an optional icon that defaults to null.
 */
package ir.mimelin.android.ui.information.fragments

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class BankCardInfoModel(
    val owner: String,
    val iban: String,
    val icon: Int? = null
): Parcelable
