/*
 * Base RecyclerView holder built around a splitties Ui, using its root as the item view.
 * Subclasses bind ListItemData together with its position.
 */
package app.ui.holder

import androidx.recyclerview.widget.RecyclerView
import listdata.model.items.ListItemData
import splitties.views.dsl.core.Ui

abstract class BaseViewHolder<out U : Ui>(
    val ui: U
) : RecyclerView.ViewHolder(ui.root) {
    abstract fun bind(data: ListItemData, position: Int)
}
