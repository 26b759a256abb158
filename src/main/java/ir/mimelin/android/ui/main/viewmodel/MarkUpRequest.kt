/*
 * Fetches markup from the main view model's data manager and sends a null label as an empty
 * string.
 */
package ir.mimelin.android.ui.main.viewmodel

import markup.MarkupResponse

class MarkUpRequest(val model: MainViewModel, val label:String? = null){
    suspend operator fun invoke(
    ) : MarkupResponse? {
        return model.dataManager.getMarkup(label ?: "")
    }
}
