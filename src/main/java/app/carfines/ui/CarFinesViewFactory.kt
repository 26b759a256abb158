/*
 * Builds the car traffic-fines inquiry form and turns its input into a police inquiry request. The
 * plate callback and the text listeners on the two number fields all call one enable check, which
 * keeps submit off until every field is complete. Plate parts are cached in two strings as they
 * change, so submit reads only those strings and the two text fields. The checkbox picks which
 * request type and which request field carry the same fines data.
 */
package app.carfines.ui

import android.content.Context
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.inquiry.createPlateInput
import com.google.android.material.button.MaterialButton
import freeway.tolls.JaltaLiaInquiryRequest
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.widget.CustomEditText

object CarFinesViewFactory {
    /**
     * The car fines form: plate, national id (10 digits), mobile (11 digits) and whether the
     * fines are wanted one by one. Submit is enabled once all are complete and hands the police
     * inquiry request to [onSubmit]; [onHelp] asks for the help text, [onEditTextAction] shows the
     * keyboard for a plate field. [onBack] is the screen's way back, which the hub's toolbar gives.
     */
    fun create(
        context: Context,
        onBack: () -> Unit,
        onSubmit: (JaltaLiaInquiryRequest) -> Unit,
        onEditTextAction: (EditText) -> Unit,
        onHelp: () -> Unit
    ): CarFinesContract = CarFinesView(context, onBack, onSubmit, onEditTextAction, onHelp)
}

private class CarFinesView(
    override val ctx: Context,
    onBack: () -> Unit,
    private val onSubmit: (JaltaLiaInquiryRequest) -> Unit,
    onEditTextAction: (EditText) -> Unit,
    onHelp: () -> Unit
) : CarFinesContract {

    /**
     * Empty means the plate's left part is incomplete; both updateSubmitState and submit read
     * these cached values instead of the plate view.
     */
    private var plateLeft = ""
    private var plateRight = ""

    /**
     * A tap on a plate field hands that field to onEditTextAction.
     */
    private val plateInput = ctx.createPlateInput(showKeyboardListener = onEditTextAction)

    private val nationalIdInput = CustomEditText(ctx).apply {
        setTitle(ctx.getString(R.string.national_id))
        setInputType(InputType.TYPE_CLASS_NUMBER)
        // With the 10-digit cap, the exact length check in updateSubmitState passes only on a full
        // entry.
        setMaxLength(10)
    }

    private val phoneInput = CustomEditText(ctx).apply {
        setTitle(ctx.getString(R.string.phoneNumber))
        setInputType(InputType.TYPE_CLASS_NUMBER)
        // The 11-digit cap likewise pairs with the length check of 11 for the mobile number.
        setMaxLength(11)
    }

    private val detailsCheckBox = CheckBox(ctx).apply { setText(R.string.motor_fines_with_details) }

    private val helpView = TextView(ctx).apply {
        setText(R.string.inquiry_car_fines)
        setOnClickListener { onHelp() }
    }

    private val submitButton = MaterialButton(ctx).apply {
        setText(R.string.inquiry)
        // The button starts disabled and only updateSubmitState enables it, which runs only after
        // a plate or text change.
        isEnabled = false
        setOnClickListener { submit() }
    }

    override val root: View = LinearLayout(ctx).apply {
        orientation = LinearLayout.VERTICAL
        // 16dp of padding converted to pixels and truncated.
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        listOf(helpView, plateInput.root, nationalIdInput, phoneInput, detailsCheckBox, submitButton).forEach {
            addView(it, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    init {
        // Example: left "12", alphabet "A", middle "345", right "67" gives plateLeft "12A345" and
        // plateRight "67"; with middle "34", plateLeft falls back to "" and submit turns off.
        plateInput.setOnPlateChanged { left, alphabet, middle, right ->
            plateLeft = if (left.length == 2 && alphabet.isNotEmpty() && middle.length == 3) "$left$alphabet$middle" else ""
            plateRight = if (right.length == 2) right else ""
            updateSubmitState()
        }
        // One listener serves both number fields, since any change in either one means the same
        // full check.
        val watcher = object : CustomEditText.TextChangeListener {
            override fun onTextChanged(text: String) = updateSubmitState()
        }
        nationalIdInput.setMTextChangeListener(watcher)
        phoneInput.setMTextChangeListener(watcher)
    }

    /**
     * All four conditions are checked again on each change, so clearing any field turns the button
     * off again.
     */
    private fun updateSubmitState() {
        submitButton.isEnabled = plateLeft.isNotEmpty() && plateRight.isNotEmpty() &&
            nationalIdInput.text.length == 10 && phoneInput.text.length == 11
    }

    private fun submit() {
        // One fines object is built for both request shapes; only its place in the request
        // differs.
        val fines = JaltaLiaInquiryRequest.AggregatedMotorTrafficFines(
            nationalId = nationalIdInput.text,
            left = plateLeft,
            mobileNumber = phoneInput.text,
            right = plateRight
        )
        // Checked sends the with-details type and fills detailedMotorTrafficFines; unchecked sends
        // the without-details type and fills aggregatedMotorTrafficFines.
        val request = if (detailsCheckBox.isChecked)
            JaltaLiaInquiryRequest(
                type = Transaction.Inquiry.InquiryType.CarFinesInquiryWithDetails.type,
                detailedMotorTrafficFines = fines
            )
        else
            JaltaLiaInquiryRequest(
                type = Transaction.Inquiry.InquiryType.CarFinesInquiryWithoutDetails.type,
                aggregatedMotorTrafficFines = fines
            )
        // The request goes to the caller, and the form itself stays as it is.
        onSubmit(request)
    }
}
