/*
 * Paged RecyclerView adapter for the shop search list, which mixes products, stores, categories
 * and histories. Each item's viewType steers onCreateViewHolder to a matching holder, and
 * onBindViewHolder passes the item to that holder's bind. Clicks from every holder go through one
 * listener field, set with setListener, and arrive as a SearchUiEvent. A single clicked store,
 * category or history is wrapped in a one-element item before delivery.
 */
package app.shop.list

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.wrapContent
import splitties.dimensions.dip

class ShopAdapter : PagingDataAdapter<SearchUiEvent, ShopViewHolder<SearchUiEvent, *>>(
  object :
    DiffUtil.ItemCallback<SearchUiEvent>() {
    /**
     * Identity is by subclass only, e.g. any ProductItem matches any other ProductItem, so
     * areContentsTheSame decides whether a rebind is needed. The when has no else, which compiles
     * only because these four branches cover every SearchUiEvent subtype.
     */
    override fun areItemsTheSame(
      oldItem: SearchUiEvent,
      newItem: SearchUiEvent
    ): Boolean =
      when (oldItem) {
        is CategoriesItem -> newItem is CategoriesItem
        is ProductItem -> newItem is ProductItem
        is HistoriesItem -> newItem is HistoriesItem
        is StoreItem -> newItem is StoreItem
      }

    override fun areContentsTheSame(
      oldItem: SearchUiEvent,
      newItem: SearchUiEvent
    ): Boolean {
      // Uses equals, which is reference equality unless the item classes override it.
      return oldItem == newItem
    }
  }) {

  // Each holder lambda reads this field at click time, so a later setListener also affects holders
  // already created; while it is null, clicks are dropped.
  private var listener: ((SearchUiEvent) -> Unit)? = null

  // The when result is cast to ShopViewHolder<SearchUiEvent, *> so that holders typed for one
  // subclass share the adapter's holder type; binding then relies on each viewType matching its
  // item class.
  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): ShopViewHolder<SearchUiEvent, *> {
    val context = parent.context
    // The view type is the value each item class passes to SearchUiEvent.
    return when (viewType) {
      // Product rows fill the parent's width and wrap their height; the holder's click value is
      // forwarded as is.
      0 -> ProductViewHolder(context) {
        listener?.invoke(it)
      }.apply {
        itemView.layoutParams =
          ViewGroup.LayoutParams(matchParent, wrapContent)
      }
      // A clicked store is wrapped in a one-element StoreItem, so the listener receives a
      // SearchUiEvent.
      1 -> StoreViewHolder(context) {
        listener?.invoke(StoreItem(listOf(it)))
      }.apply {
        // Top and bottom padding come from dip(8); side padding is kept.
        itemView.setPadding(
          itemView.paddingLeft,
          parent.context.dip(8),
          itemView.paddingRight,
          parent.context.dip(8)
        )
      }
      // Uses the same vertical padding as stores; a clicked category arrives as a CategoriesItem
      // holding only that category.
      2 -> CategoriesViewHolder(context) {
        listener?.invoke(CategoriesItem(listOf(it)))
      }.apply {
        itemView.setPadding(
          itemView.paddingLeft,
          parent.context.dip(8),
          itemView.paddingRight,
          parent.context.dip(8)
        )
      }
      // A clicked history string arrives as a HistoriesItem holding only that string, with the
      // same vertical padding as stores.
      3 -> HistoryViewHolder(context) {
        listener?.invoke(HistoriesItem(listOf(it)))
      }.apply {
        itemView.setPadding(
          itemView.paddingLeft,
          parent.context.dip(8),
          itemView.paddingRight,
          parent.context.dip(8)
        )
      }
      else -> {
        // Unknown types get an empty spacer holder, including the -1 that getItemViewType returns
        // for a missing item.
        EmptyItemViewHolder(context)
      }
    } as ShopViewHolder<SearchUiEvent, *>
  }

  fun getListener(): ((SearchUiEvent) -> Unit)? {
    return listener
  }

  override fun onBindViewHolder(
    holder: ShopViewHolder<SearchUiEvent, *>,
    position: Int
  ) {
    // Paging returns null for a placeholder that is not loaded yet; such positions are not bound
    // and keep whatever the holder showed before.
    val item = getItem(position)
    if (item != null) {
      holder.bind(item)
    }
  }

  fun setListener(listener: ((SearchUiEvent) -> Unit)?) {
    this.listener = listener
  }

  override fun getItemViewType(position: Int): Int {
    // A null placeholder reports -1, which falls to the else branch and an EmptyItemViewHolder.
    return getItem(position)?.viewType ?: -1
  }
}
