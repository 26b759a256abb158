/*
 * Builds the form in code: a single-choice group of bill kinds, a numeric field, a title field and
 * a save button. The chosen kind lives in type, which starts from the extra, is changed by the
 * chips, and is read by updateForm and save. updateForm runs after setup, on every chip change and
 * on every number edit, so the number title and the button's enabled state stay in step. Saving
 * passes the kind, saved-item id, number and title to the presenter inside a coroutine, and the
 * activity finishes only when the presenter reports success.
 */
package ir.mimelin.android.ui.vitrin.bill.add_bill.view

import android.app.Activity
import android.os.Bundle
import android.text.InputType
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import addbillpresenter.AddBillPresenter
import app.analytics.FontUtils
import app.util.layout.BillType
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.widget.CustomEditText
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Saves a bill among the user's information, or edits a saved one. Extras: "status" ("save" or
 * "edit"), "type" (a [BillType] value; without it the user picks the kind), "billId" (the bill id
 * or phone number), "billTitle" and, when editing, "id" (the saved item's id). Ends with
 * RESULT_OK once the server has the bill.
 */
@AndroidEntryPoint
class AddBillActivity : Hilt_AddBillActivity() {

    @Inject
    lateinit var presenter: AddBillPresenter<Any>

    private var type: String? = null
    private var id: String? = null
    private lateinit var typeGroup: ChipGroup
    private lateinit var etNumber: CustomEditText
    private lateinit var etTitle: CustomEditText
    private lateinit var btnSave: MaterialButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is already set at this point, because the Hilt parent injects during
        // super.onCreate.
        presenter.attachView(this)
        registerPresenter(presenter)
        val isEdit = intent.getStringExtra("status") == "edit"
        type = intent.getStringExtra("type")
        // Only edit mode sends a saved-item id to the presenter; a new bill passes null.
        id = if (isEdit) intent.getStringExtra("id") else null
        setContentView(buildLayout(isEdit))
        // The fields are lateinit and assigned inside buildLayout, so prefilling must come after
        // setContentView.
        intent.getStringExtra("billId")?.let { etNumber.setText(it) }
        intent.getStringExtra("billTitle")?.let { etTitle.setText(it) }
        // Runs once after prefilling, so the title and the button reflect the extras even if
        // setText fires no text listener.
        updateForm()
    }

    private fun buildLayout(isEdit: Boolean): View {
        val padding = (16 * resources.displayMetrics.density).toInt()
        return LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply {
                setText(if (isEdit) R.string.edit_bill_title else R.string.add_bill_title)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                typeface = FontUtils.regular(context)
            })
            typeGroup = ChipGroup(context).apply {
                isSingleSelection = true
                // The kind whose id is 0 gets no chip, and each chip's tag holds the kind's value
                // for the listener to read back.
                BillType.values().filter { it.id != 0 }.forEach { billType ->
                    addView(Chip(context).apply {
                        // Inside the chip's apply block, id and tag are the chip's own view
                        // properties, not the activity's id field.
                        id = View.generateViewId()
                        tag = billType.value
                        setText(billType.title)
                        isCheckable = true
                        isChecked = billType.value == type
                    })
                }
                setOnCheckedStateChangeListener { group, checkedIds ->
                    type = checkedIds.firstOrNull()?.let { group.findViewById<Chip>(it)?.tag as? String }
                    updateForm()
                }
                // A kind given by the opener is kept: the user only picks one for a new bill.
                visibility = if (type == null) View.VISIBLE else View.GONE
            }
            addView(typeGroup)
            etNumber = CustomEditText(context).apply {
                setInputType(InputType.TYPE_CLASS_NUMBER)
                setMTextChangeListener(object : CustomEditText.TextChangeListener {
                    override fun onTextChanged(text: String) = updateForm()
                })
            }
            addView(etNumber)
            etTitle = CustomEditText(context).apply {
                setTitle(getString(R.string.bill_name))
            }
            addView(etTitle)
            btnSave = MaterialButton(context).apply {
                setText(R.string.save)
                setOnClickListener { save() }
            }
            addView(btnSave)
        }
    }

    /** The number's title follows the kind; saving needs a kind and a number. */
    private fun updateForm() {
        val isPhone = type == BillType.MOBILE.value || type == BillType.LANDLINE.value
        etNumber.setTitle(getString(if (isPhone) R.string.phone_number else R.string.bill_id))
        // For example, a mobile kind with an empty number keeps the button disabled, and typing a
        // digit enables it.
        btnSave.isEnabled = type != null && !etNumber.isEmpty()
    }

    private fun save() {
        // Returns early if no kind is chosen, even though the button is already disabled in that
        // case.
        val billType = type ?: return
        hideKeyboard()
        showLoading()
        lifecycleScope.launch {
            // Runs in lifecycleScope, so leaving the screen cancels the wait; a false result only
            // hides the loading and keeps the form open for another try.
            val saved = presenter.saveBill(billType, id, etNumber.getText(), etTitle.getText())
            hideLoading()
            if (saved) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }
}
