/*
 * Ui contract that shows a title with an icon and an icon color.
 */
package app.cart

import splitties.views.dsl.core.Ui

interface TitleIconView: Ui {
    fun showTitleIcon(titleRes: Int, iconTitle: Int, iconColor: Int)
}
