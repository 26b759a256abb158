/*
 * Provides the screen for adding a new debit card or editing an existing one, depending on the
 * launching intent's action. initViews reads the intent extras, wires the toolbar, toggle, date
 * picker and delete sheet, and prefills fields in edit mode. Every text change runs isFormValid,
 * which also looks up the bank from the first six digits and shows or hides the submit button.
 * submitCard validates again, builds a DebitCard and hands it to the presenter. The presenter's
 * callbacks return the saved card to the caller or close the screen.
 */
package ir.mimelin.android.ui.vitrin.cards.cards.add.view

import addcard.AddCardContract
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import bottomsheet.BottomSheetFactory
import bottomsheet.ConfirmBottomSheet
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import datepicker.DatePickerDialog
import expiredate.ExpireDateState
import ir.mimelin.android.R
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.CustomToggleView
import javax.inject.Inject
import app.debitcard.mvp.DebitCardContract
import app.binding.ToolbarFactory
import app.binding.ToolbarView
import app.analytics.CardUtils
import app.theme.ColorResolver
import app.analytics.Logger
import app.analytics.ViewUtils
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.wrapContent
import app.analytics.show
import app.analytics.hide
import app.analytics.getString

/**
 * Acts as the view for the injected presenter and as the text change listener for all five input
 * fields.
 */
