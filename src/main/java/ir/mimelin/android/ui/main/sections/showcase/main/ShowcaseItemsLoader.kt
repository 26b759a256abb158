/*
 * Fills the showcase adapter with its fixed content: a top spacer, nine service model items, a
 * spacer, two buttons for shop and add credit, and a bottom spacer. Each item carries a float as
 * its first argument, and those floats rise in the order the items are added. The model items are
 * built from drawable, title and a 45dp size, and their titles are the keys ShowcaseActionHandler
 * switches on.
 */
package ir.mimelin.android.ui.main.sections.showcase.main

import ir.mimelin.android.R

import showcase.ShowcaseItem

import dimensions.dpToPx

class ShowcaseItemsLoader(private val fragment: MainShowcaseFragment) {
    suspend fun load() {
        // The opening spacer has a size of 0.
        fragment.mAdapter.addItem(ShowcaseItem.SpaceItem(3f, 0))

        // index / 100f + 4f gives the nine models values from 4.00 up to 4.08. For example, the
        // fifth model (index 4) gets 4.04. All nine stay between the spacers at 3 and 5.
        fragment.mAdapter.addItems(
            listOf(
                ShowCaseItemModel(R.drawable.ph_2, R.string.home_ph_letf_8, dpToPx(fragment.requireActivity(), 45)),
                ShowCaseItemModel(R.drawable.ph_7, R.string.home_ph_letf_6, dpToPx(fragment.requireActivity(), 45)),
                ShowCaseItemModel(R.drawable.ph_3, R.string.home_ph_letf_1, dpToPx(fragment.requireActivity(), 45)),
                ShowCaseItemModel(R.drawable.ph_1, R.string.home_ph_letf_2, dpToPx(fragment.requireActivity(), 45)),
                ShowCaseItemModel(R.drawable.ph_a, R.string.my_info, dpToPx(fragment.requireActivity(), 45)),
                ShowCaseItemModel(R.drawable.ph_9, R.string.home_ph_letf_9, dpToPx(fragment.requireActivity(), 45)),
                ShowCaseItemModel(R.drawable.ph_6, R.string.home_ph_letf_7, dpToPx(fragment.requireActivity(), 45)),
                ShowCaseItemModel(R.drawable.ph_d, R.string.home_ph_letf_3, dpToPx(fragment.requireActivity(), 45)),
                ShowCaseItemModel(R.drawable.ph_5, R.string.home_ph_letf_4, dpToPx(fragment.requireActivity(), 45))
            ).mapIndexed { index, model -> ShowcaseItem.ModelItem(index / 100f + 4f, model) }
        )

        dpToPx(fragment.requireActivity(), 8).let { fragment.mAdapter.addItem(ShowcaseItem.SpaceItem(5f, it)) }

        // The two buttons take 7 and 7.1, placing them between the spacers at 5 and 8.
        fragment.mAdapter.addItem(ShowcaseItem.ButtonItem(7f, R.drawable.ic_shop, fragment.getString(R.string.shop)))
        fragment.mAdapter.addItem(ShowcaseItem.ButtonItem(7.1f, R.drawable.ic_tab_overview_add_credit, fragment.getString(R.string.increase_credit)))

        // The final 14dp spacer is 8, below the 9, 10 and 20 that ShowcaseStateCollector uses.
        dpToPx(fragment.requireActivity(), 14).let { fragment.mAdapter.addItem(ShowcaseItem.SpaceItem(8f, it)) }
    }
}
