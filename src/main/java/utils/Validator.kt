package utils

/** Iranian phone number checks. */
object Validator {
    fun isMobile(number: CharSequence?): Boolean = number != null && Regex("09\\d{9}").matches(number)

    fun isMobileNumberValid(number: CharSequence?): Boolean = isMobile(number)

    /** Landline with area code: 0, a digit other than 9, nine more digits. */
    fun isLandline(number: CharSequence?): Boolean = number != null && Regex("0[1-8]\\d{9}").matches(number)
}
