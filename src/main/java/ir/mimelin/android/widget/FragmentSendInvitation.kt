package ir.mimelin.android.widget

import android.content.Context
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import ir.mimelin.android.R

/**
 * The send-invitation form: the invite id picker, the editable invitation text, an "also send an
 * SMS" box and the accept button, which stays disabled until an id is chosen.
 */
class FragmentSendInvitation(context: Context) : LinearLayout(context) {
    val edtChooseId: AutoCompleteTextView = AutoCompleteTextView(context).apply {
        inputType = InputType.TYPE_NULL
        setHint(R.string.invite_with_id_add_id)
    }

    val edtInvitation: EditText = EditText(context).apply {
        minLines = 4
        gravity = android.view.Gravity.TOP or android.view.Gravity.START
    }

    val cbSendSms: CheckBox = CheckBox(context).apply {
        isChecked = true
        setText(R.string.invite_with_id_send_link)
    }

    val btnAccept: Button = Button(context).apply {
        setText(R.string.invitation)
        isEnabled = false
    }

    init {
        orientation = VERTICAL
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        val wide = { LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) }
        addView(edtChooseId, wide())
        addView(edtInvitation, wide())
        addView(cbSendSms, wide())
        addView(btnAccept, wide())
    }

    /**
     * The accept button works only once an invite id is chosen.
     */
    fun setIdChosen(isChosen: Boolean) {
        btnAccept.isEnabled = isChosen
    }
}
