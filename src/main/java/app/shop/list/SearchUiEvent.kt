package app.shop.list

/**
 * One row of the shop search list. [viewType] tells ShopAdapter which view holder shows it:
 * 0 product, 1 store, 2 categories, 3 search history.
 */
sealed class SearchUiEvent(val viewType: Int)
