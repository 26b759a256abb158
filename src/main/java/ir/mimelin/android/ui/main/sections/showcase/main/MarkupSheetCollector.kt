/*
 * Handles a markup result. It hides the loading indicator, then shows a bottom sheet of the
 * markups if they belong to the fragment's current element. Both the button and dismissal clear
 * the view model's markup flow.
 */
package ir.mimelin.android.ui.main.sections.showcase.main

import ir.mimelin.android.R
import ir.mimelin.android.ui.useful.MarkupBottomSheet
import markup.MarkupResponse

class MarkupSheetCollector(private val fragment: MainShowcaseFragment) {
    suspend operator fun invoke(pair: Pair<String?, ArrayList<MarkupResponse.Markup>>) {
        fragment.hideLoading()
        // A result for another element id, or with no markups, only hides loading; a null id
        // matches a null current element.
        if (pair.first == fragment.mElement?.id && pair.second.isNotEmpty()) {
            MarkupBottomSheet(fragment.requireContext())
                .setTitle(fragment.mElement?.title ?: "")
                .setButtonText(
                    fragment.mElement?.buttonText ?: fragment.getString(R.string.ok)
                )
                .setOnButtonClick {
                    fragment.mViewModel.clearMarkupFlow()
                    // After clearing, the button opens the same element through the fragment.
                    fragment.showElement(fragment.mElement)
                }
                .setOnDismiss {
                    fragment.mViewModel.clearMarkupFlow()
                }
                .setMarkups(pair.second)
                .show()
        }
    }

}
