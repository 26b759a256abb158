/*
 * Interface for a view that shows titled information rows: colors are set from optional resources,
 * and rows are added one at a time.
 */
package app.cart

import androidx.annotation.ColorRes
import splitties.views.dsl.core.Ui

interface InformationView : Ui {
    fun showColors(@ColorRes colorTitleRes: Int?, @ColorRes colorValueRes: Int?, @ColorRes colorLongValueRes: Int?)
    fun addInformation(title: Int, value: String?, hasLongInfoValue: Boolean, isPriceFormat: Boolean)
}
