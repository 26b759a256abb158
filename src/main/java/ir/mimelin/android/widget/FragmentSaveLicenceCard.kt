package ir.mimelin.android.widget

import android.content.Context
import android.text.InputType
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import ir.mimelin.android.ui.policeInquiryServices.myCars.LicenceCardModel

/**
 * Form of a driving licence card: the owner's name and the licence number, with a save button.
 * The done key of the last field runs [onDone]; the button hands the entered values to the save
 * listener.
 */
class FragmentSaveLicenceCard(context: Context, private val onDone: () -> Unit) : LinearLayout(context) {

    /** What the form holds: the owner's name as title and the licence number as value. */
    class Data(private val title: String, private val value: String) {
        fun title(): String = title
        fun value(): String = value
    }

    val etOwnerLicenceName = CustomEditText(context)
    val etLicenceNumber = CustomEditText(context).apply {
        setInputType(InputType.TYPE_CLASS_NUMBER)
        setEditorActionListener { onDone(); Unit }
    }
    val btn = MaterialButton(context)
    /** Shown for a saved card only: asks to delete it. */
    val deleteBtn = MaterialButton(context).apply { setText(R.string.delete); visibility = GONE }

    init {
        orientation = VERTICAL
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        listOf(etOwnerLicenceName, etLicenceNumber, btn, deleteBtn).forEach {
            addView(it, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    fun setData(card: LicenceCardModel) {
        etOwnerLicenceName.setText(card.owner.orEmpty())
        etLicenceNumber.setText(card.licenceNumber.orEmpty())
    }

    fun clear() {
        etOwnerLicenceName.setText("")
        etLicenceNumber.setText("")
    }

    fun setOnSaveBtnClickListener(listener: (Data) -> Unit) {
        btn.setOnClickListener {
            listener(Data(etOwnerLicenceName.text, etLicenceNumber.text))
        }
    }
}
