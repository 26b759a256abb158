package ir.mimelin.android.ui.main.viewmodel

import jc.ButtonLabels

/**
 * A null label is forwarded unchanged to getMarkup.
 */
class MarkUpRequest(val model: MainViewModel, val label:String? = null){
    suspend operator fun invoke(
    ) : ButtonLabels {
        return model.dataManager.getMarkup(label)
    }
}
