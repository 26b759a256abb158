package app.cart

import android.content.Context
import android.text.InputType
import ir.mimelin.android.widget.CustomEditText

/**
 * A pick-list field (ActionInputView) titled [title]; isShopSection gives it the shop's ripple and
 * loading animation.
 */
fun Context.createSection(title: String, isShopSection: Boolean = false): InputFieldView =
    ActionInputView(this, title, isShopSection)

/** The field's default input: one line of plain text. */
fun CustomEditText.applyDefaults() {
    setInputType(InputType.TYPE_CLASS_TEXT)
}
