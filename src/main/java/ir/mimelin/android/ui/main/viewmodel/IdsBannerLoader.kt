/*
 * Loads banner elements for the EARNINCOMEINVITEIDS earn section by passing that section and a
 * ButtonLabels map with BANNER placement to getElementsBySection.
 */
package ir.mimelin.android.ui.main.viewmodel

import app.analytics.EarnSection
import app.analytics.Placement
import app.elements.ButtonLabels

class IdsBannerLoader internal constructor(
    private val model: MainViewModel
) {
    suspend operator fun invoke() = EarnSection.EARNINCOMEINVITEIDS.getSection().let { section ->
        ButtonLabels(placement = Placement.BANNER).toMap().let { map ->
            model.dataManager.getElementsBySection(section, map)
        }
    }
}
