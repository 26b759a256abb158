package app.ui.spacer

import viewdsl.BaseView

/**
 * A view whose only adjustable property is its layout height.
 */
interface HeightView : BaseView {

	fun setHeight(height : Int)

}
