/*
 * Supplies view model creation extras: the given producer's result when a producer is present,
 * otherwise the host activity's default extras.
 */
package ir.mimelin.android.ui.shop.fragments.purchase

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke() = extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
