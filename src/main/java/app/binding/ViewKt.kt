package app.binding

import android.view.View
import splitties.views.dsl.core.Ui

/**
 * A plain view in this Ui's context, with no id.
 */
fun Ui.view(): View = View(ctx).apply { id = View.NO_ID }
