/*
 * Passes the context and listener to a new UserRoleCardView, returned as a UserRoleWidget.
 */
package app.cart

import android.content.Context

internal fun createUserRoleView(
        context: Context,
        onUserRoleListener: () -> Unit
): UserRoleWidget {
    return UserRoleCardView(context, onUserRoleListener)
}
