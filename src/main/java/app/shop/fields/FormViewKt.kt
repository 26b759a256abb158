/*
 * Builds a SpecialFieldsView on this context, typed as SpecialFieldsContract.
 */
package app.shop.fields

import android.content.Context

fun Context.createFormView(): SpecialFieldsContract {
    return SpecialFieldsView(this)
}
