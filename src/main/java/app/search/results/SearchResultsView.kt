/*
 * Payment view that receives car suggestions as search results.
 */
package app.search.results

import billsuggestion.BillSuggestions
import app.payment.view2.PaymentView

interface SearchResultsView : PaymentView {

	fun onResultsReceived(result : List<BillSuggestions.CarData>)

}
