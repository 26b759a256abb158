/*
 * Builds the inquiry form from any Context, passing its four callbacks unchanged and in order to
 * JaltaLiaFormViewImpl; only the two keyboard listeners may be null.
 */
package app.jaltalia.form

import android.content.Context
import android.widget.EditText
import freeway.tolls.JaltaLiaInquiryRequest

/**
 * Returns the interface type, so callers never depend on JaltaLiaFormViewImpl.
 */
fun Context.createJaltaLiaForm(
    hideKeyboardListener: (() -> Unit)?,
    clickListener: (JaltaLiaInquiryRequest) -> Unit,
    showKeyboardListener :((EditText) -> Unit)?,
    fetchMarkupListener: () -> Unit,
): JaltaLiaFormView {
    return JaltaLiaFormViewImpl(this, hideKeyboardListener, clickListener, showKeyboardListener,fetchMarkupListener)
}
