/*
 * Ui backed by a plain View that starts full width and zero height; setHeight then changes its
 * height.
 */
package app.ui.spacer

import android.content.Context
import android.view.View
import android.view.ViewGroup
import splitties.views.dsl.core.viewFactory
import splitties.views.dsl.core.wrapCtxIfNeeded

/**
 * A spacer view.
 */
class SpacerView(override val ctx : Context) : HeightView {

	private val view : View = ctx.viewFactory(View::class.java, ctx.wrapCtxIfNeeded(0))

	init {
		view.id = -1
		// Params exist from the start, so setHeight can change them in place.
		view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
	}

	override val root
		get() = view

	override fun setHeight(height : Int) {
		// Reassigning the updated params makes the view request a new layout.
		root.layoutParams = root.layoutParams.also {
			it.height = height
		}
	}

}
