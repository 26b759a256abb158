package app.ui.search

import splitties.views.dsl.core.Ui

/**
 * A row of earlier search queries; [setHistories] replaces the ones shown.
 */
interface HistoriesUi : Ui {
    fun setHistories(histories: List<String>)
}
