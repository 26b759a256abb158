package app.binding

import splitties.views.dsl.core.Ui

/**
 * Extension function to facilitate the creation of a [PhoneNumberView] instance
 * within any view context ([Ui]).
 */
fun Ui.createPhoneNumberLayout(): PhoneNumberView {
    // Each call builds a new PhoneNumberLayout from the receiver's ctx.
    return PhoneNumberLayout(this.ctx)
}
