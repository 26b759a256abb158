package otp

/**
 * Asks the server to send a sign-in code to [phoneNumber]; sent as a form field.
 */
data class OtpRequest(
    val phoneNumber: String
) {
    fun toBody(): Map<String?, String?> = mapOf("phone" to phoneNumber)
}
