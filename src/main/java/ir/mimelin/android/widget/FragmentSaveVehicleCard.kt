package ir.mimelin.android.widget

import android.content.Context
import android.text.InputType
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import ir.mimelin.android.ui.policeInquiryServices.myCars.VehicleCardModel

/**
 * Form of a vehicle card: the car's name, its card number and its VIN, with a save button. The
 * done key of the last field runs [onDone]; the button hands the entered values to the save
 * listener.
 */
class FragmentSaveVehicleCard(context: Context, private val onDone: () -> Unit) : LinearLayout(context) {

    /** What the form holds: the card's title (car name), description (card number) and VIN. */
    data class Data(val title: String, val description: String, val amount: String)

    val etCarName = CustomEditText(context).apply { setTitle(context.getString(R.string.car)) }
    val etCarCardNumber = CustomEditText(context).apply { setInputType(InputType.TYPE_CLASS_NUMBER) }
    val etVinNumber = CustomEditText(context).apply { setEditorActionListener { onDone(); Unit } }
    val btn = MaterialButton(context)
    /** Shown for a saved card only: asks to delete it. */
    val deleteBtn = MaterialButton(context).apply { setText(R.string.delete); visibility = GONE }

    init {
        orientation = VERTICAL
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        listOf(etCarName, etCarCardNumber, etVinNumber, btn, deleteBtn).forEach {
            addView(it, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    fun setData(card: VehicleCardModel) {
        etCarName.setText(card.carName.orEmpty())
        etCarCardNumber.setText(card.carCardNumber.orEmpty())
        etVinNumber.setText(card.vinNumber.orEmpty())
    }

    fun reset() {
        etCarName.setText("")
        etCarCardNumber.setText("")
        etVinNumber.setText("")
    }

    fun setOnSaveBtnClickListener(listener: (Data) -> Unit) {
        btn.setOnClickListener {
            listener(Data(etCarName.text, etCarCardNumber.text, etVinNumber.text))
        }
    }
}
