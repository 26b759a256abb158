/*
 * Asks the fragment's view model for one element's markup through its intent channel; a null id is
 * sent as empty.
 */
package ir.mimelin.android.ui.main.sections.showcase.main

import intent.MainIntent
import ir.mimelin.android.data.model.api.element.Element

class ElementSender(private val fragment: MainShowcaseFragment, private val element: Element) {
    suspend operator fun invoke() {
        fragment.mViewModel.getIntentChannel().send(
            MainIntent.GetMarkUp(element.id ?: "")
        )
    }
}
