/*
 * Marks a Ui whose title text view callers can reach to set or style.
 */
package app.binding

import android.widget.TextView
import splitties.views.dsl.core.Ui

internal interface TitledView : Ui {

    fun titleView(): TextView
}
