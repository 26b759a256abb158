/*
 * install registers every area's routes on one StandInServer; sign-in, user and gateway routes are
 * defined here, and the other areas in extension functions. Sign-in codes come from s.sendCode,
 * are stored in s.otpCodes and are checked by s.takeCode. Wrong codes and passwords add to a
 * per-phone count in s.failures, and checkNumber reports a number as blocked once that count
 * reaches three. The token password reset clears the count. The gateway route reports a payment's
 * paid state and charges nothing.
 */
package backend

/** The stand-in backend's endpoints (see [StandInServer]); each area's routes answer from the request and the state. */
object Endpoints {
    fun install(s: StandInServer) {
        signIn(s)
        user(s)
        shop(s)
        gateway(s)
        payments(s)
        charity(s)
        bills(s)
        carServices(s)
        insurance(s)
        flights(s)
        home(s)
        channels(s)
        income(s)
    }

    /** The bank's payment page: it shows the payment and answers unpaid; no card is charged here. */
    private fun gateway(s: StandInServer) {
        s.route("GET", "gateway/{id}") { r ->
            val payment = s.payments[r.params[0]] ?: return@route s.error(404, "no such payment")
            s.ok(mapOf("trackingId" to payment.id, "amount" to payment.amount, "what" to payment.what,
                "paid" to payment.paid, "status" to if (payment.paid) "paid" else "unpaid"))
        }
    }

    private fun done(info: String) = mapOf("success" to true, "info" to info, "message" to info)

    private fun signIn(s: StandInServer) {
        s.route("GET", "auth/preRegistration/checkNumber/{mobileNumber}") { r ->
            val user = s.users[r.params[0]]
            // Three wrong codes or passwords block a number, and ban one that has no account; a user
            // whose identity verification waits for its code is pending.
            val blocked = (s.failures[r.params[0]] ?: 0) >= 3
            s.ok(mapOf("data" to mapOf("isRegistered" to (user?.password != null),
                "isPhoneRegistered" to (user != null), "isBlocked" to blocked, "isBanned" to (blocked && user == null),
                "isPending" to (user?.verification == "pending"))))
        }
        s.route("POST", "handshake") { s.ok(mapOf("success" to true)) }
        // The code for a phone is printed, as an SMS would carry it.
        s.route("POST", "v2/auth/otp") { r ->
            val phone = r.fields.getValue("phone")
            s.otpCodes[phone] = s.sendCode(phone, "sign-in")
            s.ok(done("code sent"))
        }
        s.route("POST", "v2/auth/otp/login") { r ->
            val phone = r.fields.getValue("phone")
            if (!s.takeCode(phone, r.fields["otp"])) return@route s.error(400, "wrong code").also { s.failures.merge(phone, 1, Int::plus) }
            val (user, token) = s.signIn(phone)
            s.ok(done("signed in") + ("user" to mapOf("accessToken" to token, "refreshToken" to token, "userId" to user.id)))
        }
        s.route("POST", "auth/login") { r ->
            val user = s.users[r.fields["phone"]]
            if (user?.password == null || user.password != r.fields["password"])
                return@route s.error(400, "wrong phone or password").also { r.fields["phone"]?.let { s.failures.merge(it, 1, Int::plus) } }
            val (_, token) = s.signIn(user.phone)
            s.ok(mapOf("accessToken" to token, "refreshToken" to token, "userId" to user.id))
        }
        s.route("POST", "v2/auth/otp/setPassword") { r ->
            val phone = r.fields.getValue("phone")
            if (!s.takeCode(phone, r.fields["otp"])) return@route s.error(400, "wrong code")
            s.userFor(phone).password = r.fields["password"]
            s.ok(done("password set"))
        }
        s.route("PUT", "auth/password/change") { r ->
            val user = s.userOf(r) ?: return@route s.error(401, "not signed in")
            if (user.password != null && user.password != r.fields["oldpass"]) return@route s.error(400, "wrong password")
            user.password = r.fields.getValue("password")
            s.ok(done("password changed"))
        }
        s.route("POST", "auth/password/forgot") { r ->
            val phone = r.fields.getValue("phone")
            s.users[phone] ?: return@route s.error(404, "no such user")
            s.otpCodes[phone] = s.sendCode(phone, "password reset")
            s.ok(done("code sent"))
        }
        s.route("PUT", "auth/password/change/token") { r ->
            val phone = r.fields.getValue("phone")
            val user = s.users[phone]
            if (user == null || !s.takeCode(phone, r.fields["token"])) return@route s.error(400, "wrong code")
            user.password = r.fields.getValue("password")
            s.failures.remove(phone)
            s.ok(done("password changed"))
        }
        s.route("POST", "auth/logout") { r ->
            r.token?.let { s.sessions.remove(it) }
            s.ok(done("signed out"))
        }
    }

    private fun user(s: StandInServer) {
        s.route("GET", "user/info") { r ->
            val user = s.userOf(r) ?: return@route s.error(401, "not signed in")
            s.ok(mapOf("success" to true, "data" to mapOf("id" to user.id, "firstName" to user.firstName,
                "lastName" to user.lastName, "phoneNumber" to user.phone, "creditDetail" to mapOf("credit" to s.creditOf(user)))
                + s.userInfo.flatMap { it(user).toList() }))
        }
        s.route("PUT", "user/info") { r ->
            val user = s.userOf(r) ?: return@route s.error(401, "not signed in")
            (r.fields["firstName"] ?: r.fields["name"])?.let { user.firstName = it }
            r.fields["lastName"]?.let { user.lastName = it }
            s.ok(done("saved"))
        }
        s.route("POST", "notification/id") { r ->
            val user = s.userOf(r) ?: return@route s.error(401, "not signed in")
            user.notificationId = r.fields.getValue("notificationId")
            s.ok(done("registered"))
        }
        // Identity verification: the form is kept, and a code is printed for the user to confirm.
        s.route("PUT", "user/verification") { r ->
            val user = s.userOf(r) ?: return@route s.error(401, "not signed in")
            user.verification = "pending"
            user.verificationCode = s.sendCode(user.phone, "verification")
            s.ok(done("verification submitted") + ("status" to user.verification))
        }
        s.route("GET", "user/verification") { r ->
            val user = s.userOf(r) ?: return@route s.error(401, "not signed in")
            s.ok(mapOf("success" to true, "status" to user.verification))
        }
        s.route("PATCH", "user/verification") { r ->
            val user = s.userOf(r) ?: return@route s.error(401, "not signed in")
            if (user.verificationCode == null || user.verificationCode != r.query["code"]) return@route s.error(400, "wrong code")
            user.verification = "verified"
            user.verificationCode = null
            s.ok(done("identity verified"))
        }
        s.route("GET", "user/verification/resendSms") { r ->
            val user = s.userOf(r) ?: return@route s.error(401, "not signed in")
            if (user.verification != "pending") return@route s.error(400, "nothing to verify")
            user.verificationCode = s.sendCode(user.phone, "verification")
            s.ok(done("code sent"))
        }
    }
}
