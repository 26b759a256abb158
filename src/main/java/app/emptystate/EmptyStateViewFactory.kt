package app.emptystate

import android.content.Context
import emptyview.EmptyItemView

/**
 * Builds the empty-state row of a list.
 */
object EmptyStateViewFactory {
    fun create(context: Context, text: String, textColor: Int): EmptyItemView = EmptyItemView(context, text, textColor)
}
