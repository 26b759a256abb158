package app.cart

import app.model.Profile
import splitties.views.dsl.core.Ui

/**
 * A card showing one role of the user's account: its type, status and activity state.
 */
interface UserRoleWidget : Ui {
    fun bindRole(role: Profile.Account.Details.Role)
}
