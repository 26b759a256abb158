/*
 * Shop list entry holding history strings; view type 3 selects HistoryViewHolder in ShopAdapter.
 */
package app.shop.list

class HistoriesItem(val histories: List<String>) : SearchUiEvent(3) {
  companion object
}
