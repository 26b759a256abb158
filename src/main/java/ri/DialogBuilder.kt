/*
 * Settings are collected through chained setters, and show builds, shows and returns an
 * AlertDialog. Without any setters, the dialog has an empty message, no extra message, an OK
 * button in the default colour and no listener.
 */
package ri

import android.content.Context
import android.text.TextUtils
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import ir.mimelin.android.R

/**
 * A confirm dialog: a message, an optional extra message under it, a confirm button in the given
 * colour and a cancel button. The listener hears the confirm.
 */
class DialogBuilder(private val context: Context) {
    interface Listener {
        fun onDoneClick()
    }

    private var message: String = ""
    private var extraMessage: String? = null
    private var confirmText: Int = R.string.ok
    @ColorInt
    private var confirmColor: Int? = null
    private var listener: Listener? = null

    fun setMessage(message: String) = apply { this.message = message }

    fun setExtraMessage(message: String) = apply { this.extraMessage = message }

    fun setConfirmText(@StringRes text: Int) = apply { this.confirmText = text }

    fun setConfirmColor(@ColorInt color: Int) = apply { this.confirmColor = color }

    fun setListener(listener: Listener) = apply { this.listener = listener }

    fun show(): AlertDialog {
        // The extra message is appended after a blank line only when it is non-null and non-empty.
        // For example, "Pay?" with "Fee 10" gives "Pay?\n\nFee 10".
        val text = if (TextUtils.isEmpty(extraMessage)) message else message + "\n\n" + extraMessage
        val dialog = AlertDialog.Builder(context)
            .setMessage(text)
            .setPositiveButton(confirmText) { d, _ ->
                listener?.onDoneClick()
                // The listener runs first and the dialog is dismissed after it. Cancel only
                // dismisses.
                d.dismiss()
            }
            .setNegativeButton(R.string.cancel_btn) { d, _ -> d.dismiss() }
            .create()
        dialog.show()
        // The colour is set after show, because AlertDialog.getButton returns null until the
        // dialog has been shown. The ?. covers that case.
        confirmColor?.let { dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(it) }
        return dialog
    }
}
