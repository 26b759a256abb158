package bottomsheet

import android.content.Context
import android.content.res.Resources
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.analytics.FontUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton

/**
 * A bottom sheet that asks for a confirmation: a title, a description, a primary button and an
 * outlined button. The outlined button dismisses the sheet unless an action is given for it.
 */
class ConfirmBottomSheet(context: Context) : BottomSheetDialog(context) {

    /**
     * Uses the system display density, not the dialog context's. For example, 24 dp at density 3
     * gives 72.5, which truncates to 72 px.
     */
    private fun dp(value: Int) = (value * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    private val titleView = TextView(context).apply {
        textSize = 16f
        typeface = FontUtils.bold(context)
        gravity = Gravity.START
    }

    private val descriptionView = TextView(context).apply {
        textSize = 14f
        typeface = FontUtils.regular(context)
        gravity = Gravity.START
    }

    private val primaryButton = MaterialButton(context).apply { typeface = FontUtils.medium(context) }

    private val outlineButton = MaterialButton(
        context, null, com.google.android.material.R.attr.materialButtonOutlinedStyle
    ).apply { typeface = FontUtils.medium(context) }

    /**
     * Builds the whole layout in code at construction: the title, description and two full-width
     * buttons are stacked in one column and set as the dialog's content. Callers fill the texts
     * with setContent or setTexts and wire the buttons with setActions, setListeners or onConfirm;
     * each group does the same thing.
     */
    init {
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // Forces right-to-left order whatever the device locale is, so the text views' START
            // gravity, which they inherit, aligns them right.
            layoutDirection = LinearLayout.LAYOUT_DIRECTION_RTL
            setPadding(dp(24), dp(24), dp(24), dp(16))
            addView(titleView)
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the description and both buttons
            // span the full width.
            addView(descriptionView, LinearLayout.LayoutParams(-1, -2).apply { topMargin = dp(12) })
            addView(primaryButton, LinearLayout.LayoutParams(-1, -2).apply { topMargin = dp(24) })
            addView(outlineButton, LinearLayout.LayoutParams(-1, -2).apply { topMargin = dp(8) })
        }
        setContentView(root)
        // This is only the default for the outlined button. setActions replaces it, and the
        // primary button does nothing until setActions is called.
        outlineButton.setOnClickListener { dismiss() }
    }

    fun setContent(title: String, message: String, buttonOK: String, buttonCancel: String) {
        titleView.text = title
        descriptionView.text = message
        primaryButton.text = buttonOK
        outlineButton.text = buttonCancel
    }

    fun setTexts(title: String, description: String, button: String, buttonOutline: String) =
        setContent(title, description, button, buttonOutline)

    /**
     * Replaces both click listeners, so a later call overrides earlier ones. The primary action
     * does not dismiss the sheet by itself; leaving out secondaryAction keeps dismissal on the
     * outlined button.
     */
    fun setActions(primaryAction: () -> Unit, secondaryAction: () -> Unit = { dismiss() }) {
        primaryButton.setOnClickListener { primaryAction() }
        outlineButton.setOnClickListener { secondaryAction() }
    }

    fun setListeners(onOkButtonClick: () -> Unit, onCancelButtonClick: () -> Unit = { dismiss() }) =
        setActions(onOkButtonClick, onCancelButtonClick)

    fun onConfirm(onConfirm: () -> Unit, onCancel: () -> Unit = { dismiss() }) = setActions(onConfirm, onCancel)
}
