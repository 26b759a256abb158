/*
 * Builds the plate input for a Context and passes the optional keyboard hide and show callbacks
 * through.
 */
package app.inquiry

import android.content.Context
import android.widget.EditText

fun Context.createPlateInput(
    hideKeyboardListener: (() -> Unit)? = null,
    showKeyboardListener: ((EditText) -> Unit)? = null
) : PlateInput {
    return PlateInputView(this, hideKeyboardListener, showKeyboardListener)
}
