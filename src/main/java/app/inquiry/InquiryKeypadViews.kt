/*
 * Factory that builds an InquiryKeypadView on the receiving Context and returns it as an
 * InquiryKeypad, passing all three callbacks through unchanged.
 */
package app.inquiry

import android.content.Context
import android.widget.EditText
import freeway.FreewayTollsRequest

fun Context.create(hideKeyboardListener: (() -> Unit)?, showKeyboardListener: ((EditText) -> Unit)?, onInquiryClick: ((FreewayTollsRequest) -> Unit)?): InquiryKeypad = InquiryKeypadView(this, hideKeyboardListener, showKeyboardListener, onInquiryClick)
