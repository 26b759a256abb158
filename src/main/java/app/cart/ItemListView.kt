/*
 * Contract for a view that displays a list of InfoItem entries.
 */
package app.cart

import splitties.views.dsl.core.Ui

interface ItemListView : Ui {

    fun showItems(dataList: ArrayList<InfoItem>)

}
