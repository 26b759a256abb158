/*
 * Supplies the host activity's default view model factory; calling it while the fragment is
 * detached throws.
 */
package ir.mimelin.android.ui.shop.fragments.purchase

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class FactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}
