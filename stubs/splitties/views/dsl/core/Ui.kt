// Stand-in for Splitties (views-dsl core), which no registry here serves: written from this
// project's callers; it builds real Android views.
package splitties.views.dsl.core

import android.content.Context
import android.view.View

/** A user interface built in code: [root] is its top view, made with [ctx]. */
interface Ui {
    val ctx: Context
    val root: View
}
