package changepassword

import screen.PasswordScreen

/**
 * The change-password screen: changes a set password, or sets one with a code sent to the phone.
 */
interface ChangePasswordView : PasswordScreen {
    fun setPhoneNumber(phoneNumber: String)
}
