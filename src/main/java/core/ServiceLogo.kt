package core

import androidx.annotation.DrawableRes
import ir.mimelin.android.data.model.api.transaction.Transaction

/**
 * The logo of a service by the code the server gives it (the bill types of [Transaction.BillType]).
 */
object ServiceLogo {
    /** The logo of [code], or 0 when the code has none. */
    @DrawableRes
    fun getLogoRes(code: String): Int =
        Transaction.BillType.values().firstOrNull { it.type == code }?.drawableRes ?: 0
}
