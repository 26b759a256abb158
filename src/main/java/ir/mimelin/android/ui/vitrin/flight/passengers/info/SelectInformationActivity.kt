/*
 * Edits one passenger and hands it on. onCreate starts from a PassengerInfo passed in the intent,
 * lays the fields of a passed SavedPassenger over it, builds the form from the result and
 * subscribes to the view model's isCardEnabled flow. submit writes the trimmed field texts back
 * into that passenger and stops at an empty first or last name. Otherwise it returns the passenger
 * to the caller when the "section" extra is "flight", or sends a Submit action with a
 * bill-suggestion holder through the view model's errors channel. A later true from isCardEnabled
 * closes the screen.
 */
package ir.mimelin.android.ui.vitrin.flight.passengers.info

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.payment.CardAction
import billsuggestion.BillSuggestionHolder
import billsuggestion.BillSuggestions
import dagger.hilt.android.AndroidEntryPoint
import flight.PassengerInfo
import ir.mimelin.android.R
import ir.mimelin.android.ui.information.viewModel.MyInformationViewModel
import kotlinx.coroutines.flow.collectLatest
import ub.SavedPassenger
import ui.base.viewmodel.Navigator2

/**
 * Form of one passenger's information (name, national code, birth date, gender, passport).
 * From a flight booking ("section" = "flight") the filled passenger goes back to the caller with
 * its row "position"; from "my information" it is saved on the server and the screen closes once
 * the save succeeded.
 */
@AndroidEntryPoint
class SelectInformationActivity : Hilt_SelectInformationActivity(), Navigator2 {

    private val viewModel: MyInformationViewModel by viewModels()

    private lateinit var etFirstName: EditText
    private lateinit var etLastName: EditText
    private lateinit var etNationalCode: EditText
    private lateinit var etBirthDate: EditText
    private lateinit var etGender: EditText
    private lateinit var etPassportNumber: EditText
    private lateinit var etPassportExpiry: EditText

    /**
     * An empty passenger when neither extra is present; submit writes the edited texts into
     * whichever object ends up here.
     */
    private var passenger = PassengerInfo()

    /**
     * When a SavedPassenger is passed, its named fields replace those of the passed PassengerInfo.
     * The earlier id is then set on the copy, so the id that submit gives the holder survives the
     * merge.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (intent.getSerializableExtra("passengerInfo") as? PassengerInfo)?.let { passenger = it }
        (intent.getSerializableExtra("passenger") as? SavedPassenger)?.let { saved ->
            passenger = passenger.copy(
                firstName = saved.firstName,
                lastName = saved.lastName,
                birthDate = saved.birthDate,
                gender = saved.gender,
                nationalCode = saved.nationalCode,
                title = saved.title,
                passportNumber = saved.passportNumber,
                passportExpiry = saved.passportExpiry,
                nationality = saved.nationality,
                genderCode = saved.genderCode
            ).also { it.id = passenger.id }
        }
        // The form is built only after both extras are read, so every field starts from the merged
        // passenger.
        setContentView(createForm())
        viewModel.attachNavigator(this)
        // Collection pauses while the activity is not resumed. Any value other than true,
        // including null, leaves the screen open.
        lifecycleScope.launchWhenResumed {
            // The edit result of a save from "my information": true closes the screen.
            viewModel.isCardEnabled.collectLatest { saved -> if (saved == true) finish() }
        }
    }

    /**
     * Builds one input with a hint from a string resource, an input type and starting text. The
     * caller keeps the returned EditText, which submit reads later.
     */
    private fun field(hintRes: Int, value: String, type: Int): EditText = EditText(this).apply {
        hint = getString(hintRes)
        inputType = type
        setText(value)
    }

    private fun createForm(): ScrollView {
        // 16 dp in pixels: on a screen with density 2.0 this is 32 px of padding on each side.
        val pad = (16 * resources.displayMetrics.density).toInt()
        etFirstName = field(R.string.first_name, passenger.firstName, InputType.TYPE_CLASS_TEXT)
        etLastName = field(R.string.last_name, passenger.lastName, InputType.TYPE_CLASS_TEXT)
        etNationalCode = field(R.string.national_id, passenger.nationalCode, InputType.TYPE_CLASS_NUMBER)
        etBirthDate = field(R.string.birthday, passenger.birthDate, InputType.TYPE_CLASS_DATETIME)
        etGender = field(R.string.gender, passenger.gender, InputType.TYPE_CLASS_TEXT)
        etPassportNumber = field(R.string.passport_number, passenger.passportNumber, InputType.TYPE_CLASS_TEXT)
        etPassportExpiry = field(R.string.passport_expiry, passenger.passportExpiry, InputType.TYPE_CLASS_DATETIME)
        val save = Button(this).apply {
            setText(R.string.save)
            setOnClickListener { submit() }
        }
        val form = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
            // Views are added in this order, so the save button comes after the last field.
            listOf(etFirstName, etLastName, etNationalCode, etBirthDate, etGender, etPassportNumber, etPassportExpiry, save)
                .forEach { addView(it) }
        }
        // The ScrollView lets the form scroll when the fields are taller than the screen.
        return ScrollView(this).apply { addView(form) }
    }

    private fun submit() {
        passenger.firstName = etFirstName.text.toString().trim()
        passenger.lastName = etLastName.text.toString().trim()
        passenger.nationalCode = etNationalCode.text.toString().trim()
        passenger.birthDate = etBirthDate.text.toString().trim()
        passenger.gender = etGender.text.toString().trim()
        passenger.passportNumber = etPassportNumber.text.toString().trim()
        passenger.passportExpiry = etPassportExpiry.text.toString().trim()
        // Checks run in order: an empty first name marks only that field and stops, then the last
        // name is checked. The other fields may stay empty. Each error shows the field's own label
        // string.
        when {
            passenger.firstName.isEmpty() -> etFirstName.error = getString(R.string.first_name)
            passenger.lastName.isEmpty() -> etLastName.error = getString(R.string.last_name)
            // The caller's row index comes back unchanged, or -1 if none was passed, together with
            // the edited passenger.
            intent.getStringExtra("section") == "flight" -> {
                setResult(
                    Activity.RESULT_OK,
                    Intent().putExtra("position", intent.getIntExtra("position", -1))
                        .putExtra("passenger", passenger)
                )
                finish()
            }
            else -> {
                // The holder has the passenger wallet type. Its id is set only when the passenger
                // already has one. For example, a new passenger "Ali Rezaei" gives the title "Ali
                // Rezaei" with no id.
                val holder = BillSuggestionHolder(BillSuggestions.WalletItemType.PASSENGER.type)
                passenger.id?.let { holder.id(it) }
                holder.suggestion(
                    BillSuggestionHolder.Suggestion(
                        title = "${passenger.firstName} ${passenger.lastName}",
                        subTitle = passenger.nationalCode,
                        desc = passenger.birthDate
                    )
                )
                // Sent from a coroutine that waits until the activity is resumed. The screen stays
                // open until isCardEnabled emits true.
                lifecycleScope.launchWhenResumed { viewModel.errors.send(CardAction.Submit(holder)) }
            }
        }
    }
}
