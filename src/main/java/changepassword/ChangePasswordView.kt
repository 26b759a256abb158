package changepassword

import screen.PasswordScreen

/**
 * The change-password screen as its presenter and injector see it.
 */
interface ChangePasswordView : PasswordScreen {
    fun setPhoneNumber(phoneNumber: String)
}
