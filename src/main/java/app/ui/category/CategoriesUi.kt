package app.ui.category

import splitties.views.dsl.core.Ui
import wishlist.Category

/**
 * A row of shop categories; [setCategories] replaces the ones shown.
 */
interface CategoriesUi : Ui {
    fun setCategories(categories: List<Category>)
}
