package app.util.layout

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ir.mimelin.android.Base
import ir.mimelin.android.R

/**
 * The kinds of bill the bill screens inquire: [value] is the type the server uses, [id] the
 * position of the kind in the bill-type menu (0: not in the menu), [title] and [icon] what the
 * menu shows.
 */
enum class BillType(val value: String, val id: Int, @StringRes val title: Int, @DrawableRes val icon: Int) {
    WATER("water", 1, R.string.water_bill, R.drawable.ic_bill_water),
    ELECTRICITY("electricity", 2, R.string.electricity_bill, R.drawable.ic_bill_electricity),
    GAS("gas", 3, R.string.gas_bill, R.drawable.ic_bill_gas),
    GASSUBSCRIPTIONCODE("gasSubscriptionCode", 0, R.string.gas_bill, R.drawable.ic_bill_gas),
    GASBILLID("gasBillId", 0, R.string.gas_bill, R.drawable.ic_bill_gas),
    LANDLINE("landline", 4, R.string.landline_bill, R.drawable.ic_bill_landline),
    MOBILE("mobile", 5, R.string.mobile_bill, R.drawable.ic_bill_mobile);

    companion object {
        /** The kind at menu position [id], or null. */
        fun fromId(id: Int): BillType? = values().firstOrNull { it.id != 0 && it.id == id }

        /** The menu title of [type]; empty for none. */
        fun titleOf(type: BillType?): String = type?.let { Base.get().getString(it.title) } ?: ""

        @DrawableRes
        fun iconOf(type: BillType): Int = type.icon
    }
}
