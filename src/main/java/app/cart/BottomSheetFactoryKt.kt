/*
 * Context extension that creates a ListBottomSheet with an optional listener.
 */
package app.cart

import android.content.Context

fun Context.createBottomSheet(listener: ((MessageDialog, String) -> Unit)?):MessageDialog {
    return ListBottomSheet(this,listener)
}
