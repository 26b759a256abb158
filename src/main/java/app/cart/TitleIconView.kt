package app.cart

import splitties.views.dsl.core.Ui as BaseView

/**
 * View contract for a title plus a colored icon, each passed as an Int.
 */
interface TitleIconView: BaseView {
    fun showTitleIcon(titleRes: Int, iconTitle: Int, iconColor: Int)
}
