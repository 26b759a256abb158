package auth

/**
 * Signs in with the code sent to [phoneNumber]; sent as form fields.
 */
data class VerifyRequest(
    val phoneNumber: String,
    val verifyCode: String
) {
    fun toBody(): Map<String, String> = mapOf("phone" to phoneNumber, "otp" to verifyCode)
}
