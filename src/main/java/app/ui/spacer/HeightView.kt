package app.ui.spacer

import splitties.views.dsl.core.Ui as BaseView

/**
 * A view whose only adjustable property is its layout height.
 */
interface HeightView : BaseView {

	fun setHeight(height : Int)

}
