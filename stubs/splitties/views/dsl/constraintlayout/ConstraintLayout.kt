// Stand-in for Splitties (views-dsl constraintlayout), which no registry here serves: written from
// this project's callers; it builds a real ConstraintLayout and sets real constraints.
package splitties.views.dsl.constraintlayout

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.constraintlayout.widget.Guideline
import splitties.views.dsl.core.NO_THEME
import splitties.views.dsl.core.Ui
import splitties.views.dsl.core.view
import splitties.views.dsl.core.wrapContent
import splitties.views.existingOrNewId

/** Width or height 0 in a ConstraintLayout: the size follows the constraints. */
const val matchConstraints: Int = 0
const val matchConstraint: Int = matchConstraints

inline fun Context.constraintLayout(
    id: Int = View.NO_ID,
    theme: Int = NO_THEME,
    initView: ConstraintLayout.() -> Unit = {}
): ConstraintLayout = view(::ConstraintLayout, id, theme, initView)

inline fun View.constraintLayout(
    id: Int = View.NO_ID,
    theme: Int = NO_THEME,
    initView: ConstraintLayout.() -> Unit = {}
): ConstraintLayout = context.constraintLayout(id, theme, initView)

inline fun Ui.constraintLayout(
    id: Int = View.NO_ID,
    theme: Int = NO_THEME,
    initView: ConstraintLayout.() -> Unit = {}
): ConstraintLayout = ctx.constraintLayout(id, theme, initView)

/** Layout params for a child of this ConstraintLayout; [initParams] sets its constraints. */
inline fun ConstraintLayout.lParams(
    width: Int = wrapContent,
    height: Int = wrapContent,
    initParams: ConstraintLayout.LayoutParams.() -> Unit = {}
): ConstraintLayout.LayoutParams = ConstraintLayout.LayoutParams(width, height).apply(initParams).apply {
    validate()
}

/** Adds a vertical guideline at [begin] px, [end] px or [percent] of the width. */
fun ConstraintLayout.verticalGuideline(
    id: Int = View.generateViewId(),
    begin: Int = -1,
    end: Int = -1,
    percent: Float = -1f
): Guideline {
    val guideline = Guideline(context).also { it.id = id }
    val lp = ConstraintLayout.LayoutParams(wrapContent, wrapContent).apply {
        orientation = ConstraintLayout.LayoutParams.VERTICAL
        guideBegin = begin
        guideEnd = end
        guidePercent = percent
        validate()
    }
    addView(guideline, lp)
    return guideline
}

// Constraints to the parent; each also sets the margin on that side.

fun ConstraintLayout.LayoutParams.topOfParent(margin: Int = topMargin) {
    topToTop = PARENT_ID
    topMargin = margin
}

fun ConstraintLayout.LayoutParams.bottomOfParent(margin: Int = bottomMargin) {
    bottomToBottom = PARENT_ID
    bottomMargin = margin
}

fun ConstraintLayout.LayoutParams.startOfParent(margin: Int = marginStart) {
    startToStart = PARENT_ID
    marginStart = margin
}

fun ConstraintLayout.LayoutParams.endOfParent(margin: Int = marginEnd) {
    endToEnd = PARENT_ID
    marginEnd = margin
}

// Constraints to a sibling view; the sibling gets an id if it has none.

fun ConstraintLayout.LayoutParams.topToTopOf(view: View, margin: Int = topMargin) {
    topToTop = view.existingOrNewId
    topMargin = margin
}

fun ConstraintLayout.LayoutParams.topToBottomOf(view: View, margin: Int = topMargin) {
    topToBottom = view.existingOrNewId
    topMargin = margin
}

fun ConstraintLayout.LayoutParams.bottomToTopOf(view: View, margin: Int = bottomMargin) {
    bottomToTop = view.existingOrNewId
    bottomMargin = margin
}

fun ConstraintLayout.LayoutParams.bottomToBottomOf(view: View, margin: Int = bottomMargin) {
    bottomToBottom = view.existingOrNewId
    bottomMargin = margin
}

fun ConstraintLayout.LayoutParams.startToStartOf(view: View, margin: Int = marginStart) {
    startToStart = view.existingOrNewId
    marginStart = margin
}

fun ConstraintLayout.LayoutParams.startToEndOf(view: View, margin: Int = marginStart) {
    startToEnd = view.existingOrNewId
    marginStart = margin
}

fun ConstraintLayout.LayoutParams.endToStartOf(view: View, margin: Int = marginEnd) {
    endToStart = view.existingOrNewId
    marginEnd = margin
}

/** Places this view above [view]: its bottom is constrained to the top of [view]. */
fun ConstraintLayout.LayoutParams.above(view: View, margin: Int = bottomMargin) = bottomToTopOf(view, margin)
