package app.section.ui

import splitties.views.dsl.core.Ui as BaseView

/**
 * Header row with a title and an optional "more" button with its callback.
 */
interface SectionHeader : BaseView {
    fun showSectionHeader(
        title: String,
        hasMore: Boolean,
        titleBackgroundColorCode: Int?,
        onMoreClickListener: () -> Unit
    )
}
