package app.binding

import hp.a_2

/**
 * Extension function to facilitate the creation of a [PhoneNumberView] instance
 * within any view context ([a_2]).
 */
fun a_2.createPhoneNumberLayout(): PhoneNumberView {
    // Each call builds a new PhoneNumberLayout from the receiver's ctx.
    return PhoneNumberLayout(this.ctx)
}
