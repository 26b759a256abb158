/*
 * Builds an AddressItemViewImpl from this Context, with no-op listeners and select mode unless the
 * caller overrides them.
 */
package app.address

import android.content.Context

fun Context.createAddressView(
  onSelectClickListener: () -> Unit = NoOpSelectListener,
  isForList: Boolean = false,
  onEditClickListener: () -> Unit = NoOpEditListener
): AddressItemView {
  return AddressItemViewImpl(
    this,
    onSelectClickListener,
    isForList,
    onEditClickListener
  )
}
