package app.analytics

import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.util.Patterns
import java.math.BigInteger
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Number, price, card and date formatting, input checks, and two-part styled texts (a value and
 * its unit, each with its own colour, typeface and size in sp).
 */
object CardUtils {

    private fun grouped(value: Number?): String = String.format(Locale.US, "%,d", value?.toLong() ?: 0L)

    fun formatPrice(value: Number?): String = grouped(value)

    val Long.formattedPrice: String get() = formatPrice(this)

    /** Two texts one after the other: the first with amountColor/regularFont/amountTextSize, the second with the others. */
    fun buildAmountText(
        formattedAmount: CharSequence, unit: CharSequence, amountColor: Int, unitColor: Int,
        regularFont: Typeface?, boldFont: Typeface?, amountTextSize: Float, unitTextSize: Float
    ): SpannableString {
        val builder = SpannableStringBuilder()
        append(builder, formattedAmount, amountColor, regularFont, amountTextSize)
        append(builder, unit, unitColor, boldFont, unitTextSize)
        return SpannableString(builder)
    }

    private fun append(builder: SpannableStringBuilder, text: CharSequence, color: Int, font: Typeface?, size: Float) {
        val start = builder.length
        builder.append(text)
        val end = builder.length
        builder.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(AbsoluteSizeSpan(size.toInt(), true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (font != null) builder.setSpan(TypefaceSpan(font), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /** Digits grouped by four, e.g. 6037991234567890 -> 6037-9912-3456-7890. */
    fun formatCardNumber(cardNumber: String?): String =
        (cardNumber ?: "").filter { it.isDigit() }.chunked(4).joinToString("-")

    /** Keeps the first six and last four digits, the rest become '*'. */
    fun maskCardNumber(cardNumber: String?): String {
        val digits = (cardNumber ?: "").filter { it.isDigit() }
        if (digits.length <= 10) return formatCardNumber(digits)
        val masked = digits.take(6) + "*".repeat(digits.length - 10) + digits.takeLast(4)
        return masked.chunked(4).joinToString("-")
    }

    fun toDate(millis: Long): Date = Date(millis)

    fun formatDate(date: Date): String = SimpleDateFormat("yyyy/MM/dd", Locale.US).format(date)

    /** The time of a millisecond timestamp given as text. */
    fun formatTime(millis: String): String = SimpleDateFormat("HH:mm", Locale.US).format(Date(millis.toLong()))

    fun formatDateTime(millis: String): String =
        SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US).format(Date(millis.toLong()))

    /** Mobile number: 09 and nine more digits. */
    fun isValidMobile(number: CharSequence?): Boolean = number != null && Regex("09\\d{9}").matches(number)

    /** Landline number with area code: 0, a non-9 digit, nine more digits. */
    fun isValidTelephone(number: CharSequence?): Boolean = number != null && Regex("0[1-8]\\d{9}").matches(number)

    fun validateEmail(email: CharSequence?): Boolean = email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches()

    /** IBAN check (ISO 13616): IR and 24 digits, mod 97 of the rearranged number is 1. */
    fun isValidIban(iban: String?): Boolean {
        val value = (iban ?: "").replace(" ", "").uppercase(Locale.US)
        if (!Regex("IR\\d{24}").matches(value)) return false
        val rearranged = value.substring(4) + value.substring(0, 4)
        val numeric = rearranged.map { if (it.isLetter()) (it - 'A' + 10).toString() else it.toString() }.joinToString("")
        return BigInteger(numeric).mod(BigInteger.valueOf(97)) == BigInteger.ONE
    }
}
