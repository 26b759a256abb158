package ir.mimelin.android.ui.wallet.credit

import android.content.Context
import android.text.InputType
import android.view.Gravity
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R

/**
 * Sheet to add credit to the wallet: shows the current credit (toman), takes the amount to add and
 * hands it on with the pay button. The keyboard's done action calls the action-done listener.
 */
class AddCreditBottomSheet(private val context: Context) {

    /** The current credit in toman, shown above the amount field. */
    var currentCredit: String = "0"

    private val amountField = EditText(context).apply {
        inputType = InputType.TYPE_CLASS_NUMBER
        imeOptions = EditorInfo.IME_ACTION_DONE
        hint = context.getString(R.string.toman)
    }

    /** The amount the user typed, in toman. */
    val text: String
        get() = amountField.text.toString()

    private var onActionDone: () -> Unit = {}
    private var onPayment: () -> Unit = {}
    private var dialog: BottomSheetDialog? = null

    fun setActionDoneListener(listener: () -> Unit) {
        onActionDone = listener
    }

    fun setOnPaymentCallback(listener: () -> Unit) {
        onPayment = listener
    }

    fun show() {
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply {
                text = context.getString(R.string.increase_credit)
                gravity = Gravity.CENTER
            })
            addView(TextView(context).apply {
                text = context.getString(R.string.credit) + ": " + context.getString(R.string.priceFormat, currentCredit)
            })
            (amountField.parent as? ViewGroup)?.removeView(amountField)
            addView(amountField)
            addView(MaterialButton(context).apply {
                text = context.getString(R.string.pay)
                setOnClickListener { onPayment() }
            })
        }
        amountField.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) onActionDone()
            false
        }
        dialog = BottomSheetDialog(context).apply {
            setContentView(content)
            show()
        }
    }

    fun dismiss() {
        dialog?.dismiss()
    }
}
