/*
 * Builds an InfoRowView for this Context and returns it as an InformationView.
 */
package app.cart

import android.content.Context

fun Context.createInfoRow(): InformationView = InfoRowView(this)
