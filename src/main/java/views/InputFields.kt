package views

import android.content.Context
import app.cart.ActionInputView
import app.cart.InputFieldView

/**
 * A titled field whose whole area is one button: a tap goes to the field's value-change listener
 * (it opens a picker), and the picked value is shown with setHint.
 */
fun createInputField(context: Context, title: String): InputFieldView = ActionInputView(context, title, false)
