/*
 * Listener that does nothing, the default select callback for createAddressView.
 */
package app.address

object NoOpSelectListener : () -> Unit {
  override fun invoke() { /* no-op */
  }
}
