/*
 * Closed set of card-screen actions; some carry a payload: a bill suggestion request, an info id
 * or a markup key.
 */
package app.payment

import billsuggestion.BillSuggestionHolder

sealed interface CardAction {
    object Refresh : CardAction

    class Submit(val request: BillSuggestionHolder) : CardAction

    class ShowInfo(val infoId: String) : CardAction

    object Back : CardAction

    object Close : CardAction

    class OpenMarkup(val markupKey: String) : CardAction
}
