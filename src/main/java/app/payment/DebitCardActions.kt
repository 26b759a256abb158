/*
 * Extends CardView2 with debit-card state held in nullable StateFlows for the cards, information
 * and payment result. It also exposes a shared flow of string-keyed markup lists and calls to
 * delete a card and to reset the markup and delete state.
 */
package app.payment

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import ir.mimelin.android.data.model.api.information.InformationData
import elements.ElementsResponse
import markup.MarkupResponse

interface DebitCardActions : CardView2 {
    val debitCards: StateFlow<List<DebitCard>?>
    fun refreshDeleteStateFlow()
    fun clearMarkupFlow()
    val pendingItems: MutableSharedFlow<Pair<String, ArrayList<MarkupResponse.Markup>>>
    fun deleteCardInfo(deleteId: String)
    val information: StateFlow<InformationData?>
    val paymentResult: StateFlow<ElementsResponse.Data?>
}
