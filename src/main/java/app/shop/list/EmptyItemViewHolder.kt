/*
 * Fallback holder showing a spacer view; binding does nothing for any event.
 */
package app.shop.list

import android.content.Context
import app.ui.spacer.HeightView
import app.ui.spacer.createSpacerView

class EmptyItemViewHolder(context: Context) : ShopViewHolder<SearchUiEvent, HeightView>(
    context.createSpacerView()
) {
  override fun bind(data: SearchUiEvent) {

  }
}
