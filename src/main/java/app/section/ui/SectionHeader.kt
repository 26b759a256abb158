/*
 * Contract for a section title row with an optional "more" button and click callback.
 */
package app.section.ui

import splitties.views.dsl.core.Ui

interface SectionHeader : Ui {
    fun showSectionHeader(
        title: String,
        hasMore: Boolean,
        titleBackgroundColorCode: Int?,
        onMoreClickListener: () -> Unit
    )
}
