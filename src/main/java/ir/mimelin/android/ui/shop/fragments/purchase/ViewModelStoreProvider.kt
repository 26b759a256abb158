/*
 * Supplies the host activity's view model store, so view models scoped through it are shared
 * across the activity.
 */
package ir.mimelin.android.ui.shop.fragments.purchase

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke() = fragment.requireActivity().viewModelStore
}
