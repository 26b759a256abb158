package app.binding

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import splitties.views.dsl.core.Ui

/**
 * A horizontal progress bar across the width of its frame.
 */
class LinearProgressBinding(ctx: Context) {
    val progressBar: ProgressBar = ProgressBar(ctx, null, android.R.attr.progressBarStyleHorizontal)

    val root: View = FrameLayout(ctx).apply {
        addView(progressBar, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
    }
}

/** A horizontal progress bar in this view's context. */
fun Ui.linearProgress(): LinearProgressBinding = LinearProgressBinding(ctx)
