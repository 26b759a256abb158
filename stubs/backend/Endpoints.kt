package backend

/** The stand-in backend's endpoints (see [StandInServer]); each area's routes answer from the request and the state. */
object Endpoints {
    fun install(s: StandInServer) {
        // Sign-in: the code for a phone is printed, as an SMS would carry it.
        s.route("POST", "v2/auth/otp") { r ->
            val phone = r.fields.getValue("phone")
            val code = s.newCode()
            s.otpCodes[phone] = code
            println("stand-in backend: sign-in code for $phone is $code")
            s.ok(mapOf("info" to "code sent", "message" to "code sent"))
        }
    }
}
