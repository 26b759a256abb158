/*
 * Extends PaymentView with callbacks that show the found airports and the recently selected items.
 */
package ui.search

import flight.Airport
import app.payment.view2.PaymentView
import java.util.ArrayList
import zc.RecentItem

interface SearchView2 : PaymentView {
    fun showAirports(airports : ArrayList<Airport>)

    fun showLastSelected(lastSelected: ArrayList<RecentItem>)
}
