/*
 * Function object that calls the given block on every invoke, with no caching.
 */
package ir.mimelin.android.ui.information.fragments

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProvider(
    private val block: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = block()
}
