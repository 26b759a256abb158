/*
 * Plate entry widget contract: restore the fields from a string, and report four-part edits.
 */
package app.inquiry

import splitties.views.dsl.core.Ui

interface PlateInput: Ui {
    fun restoreFromData(data: String)
    fun setOnPlateChanged(callback: ((String, String, String, String) -> Unit)?)
}