@AndroidEntryPoint
class AddCardActivity : ir.mimelin.android.ui.vitrin.cards.cards.add.view.Hilt_AddCardActivity(), AddCardContract,
    CustomEditText.TextChangeListener {

    /**
     * Attached in onCreate before initViews, which ends by calling loadData, and released in
     * onDestroy before super.
     */
    @Inject
    lateinit var mPresenter: DebitCardContract<AddCardContract>

    /**
     * Set only in edit mode from the intent's param_object extra; it is the card passed to
     * deleteDebitCard.
     */
    private var debitCard: DebitCard? = null
    /**
     * Starts from the owns_the_card extra and then follows the toggle; it decides whether expiry
     * fields are shown, validated and stored.
     */
    private var ownsTheCard: Boolean = false
    /**
     * Records whether the last lookup matched a bank, so the shorter-than-six reset in isFormValid
     * runs once rather than on every keystroke.
     */
    private var bankFound = false
    private lateinit var customToggle: CustomToggleView
    private lateinit var mToolbar: ToolbarView
    private lateinit var confirmBottomSheet: ConfirmBottomSheet

    /**
     * Filled by updateBankInfo from the matched bank; submitCard refuses to continue while it is
     * empty.
     */
    private var bankName: String? = ""
    /**
     * -1 means add mode; in edit mode it holds the caller's page extra, which is sent back with
     * the result.
     */
    private var page = -1
    /**
     * Last non-empty name from onCardHolderName, used by the toggle to fill or clear the owner
     * field.
     */
    private var cardHolderName = ""

    companion object

    /**
     * Keeps the last picked date so the picker reopens on that selection.
     */
    private val expireDateState: ExpireDateState = ExpireDateState()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_cards)
        mPresenter.attachView(this)

        initViews()
    }

    override fun onDestroy() {
        mPresenter.release()
        super.onDestroy()
    }

    private fun showExpireDatePicker(context: Context, view: View) {
        // A fresh ExpireDateState's year plus 20 and its plain year are passed as the two year
        // bounds; the selected values come from the stored state.
        DatePickerDialog.show(
            this,
            context.getString(R.string.common_expire_date),
            ExpireDateState().year + 20,
            ExpireDateState().year,
            selectedYear = expireDateState.year,
            selectedMonth = expireDateState.month,
            selectedDay = expireDateState.day,
            block = { date ->
                date?.let {
                    // Storing the millis first means the next opening of the picker starts at this
                    // date.
                    expireDateState.setTimeMillis(date.timeMillis)

                    // Year is cut to two digits, e.g. 2027 mod 100 gives 27, written as "27"; a
                    // month of 3 is written as "03".
                    findViewById<CustomEditText>(R.id.etExpireYear).text =
                        String.format("%02d", (date.year.mod(100)))
                    findViewById<CustomEditText>(R.id.etExpireMonth).text =
                        String.format("%02d", (date.month))
                }
            }
        )
    }

    private fun submitCard(context: Context, view: View) {
        // Checks run in order and return on the first failure, leaving the error on that field.
        hideKeyboard()
        if (findViewById<CustomEditText>(R.id.etCard).text == "") {
            findViewById<CustomEditText>(R.id.etCard).setError(R.string.common_auth_error_empty_number)
            return
        }
        // Card numbers shorter than 16 characters are rejected here.
        if (findViewById<CustomEditText>(R.id.etCard).text.length < 16) {
            findViewById<CustomEditText>(R.id.etCard).setError(R.string.cards_error_card_number)
            return
        }
        if (findViewById<CustomEditText>(R.id.etOwnerName).text == "") {
            findViewById<CustomEditText>(R.id.etOwnerName).setError(R.string.cards_error_owner_name)
            return
        }
        // Empty when the first six digits matched no bank in updateBankInfo.
        if (bankName == "") {
            findViewById<CustomEditText>(R.id.etCard).setError(R.string.bank_name_required_error)
            return
        }
        val card = DebitCard()
        card.setBankName(bankName)
        card.setCardNumber(findViewById<CustomEditText>(R.id.etCard).text)
        card.setOwnerName(findViewById<CustomEditText>(R.id.etOwnerName).text)
        card.setOwnsTheCard(ownsTheCard)
        // Expiry is only checked and stored for a card the user owns; both parts must be exactly
        // two characters.
        if (ownsTheCard) {
            if (findViewById<CustomEditText>(R.id.etExpireMonth).text.length != 2 || findViewById<CustomEditText>(
                    R.id.etExpireYear
                ).text.length != 2
            ) {
                findViewById<CustomEditText>(R.id.etCard).setError(R.string.cards_error_date)
                return
            }
            card.setExpYear(findViewById<CustomEditText>(R.id.etExpireYear).text)
            card.setExpMonth(findViewById<CustomEditText>(R.id.etExpireMonth).text)
        }
        // When the field has text, its value is validated with "IR" added in front, but it is
        // stored as typed, without the prefix.
        val sheba = findViewById<CustomEditText>(R.id.edtSheba).text.length
        if (sheba > 0) {
            if (!CardUtils.isValidIban(
                    "IR" + findViewById<CustomEditText>(
                        R.id.edtSheba
                    ).text
                )
            ) {
                findViewById<CustomEditText>(R.id.etCard).setError(R.string.common_auth_error_uniq_sheba)
                return
            }
            card.setIban(findViewById<CustomEditText>(R.id.edtSheba).text)
        }
        hideKeyboard()
        Logger.log("card =====> $page")
        // The second argument is true only in edit mode.
        mPresenter.submitDebitCard(card, page != -1)
    }

    override fun onDebitCardSubmitted(debitCard: DebitCard) {
        hideKeyboard()
        val intent = Intent()
        // Both modes return the saved card; only edit mode also returns page, so the caller can
        // tell which entry to replace.
        if (page == -1) { //means it's in add card mode
            intent.putExtra("param_object", debitCard)
        } else {// edit mode
            intent.putExtra("param_object", debitCard)
            intent.putExtra("page", page)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Closes without calling setResult.
     */
    override fun onDebitCardDeleted(card: DebitCard) {
        finish()
    }

    override fun onDataCleared() {
    }

    @SuppressLint("SetTextI18n")
    override fun onCardHolderName(name: String?) {
        // The name is applied only while the card is marked as owned, and null or empty names are
        // ignored.
        if (ownsTheCard) {
            if (name != null) {
                if (name != "") {
                    findViewById<CustomEditText?>(R.id.etOwnerName)?.text = name
                    this.cardHolderName = name
                }
            }
        }
    }

    /**
     * The submit button is visible only while the form passes isFormValid.
     */
    override fun onTextChanged(text: String?) {
        if (isFormValid()) findViewById<MaterialButton>(R.id.btnSubmit).show()
        else findViewById<MaterialButton>(R.id.btnSubmit).hide()
    }

    /**
     * Besides returning validity, this refreshes the bank label and logo as a side effect.
     */
    private fun isFormValid(): Boolean {
        findViewById<CustomEditText>(R.id.etCard).text.let {
            // With six or more characters the bank is looked up again; going back below six clears
            // the bank once, so bankName turns empty and submitCard will stop.
            if (it.length >= 6) {
                updateBankInfo(it)
            } else if (it.length < 6 && bankFound) {
                bankFound = false
                findViewById<TextView>(R.id.tvBankName).text = ""
                bankName = ""
                findViewById<TextView>(R.id.tvBankName).background =
                    ColorResolver.getDrawable(this, R.drawable.ic_bank_free)
                findViewById<ImageView>(R.id.ivLogo).setImageDrawable(
                    ColorResolver.getDrawable(
                        this,
                        R.drawable.ic_bank_free
                    )
                )
            }
        }

        if (findViewById<CustomEditText>(R.id.etOwnerName).text.isEmpty()) return false
        if (findViewById<CustomEditText>(R.id.etCard).text.length == 0 || findViewById<CustomEditText>(
                R.id.etCard
            ).text.length != 16
        ) return false
        // An owned card fails here only when both month and year are empty; submitCard later
        // demands two characters in each.
        if (ownsTheCard && findViewById<CustomEditText>(R.id.etExpireYear).text.length == 0 && findViewById<CustomEditText>(
                R.id.etExpireMonth
            ).text.length == 0
        ) return false
        if (findViewById<CustomEditText>(R.id.edtSheba).text.length > 0)
            if (!CardUtils.isValidIban("IR" + findViewById<CustomEditText>(R.id.edtSheba).text))
                return false


        return true
    }

    /**
     * Compares the first six characters with each bank's bins; the caller must pass at least six
     * characters.
     */
    private fun updateBankInfo(bankNumber: String) {
        // Reset first so a number that no longer matches falls through to the blank state below.
        bankFound = false
        val cards = DebitCard.bankList()
        for (card in cards) {
            val bins = card.bins!!
            for (bin in bins) {
                if (bin == bankNumber.substring(
                        0,
                        6
                    )
                ) {
                    findViewById<TextView>(R.id.tvBankName).text = card.persianName
                    findViewById<TextView>(R.id.tvBankName).background = null
                    bankName = card.bankName
                    val logo: Int? = card.logo
                    findViewById<ImageView>(R.id.ivLogo).setImageDrawable(
                        logo?.let {
                            ColorResolver.getDrawable(
                                this,
                                it
                            )
                        }
                    )
                    bankFound = true
                    // This break leaves only the inner bins loop; the outer loop goes on, so a
                    // match in a later bank would overwrite these values.
                    break
                }
            }
        }
        // With no match, the name and bankName are cleared and the placeholder drawable is shown
        // for both label and logo.
        if (!bankFound) {
            findViewById<TextView>(R.id.tvBankName).text = ""
            bankName = ""
            findViewById<TextView>(R.id.tvBankName).background =
                ColorResolver.getDrawable(this, R.drawable.ic_bank_free)
            findViewById<ImageView>(R.id.ivLogo).setImageDrawable(
                ColorResolver.getDrawable(this, R.drawable.ic_bank_free)
            )
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initViews() {
        // The comparison with true turns a missing intent into false.
        ownsTheCard = intent?.getBooleanExtra("owns_the_card", false) == true
        // The page extra is read only for the edit action; otherwise page stays at -1.
        if ("action_edit" == intent?.action) {
            page = intent.getIntExtra("page", -1)
        }

        confirmBottomSheet = BottomSheetFactory.create(this)
        // The first listener deletes the card and closes the sheet; the second only closes it.
        confirmBottomSheet.setListeners(
            {
                mPresenter.deleteDebitCard(debitCard)
                confirmBottomSheet.dismiss()
            },
            { confirmBottomSheet.dismiss() }
        )

        findViewById<CustomEditText>(R.id.etExpireYear).setHint(getString(R.string.year))

        //TOOLBAR
        mToolbar = ToolbarFactory.create(this, title = R.string.cards_card_submit_title_new)
        findViewById<FrameLayout>(R.id.flToolbar).addView(
            mToolbar.root,
            ViewGroup.LayoutParams(matchParent, wrapContent)
        )

        findViewById<FrameLayout>(R.id.frameExpireDate).setOnClickListener {
            showExpireDatePicker(this, it)
        }

        findViewById<CustomEditText>(R.id.etOwnerName).apply {
            setImeOption(EditorInfo.IME_ACTION_NEXT)
            setEditorActionListener {
                findViewById<CustomEditText>(R.id.etCard).requestInputFocus()
            }
        }
        // The keyboard "next" action follows the visible fields: through the expiry month for an
        // owned card, straight to the Sheba field otherwise.
        if (ownsTheCard) {
            findViewById<CustomEditText>(R.id.etCard).apply {
                setImeOption(EditorInfo.IME_ACTION_NEXT)
                setEditorActionListener {
                    hideKeyboard()
                    findViewById<CustomEditText>(R.id.etExpireMonth).requestInputFocus()
                }
            }
            findViewById<CustomEditText>(R.id.etExpireMonth).apply {
                setImeOption(EditorInfo.IME_ACTION_NEXT)
                setEditorActionListener {
                    findViewById<CustomEditText>(R.id.edtSheba).requestInputFocus()
                }
            }
        } else {
            findViewById<CustomEditText>(R.id.etCard).apply {
                setImeOption(EditorInfo.IME_ACTION_NEXT)
                setEditorActionListener {
                    findViewById<CustomEditText>(R.id.edtSheba).requestInputFocus()
                }
            }
        }
        findViewById<CustomEditText>(R.id.edtSheba).setLeftIconColorTint(R.color.colorSecondaryText)

        customToggle = CustomToggleView(
            this,
            R.color.colorToggleSelected,
            R.color.colorSecondaryText,
            ownsTheCard
        )
        customToggle.setRightTitle(customToggle.getString(R.string.common_owns_the_card))
        customToggle.setLeftTitle(customToggle.getString(R.string.cards_foreign_card))
        customToggle.build()
        // Turning the toggle on fills an empty owner field with cardHolderName; turning it off
        // clears the field only if it still holds that name, so a typed name is kept.
        customToggle.setOnItemClickListener { isSelected ->
            ownsTheCard = isSelected
            if (isSelected) {
                if (findViewById<CustomEditText>(R.id.etOwnerName).text == "") {
                    findViewById<CustomEditText>(R.id.etOwnerName).text = cardHolderName
                }
                findViewById<LinearLayout>(R.id.layoutExpire).visibility = View.VISIBLE
            } else if (!isSelected) {
                if (findViewById<CustomEditText>(R.id.etOwnerName).text == cardHolderName) {
                    findViewById<CustomEditText>(R.id.etOwnerName).text = ""
                }
                findViewById<LinearLayout>(R.id.layoutExpire).visibility = View.GONE
            }
        }
        findViewById<FrameLayout>(R.id.cardType).addView(customToggle)

        // The toggle handler hides the expiry layout only on change, so the starting state is set
        // here.
        if (!ownsTheCard) {
            findViewById<LinearLayout>(R.id.layoutExpire).visibility = View.GONE
        }


        findViewById<MaterialButton>(R.id.btnSubmit).setOnClickListener { this.submitCard(this, it) }

        // Edit mode fills the fields from the passed card, renames the submit button and title,
        // and adds a delete button.
        if ("action_edit" == intent?.action) {
            debitCard = intent?.extras?.getSerializable("param_object") as DebitCard?
            if (debitCard != null) {
                findViewById<CustomEditText>(R.id.etCard).text = debitCard?.cardNumber ?: ""
                // The bank is looked up directly here because the text listeners are not yet
                // attached.
                updateBankInfo(debitCard?.cardNumber ?: "")
                findViewById<CustomEditText>(R.id.etOwnerName).text = debitCard?.ownerName ?: ""
                // Expiry is copied only when both month and year are present.
                if (debitCard?.expYear != null && debitCard?.expYear != "" && debitCard?.expMonth != null && debitCard?.expMonth != "") {
                    findViewById<CustomEditText>(R.id.etExpireMonth).text = debitCard?.expMonth ?: ""
                    findViewById<CustomEditText>(R.id.etExpireYear).text = debitCard?.expYear ?: ""
                }
                if (debitCard?.iban != null && debitCard?.iban != "")
                    findViewById<CustomEditText>(R.id.edtSheba).text = debitCard?.iban ?: ""
            }

            findViewById<MaterialButton>(R.id.btnSubmit).setText(R.string.common_edit)

            mToolbar.setTitle(getString(R.string.edit_card))
            // The sheet text is set each time it opens, so the description uses the owner name
            // currently in the field.
            mToolbar.addButton(R.drawable.ic_delete) {
                confirmBottomSheet.setContent(
                    getString(R.string.delete_bank_card_title),
                    getString(
                        R.string.delete_dialog_description,
                        "کارت",
                        findViewById<CustomEditText>(R.id.etOwnerName).text
                    ),
                    getString(R.string.delete),
                    getString(R.string.cancle)
                )
                confirmBottomSheet.show()
            }
        }

        mPresenter.loadData()

        // Listeners are attached last, after the edit-mode prefill above.
        findViewById<CustomEditText>(R.id.etCard).setMTextChangeListener(this)
        findViewById<CustomEditText>(R.id.etOwnerName).setMTextChangeListener(this)
        findViewById<CustomEditText>(R.id.etExpireMonth).setMTextChangeListener(this)
        findViewById<CustomEditText>(R.id.etExpireYear).setMTextChangeListener(this)
        findViewById<CustomEditText>(R.id.edtSheba).setMTextChangeListener(this)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        hideKeyboard()
        // Marks the screen as cancelled so the caller gets no card.
        setResult(Activity.RESULT_CANCELED, null)
        finish()
    }
}
