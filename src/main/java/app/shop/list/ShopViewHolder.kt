package app.shop.list

import androidx.recyclerview.widget.RecyclerView
import splitties.views.dsl.core.Ui

/**
 * A row of ShopAdapter: shows [ui]'s root and fills it from one item of type [T].
 */
abstract class ShopViewHolder<T, U : Ui>(val ui: U) : RecyclerView.ViewHolder(ui.root) {
    abstract fun bind(data: T)
}
