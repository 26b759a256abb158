/*
 * Callback for chip clicks, keyed by tag; withHand is true when omitted.
 */
package app.cart

interface ChipListener {
    fun onChipClickListener(tag: String, withHand: Boolean = true)
}
