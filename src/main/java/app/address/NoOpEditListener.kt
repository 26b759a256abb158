/*
 * Listener that does nothing, the default edit callback for createAddressView.
 */
package app.address

object NoOpEditListener : () -> Unit {
  override fun invoke() { /* no-op */
  }
}
