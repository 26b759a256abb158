/*
 * Creates a PinInputView for this Context and returns it only as PinInput; both keyboard callbacks
 * are optional and default to null.
 */
package app.jaltalia.form

import android.content.Context
import android.widget.EditText

fun Context.createPinInput(
    hideKeyboardListener: (() -> Unit)? = null,
    showKeyboardListener: ((EditText) -> Unit)? = null
): PinInput {
    return PinInputView(
        ctx = this,
        hideKeyboardListener = hideKeyboardListener,
        showKeyboardListener = showKeyboardListener
    )
}
