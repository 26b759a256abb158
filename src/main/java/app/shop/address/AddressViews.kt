/*
 * Context extension that builds the address screen view as an AddressFragmentHost, passing its
 * arguments straight through.
 */
package app.shop.address

import android.content.Context
import android.os.Bundle

fun Context.create(
    bundle: Bundle,
    hasAddress: Boolean,
    onDeleteAddress: () -> Unit
): AddressView = AddressFragmentHost(this, bundle, hasAddress, onDeleteAddress)
