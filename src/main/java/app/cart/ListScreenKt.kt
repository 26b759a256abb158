/*
 * Creates the ListScreen implementation, a ListScreenView, for this context.
 */
package app.cart

import android.content.Context

fun Context.createListScreen(): ListScreen {
    return ListScreenView(this)
}
