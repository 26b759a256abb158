/*
 * Ui whose only method sets the height of its root view.
 */
package app.ui.spacer

import splitties.views.dsl.core.Ui

interface HeightView : Ui {

	fun setHeight(height : Int)

}
