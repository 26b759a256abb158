package app.util.layout

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ir.mimelin.android.R

/**
 * Mobile operator. [value] is the name the server sends and expects; an operator is also
 * found from the prefix of an Iranian mobile number.
 */
enum class Operator(
    val value: String,
    val persianName: String,
    @ColorRes val operatorNameTextColor: Int,
    @DrawableRes val icon: Int,
    private val chargeCode: String,
    private val prefixes: List<String>
) {
    MCI(
        "MCI", "همراه اول", R.color.blue_primary, R.drawable.ic_operator_mci, "*140*#%s#",
        listOf("0910", "0911", "0912", "0913", "0914", "0915", "0916", "0917", "0918", "0919",
            "0990", "0991", "0992", "0993", "0994")
    ),
    IRANCELL(
        "IRANCELL", "ایرانسل", R.color.yellowDark, R.drawable.ic_operator_irancell, "*141*%s#",
        listOf("0901", "0902", "0903", "0904", "0905", "0930", "0933", "0934", "0935", "0936",
            "0937", "0938", "0939", "0941")
    ),
    RIGHTEL(
        "RIGHTEL", "رایتل", R.color.purple1, R.drawable.ic_operator_rightel, "*141*%s#",
        listOf("0920", "0921", "0922")
    ),
    SHATEL(
        "SHATEL", "شاتل", R.color.orange600, R.drawable.ic_operator_shatel, "*141*%s#",
        listOf("0998")
    );

    /** USSD string that charges the line with the card [pin]. */
    fun getChargeDialStr(pin: String): String = String.format(chargeCode, pin)

    /** Top-up kinds; [value] is sent as the charge type. */
    enum class Kind(val value: String, @StringRes val chargeTitle: Int) {
        AMAZING_IRANCELL("AMAZING_IRANCELL", R.string.amazingIrancellCharge),
        AMAZING_RIGHTEL("AMAZING_RIGHTEL", R.string.amazingRightelCharge),
        LADIES("LADIES", R.string.ladiesCharge),
        YOUNG("YOUNG", R.string.youngCharge),
        NORMAL("NORMAL", R.string.normalCharge),
        IRANCELL_POSTPAID_BILL("IRANCELL_POSTPAID_BILL", R.string.irancellPostpaidBill)
    }

    companion object {
        /** Operator of a mobile number (09xx..., +989xx..., 989xx... or 9xx...), or null. */
        @JvmStatic
        fun fromNumber(number: CharSequence?): Operator? {
            val digits = number?.filter { it.isDigit() }?.toString() ?: return null
            val local = when {
                digits.startsWith("0098") -> "0" + digits.substring(4)
                digits.startsWith("98") && digits.length > 10 -> "0" + digits.substring(2)
                digits.startsWith("9") -> "0$digits"
                else -> digits
            }
            if (local.length < 4) return null
            val prefix = local.substring(0, 4)
            return values().firstOrNull { prefix in it.prefixes }
        }

        @JvmStatic
        fun fromPhoneNumber(number: CharSequence?): Operator? = fromNumber(number)

        @JvmStatic
        fun findByPhone(number: CharSequence?): Operator? = fromNumber(number)

        @JvmStatic
        fun fromValue(value: String?): Operator? =
            values().firstOrNull { it.value.equals(value, ignoreCase = true) }

        @JvmStatic
        fun findByValue(value: String?): Operator? = fromValue(value)

        @JvmStatic
        fun fromName(name: String?): Operator? =
            values().firstOrNull { it.name.equals(name, ignoreCase = true) } ?: fromValue(name)

        /** Display name of the operator whose value is [value], or "" for none. */
        @JvmStatic
        fun nameOf(value: String?): String = fromValue(value)?.persianName ?: ""

        @JvmStatic
        @DrawableRes
        fun iconRes(operator: Operator): Int = operator.icon

        /** Icon of [operator], or 0 (no icon) for none. */
        @JvmStatic
        @DrawableRes
        fun iconOf(operator: Operator?): Int = operator?.icon ?: 0

        @JvmStatic
        @DrawableRes
        fun getIcon(operator: Operator?): Int = iconOf(operator)

        @JvmStatic
        @DrawableRes
        fun getIconRes(operator: Operator?): Int? = operator?.icon

        @JvmStatic
        @DrawableRes
        fun getLogoRes(operator: Operator): Int = operator.icon
    }
}
