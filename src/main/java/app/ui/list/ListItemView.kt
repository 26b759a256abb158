package app.ui.list

import splitties.views.dsl.core.Ui

/**
 * A list row built as a Ui that shows one item of type [T].
 */
interface ListItemView<T> : Ui {
    fun bind(data: T)
}
