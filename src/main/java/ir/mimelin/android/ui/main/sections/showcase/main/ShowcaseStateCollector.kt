/*
 * Collects the view model's showcase flow and appends the remote showcase to the adapter. A header
 * and a small spacer come before it, and a bottom spacer comes after.
 */
package ir.mimelin.android.ui.main.sections.showcase.main

import kotlinx.coroutines.flow.collectLatest

import ir.mimelin.android.R

import showcase.ShowcaseItem

import utils.dpToPx

class ShowcaseStateCollector(private val fragment: MainShowcaseFragment) {
    suspend fun collect() {
        // collectLatest cancels any unfinished handling of the previous state when a new one
        // arrives.
        fragment.mViewModel.getShowcaseFlow().collectLatest { state ->
            if (state != null) {
                // The header, its spacer and the state itself are added only when the state has
                // items.
                if (state.items.isNotEmpty()) {
                    fragment.mAdapter.addItem(ShowcaseItem.HeaderItem(9f, R.string.showcase))
                    fragment.mAdapter.addItem(ShowcaseItem.SpaceItem(10f, dpToPx(fragment.requireActivity(), 4)))
                    fragment.mAdapter.addItem(state)
                }

                // This 16dp spacer is added for every non-null state, even an empty one. A null
                // state adds nothing.
                fragment.mAdapter.addItem(ShowcaseItem.SpaceItem(20f, dpToPx(16)))
            }
        }
    }
}
