/*
 * Drives a card-to-card transfer entry screen with three inputs: a source card field, a
 * destination card field and an amount field. The card fields can be filled from a saved-cards
 * bottom sheet. Text listeners keep sourceCard and destinationCard in step with the fields and
 * enable the submit button. submitTransfer then checks them against the bank list that the
 * presenter delivers through setAvailableBanks. When the destination's bank has transfer enabled,
 * the transfer goes straight to MoneyTransferActivity.startTransfer. Otherwise it goes to the
 * presenter's confirmTransfer, whose reply comes back through showTransferConfirmation before the
 * same startTransfer call.
 */
package ir.mimelin.android.ui.vitrin.moneytransfer.moneyTransferInitiate.view

import ad.FragmentMoneyTransferInitiateBinding as MoneyTransferInitiateBinding
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import app.util.layout.LayoutParamsUtils
import com.google.android.material.card.MaterialCardView
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import ir.mimelin.android.ui.base.view.BaseFragment
import ir.mimelin.android.ui.useful.models.BottomSheetRowDataModel
import ir.mimelin.android.ui.vitrin.cards.cards.add.view.AddCardActivity
import ir.mimelin.android.ui.vitrin.moneytransfer.view.MoneyTransferActivity
import ir.mimelin.android.widget.CustomEditText
import java.io.Serializable
import java.math.BigDecimal
import javax.inject.Inject
import moneytransfer.BankList
import moneytransfer.MoneyTransferConfirmRequest
import moneytransfer.MoneyTransferApi as MoneyTransferInitiate
import org.jetbrains.anko.intentFor
import ri.BottomSheetDialog
import transferinitiatepresenter.MoneyTransferInitiatePresenter
import app.analytics.CardUtils
import app.analytics.FontUtils
import app.analytics.dpToPx
import app.analytics.dpToPxFloat
import phonenumber.PhoneNumber
import transferinitiateview.MoneyTransferInitiateView
import app.cart.CurrencyText

/**
 * Implements MoneyTransferInitiateView, so the presenter pushes saved cards, the bank list and
 * confirmation data back into this fragment through the override methods below.
 */
@AndroidEntryPoint
class MoneyTransferInitiateFragment : Hilt_MoneyTransferInitiateFragment(), MoneyTransferInitiateView {

    @Inject
    lateinit var mPresenter: MoneyTransferInitiatePresenter<MoneyTransferInitiateView>
    /**
     * Rebuilt by the source field's text listener on every change. It is null only when more than
     * five digits match no known bank, which submitTransfer reports as a wrong number.
     */
    private var sourceCard: DebitCard? = null
    private var destinationCard: DebitCard? = null
    /**
     * Raw amount text, captured only when submit is pressed. setUp writes it back into the amount
     * field after the view is recreated.
     */
    private var amount: String? = null
    /**
     * Stays null until setAvailableBanks runs. Because it lives on the fragment rather than the
     * view, setUp asks the presenter for the list only the first time.
     */
    private var availableBanks: List<BankList.BankInfo>? = null

    // All saved cards; offered when picking the destination card
    private var savedSourceCards: ArrayList<DebitCard> = ArrayList()
    // Only the cards the user owns; offered when picking the source card
    private var savedDestinationCards: ArrayList<DebitCard> = ArrayList()

    /**
     * Assigned in setUp. The field listeners only touch it from click callbacks, which run after
     * setUp has finished.
     */
    lateinit var bottomSheet: SavedCardsBottomSheet

    private lateinit var binding: MoneyTransferInitiateBinding
    /**
     * 0 before any picker is opened, 1 while the source picker is open, 2 while the destination
     * picker is open. The bottom-sheet callbacks read it again when they fire, to decide which
     * field to fill.
     */
    private var mode = 0

    /**
     * Runs the checks in order and stops at the first failure: source card, destination card,
     * empty amount, source bank coverage, then same source and destination. Each card or amount
     * failure sets an error on its field, focuses it and scrolls to it. Only when every check
     * passes does it choose between a direct transfer and a server confirmation.
     */
    private fun submitTransfer(b: MoneyTransferInitiateBinding, v: View) {
        hideKeyboard()

        amount = b.edtAmount.getText()

        b.edtSourceCard.hideError()
        b.edtDestinationCard.hideError()

        // Length is read from the parsed DebitCard, not the field. A missing card counts as length
        // 0. For example, typing "1234" gives a bare card of length 4, so the user sees the "enter
        // number" message. Typing seven digits with an unknown prefix leaves sourceCard null while
        // the field has text, so the user sees the "wrong number" message instead.
        if ((sourceCard?.cardNumber?.length ?: 0) < 16) {
            if (sourceCard == null && b.edtSourceCard.getText().isNotEmpty()) {
                b.edtSourceCard.setError(requireContext().getString(R.string.bank_number_wrong))
            } else {
                b.edtSourceCard.setError(requireContext().getString(R.string.enter_source_card_number))
            }

            b.edtSourceCard.requestFocus()
            b.scrollView.smoothScrollTo(b.edtSourceCard.x.toInt(), b.edtSourceCard.y.toInt())

            return
        }

        if ((destinationCard?.cardNumber?.length ?: 0) < 16) {
            if (destinationCard == null &&
                b.edtDestinationCard.getText().isNotEmpty()
            ) {
                b.edtDestinationCard.setError(requireContext().getString(R.string.bank_number_wrong))
            } else {
                b.edtDestinationCard.setError(requireContext().getString(R.string.enter_destination_card_number))
            }

            b.edtDestinationCard.requestFocus()
            b.scrollView.smoothScrollTo(b.edtDestinationCard.x.toInt(), b.edtDestinationCard.y.toInt())

            return
        }

        if (b.edtAmount.isAmountEmpty()) {
            b.edtAmount.setError(requireContext().getString(R.string.enter_amout))
            b.edtAmount.requestFocus()
            b.scrollView.smoothScrollTo(b.edtAmount.x.toInt(), b.edtAmount.y.toInt())

            return
        }

        // Matches the first six digits of the source field against each bank's bins. If
        // availableBanks has not arrived yet, the result is null and the source bank is reported
        // as not covered.
        val sourceBank = availableBanks?.firstOrNull { bank -> bank.bins().any { it == b.edtSourceCard.getText().subSequence(0, 6) } }
        if (sourceBank == null) {
            // The source card's bank isn't supported
            showMessageDefault(
                "${
                    DebitCard.findByCardNumber(
                        b.edtSourceCard.getText() ?: "",
                    )?.persianName
                } تحت پوشش نمی\u200cباشد. "
            )
            return
        }

        // Compared on the raw field text, so two cards with identical digits are rejected here
        // even if they came from different saved entries.
        if (b.edtDestinationCard.getText() == b.edtSourceCard.getText()) {
            showMessageDefault(getString(R.string.same_destination_and_source_card_number_error))
            return
        }

        // Unlike the source check, the destination bank is matched by bank name. The name comes
        // from DebitCard.findByCardNumber on the destination text, and is compared with the names
        // in the server's bank list.
        val destinationBank = availableBanks?.firstOrNull { bank ->
            bank.bankName() == DebitCard.findByCardNumber(
                b.edtDestinationCard.getText() ?: "",
            )?.bankName
        }
        // True only when the server lists the destination card's bank and marks it
        // transfer-enabled. In that case the transfer skips the server confirmation step and goes
        // ahead with an empty identifier and description.
        val isMsbCard = destinationBank != null && destinationBank.isTransferEnabled()

        if (isMsbCard) {
            // Both cards are non-null here, because the length checks above have already returned
            // for a null card.
            val data = Data(
                sourcePan = sourceCard!!,
                amount = amount.toString(),
                destinationPan = destinationCard!!,
                identifier = "",
                description = ""
            )

            (requireActivity() as MoneyTransferActivity).startTransfer(data)
        } else {
            // The device model, OS release and manufacturer are joined into the description string
            // sent with the request. For example, a device on release 13 yields "Android - Android
            // 13  - <manufacturer> - <model>", including the double space.
            val model = Build.MODEL
            val version = Build.VERSION.RELEASE
            val manufacturer = Build.MANUFACTURER

            mPresenter.confirmTransfer(
                MoneyTransferConfirmRequest(
                    b.edtSourceCard.getText(),
                    b.edtDestinationCard.getText(),
                    b.edtAmount.getText(),
                    getDeviceId(),
                    "Android - Android $version  - $manufacturer - $model"
                )
            )
        }
    }

    /**
     * Keeps two lists built from the same input: the full list and the subset the user owns. One
     * shared add-card row is appended to both, so each list ends with that row.
     */
    override fun onSavedCardsLoaded(saved: ArrayList<DebitCard>) {
        savedSourceCards = saved
        savedDestinationCards = ArrayList(saved.filter { it.isOwnsTheCard })

        // Item type 12 is the "add card" row of the list
        val addCardItem = DebitCard()
        addCardItem.itemType = 12
        savedSourceCards.add(addCardItem)
        savedDestinationCards.add(addCardItem)
    }

    /**
     * Attaches and registers the presenter before any call that could report back to this view. It
     * then restores the fragment-held card numbers and amount into the new views, wires the
     * listeners, creates the bottom sheet, and finally asks the presenter to refresh.
     */
    override fun setUp(view: View) {
        val b = binding

        mPresenter.attachView(this)

        registerPresenter(mPresenter)

        if (availableBanks == null)
            // Skipped once a bank list is held, so a recreated view does not load it again.
            mPresenter.loadBankList()

        b.edtAmount.setAmountUnit(getString(R.string.rial))

        b.edtSourceCard.setText(sourceCard?.cardNumber ?: "")
        b.edtDestinationCard.setText(destinationCard?.cardNumber ?: "")
        b.edtAmount.setText(amount ?: "")

        setupInputListeners()

        bottomSheet = SavedCardsBottomSheet(requireContext())

        mPresenter.refresh()
    }

    /**
     * Loads the bottom sheet with the list that fits the current mode. It passes two callbacks:
     * one writes the chosen card number into the field matching mode, and the other opens
     * AddCardActivity. The ownership flag and prefill card sent to AddCardActivity also depend on
     * mode.
     */
    private fun updateSavedCardsSheet() {
        when (mode) {
            1 -> { // Source
                // In source mode the sheet shows only the cards the user owns, plus the add-card
                // row.
                bottomSheet.setSavedCards(
                    savedDestinationCards,
                    {
                        when (mode) {
                            1 -> requireView().findViewById<CustomEditText>(R.id.edtSourceCard).setText(it.cardNumber)
                            2 -> requireView().findViewById<CustomEditText>(R.id.edtDestinationCard).setText(it.cardNumber)
                        }
                        bottomSheet.close()
                    },
                    {
                        bottomSheet.close()

                        when (mode) {
                            1 -> startActivity(
                                requireActivity().intentFor<AddCardActivity>()
                                    .putExtra("owns_the_card", true)
                                    .putExtra("param_object", sourceCard)
                            )
                            2 -> startActivity(
                                requireActivity().intentFor<AddCardActivity>()
                                    .putExtra("owns_the_card", false)
                                    .putExtra("param_object", destinationCard)
                            )
                        }
                    }
                )
            }

            2 -> { // Destination
                // When no filtering happens, this is the very same list object as
                // savedSourceCards. So the add-card row appended below would also land in that
                // field.
                var destinationCards = savedSourceCards
                // Only when the source field view has child views does the list drop entries whose
                // number equals the current source text, so the destination picker does not offer
                // the chosen source card.
                if (requireView().findViewById<CustomEditText>(R.id.edtSourceCard).childCount != 0) {
                    destinationCards =
                        ArrayList(
                            savedSourceCards.filter {
                                it.cardNumber != requireView().findViewById<CustomEditText>(R.id.edtSourceCard).getText()
                            }
                        )
                }

                // Add custom card item if it's not provided
                if (!destinationCards.any { it.itemType == 12 }) {
                    val addCardItem = DebitCard()
                    addCardItem.itemType = 12
                    destinationCards.add(addCardItem)
                }

                bottomSheet.setSavedCards(
                    destinationCards,
                    {
                        when (mode) {
                            1 -> requireView().findViewById<CustomEditText>(R.id.edtSourceCard).setText(it.cardNumber)
                            2 -> requireView().findViewById<CustomEditText>(R.id.edtDestinationCard).setText(it.cardNumber)
                        }
                        bottomSheet.close()
                    },
                    {
                        bottomSheet.close()

                        when (mode) {
                            1 -> startActivity(
                                requireActivity().intentFor<AddCardActivity>()
                                    .putExtra("owns_the_card", true)
                                    .putExtra("param_object", sourceCard)
                            )
                            2 -> startActivity(
                                requireActivity().intentFor<AddCardActivity>()
                                    .putExtra("owns_the_card", false)
                                    .putExtra("param_object", destinationCard)
                            )
                        }
                    }
                )
            }
        }
    }

    /**
     * Keeps the soft keyboard hidden when the screen opens, so the card fields can open the picker
     * without the keyboard covering it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is rebuilt on every view creation. setUp and setupInputListeners read it
        // afresh and do not keep an older one.
        binding = MoneyTransferInitiateBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        // Detaches before the base class tears the view down, so the presenter stops calling into
        // views that are going away.
        mPresenter.detach()

        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // Refreshes again on each resume, for example after returning from AddCardActivity, so a
        // newly added card can reach the picker lists.
        mPresenter.refresh()
    }

    /**
     * Wires both card fields to open the saved-cards sheet and keep their DebitCard fields
     * current. It also formats the amount and hooks up the submit button. Within this method the
     * submit button is only ever enabled, never disabled.
     */
    private fun setupInputListeners() {
        val b = binding

        b.edtSourceCard.mListener =
            object : CustomEditText.OnEditListener {
                override fun onEditClick(view: View) {
                    bottomSheet.setTitle(R.string.source_cards)
                    // mode is set before updateSavedCardsSheet, because that method chooses which
                    // list to show by reading mode.
                    mode = 1
                    updateSavedCardsSheet()
                    bottomSheet.show()
                }

                override fun onEditFocusLost(view: View) {}

                override fun onPhoneNumberChanged(userPhoneNumber: PhoneNumber?) {}
            }

        b.edtDestinationCard.mListener =
            object : CustomEditText.OnEditListener {
                override fun onEditClick(view: View) {
                    bottomSheet.setTitle(R.string.destination_cards)
                    mode = 2
                    updateSavedCardsSheet()
                    bottomSheet.show()
                }

                override fun onEditFocusLost(view: View) {}

                override fun onPhoneNumberChanged(userPhoneNumber: PhoneNumber?) {}
            }

        b.edtSourceCard.mTextChangeListener =
            object : CustomEditText.TextChangeListener {
                override fun onCardNumberChanged(text: String?) {
                    // Submit is enabled only when both card fields hold 16 characters and the
                    // amount has more than three. Any of the three listeners can trigger this,
                    // whichever field completes last.
                    if (b.edtSourceCard.getText().length == 16 &&
                        b.edtDestinationCard.getText().length == 16 &&
                        b.edtAmount.getText().length > 3
                    ) {
                        binding.submitButton.isEnabled = true
                    }

                    b.edtSourceCard.hideError()

                    // With more than five digits, the card is looked up by its prefix, and the
                    // found object gets the full typed number. With one to five digits, the raw
                    // text is wrapped in a bare DebitCard. With null text, the field is cleared to
                    // null.
                    sourceCard = when {
                        text != null && text.length > 5 -> DebitCard.findByCardNumber(text)?.apply { this.cardNumber = text }
                        text != null -> DebitCard("", "", text, "", "", false)
                        else -> null
                    }

                    // Once 16 digits are entered, focus moves on to the destination field. The
                    // destination listener does the same, moving focus to the amount field.
                    if (text != null && text.length == 16) {
                        b.edtSourceCard.clearFocus()
                        b.edtDestinationCard.requestFocus()
                    }
                }

                override fun onEditFinished() {}
            }

        b.edtDestinationCard.mTextChangeListener =
            object : CustomEditText.TextChangeListener {
                override fun onCardNumberChanged(text: String?) {
                    if (b.edtSourceCard.getText().length == 16 &&
                        b.edtDestinationCard.getText().length == 16 &&
                        b.edtAmount.getText().length > 3
                    ) {
                        binding.submitButton.isEnabled = true
                    }

                    b.edtDestinationCard.hideError()

                    destinationCard = when {
                        text != null && text.length > 5 -> DebitCard.findByCardNumber(text)?.apply { this.cardNumber = text }
                        text != null -> DebitCard("", "", text, "", "", false)
                        else -> null
                    }

                    if (text != null && text.length == 16) {
                        b.edtDestinationCard.clearFocus()
                        b.edtAmount.requestFocus()
                    }
                }

                override fun onEditFinished() {}
            }

        b.edtAmount.addTextWatcher(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // For amounts longer than three characters, the value is shown below the field divided
            // by 10 with whole-number division, labelled "تومان". For example, 125000 shows as
            // 12500 and 12345 shows as 1234. Shorter amounts clear that line.
            override fun afterTextChanged(s: Editable) {
                if (b.edtAmount.getText().length > 3) {
                    if (b.edtSourceCard.getText().length == 16 &&
                        b.edtDestinationCard.getText().length == 16
                    ) {
                        binding.submitButton.isEnabled = true
                    }

                    val amount =
                        CurrencyText(BigDecimal((b.edtAmount.getText()).toLong() / 10), "تومان")
                    b.edtAmount.setBottomInfo(amount.format(), R.color.darkGreyTransparency70, R.dimen.smallText, Gravity.CENTER)
                } else {
                    b.edtAmount.setBottomInfo("", R.color.darkGreyTransparency70, R.dimen.smallText, Gravity.CENTER)
                }
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        b.submitButton.setOnClickListener {
            submitTransfer(b, it)
        }
    }

    /**
     * Shows the server's transfer details for the user to confirm: source, amount in rials,
     * destination and owner name. The dialog carries a checkbox. On confirm, a checked box saves
     * the destination card first, and then, checked or not, the transfer starts with the
     * server-provided identifier.
     */
    override fun showTransferConfirmation(moneyTransferInitiateResponseData: MoneyTransferInitiate.MoneyTransferInitiateData) {
        BottomSheetDialog(requireContext())
            .setOnConfirm(
                object : BottomSheetDialog.BottomSheetCallback {
                    override fun onConfirm(bottomSheet: BottomSheetDialog) {
                        if (bottomSheet.isConfirmed()) {
                            mPresenter.saveCard(
                                DebitCard().apply {
                                    this.cardNumber = moneyTransferInitiateResponseData.destinationCardNumber() ?: ""
                                    this.ownerName = moneyTransferInitiateResponseData.ownerName() ?: ""
                                    // Fills the saved card's Persian and bank names from the bank
                                    // whose bin list contains the destination's first six digits.
                                    // If no bin matches, both names keep their defaults.
                                    for (bankCard in DebitCard.bankList()) {
                                        for (bin in bankCard.bins!!) {
                                            if (bin == moneyTransferInitiateResponseData.destinationCardNumber()?.substring(0, 6)) {
                                                this.persianName = bankCard.persianName
                                                this.bankName = bankCard.bankName
                                                break
                                            }
                                        }
                                    }
                                }
                            )

                            // Refreshes right after saving, so the new card can reach the picker
                            // lists.
                            mPresenter.refresh()
                        }

                        bottomSheet.dismiss()
                        // The source card is taken from the saved list when its number matches, so
                        // it keeps its stored details. Otherwise a bare card holding only the
                        // number is built. The destination is always built fresh from the
                        // response's number and owner name.
                        val data = Data(
                            sourcePan = savedSourceCards.firstOrNull { s ->
                                s.cardNumber == moneyTransferInitiateResponseData.sourceCardNumber()
                            } ?: DebitCard().apply { this.cardNumber = moneyTransferInitiateResponseData.sourceCardNumber() ?: "" },
                            amount = moneyTransferInitiateResponseData.amount().toString(),
                            destinationPan = DebitCard().apply {
                                this.cardNumber = moneyTransferInitiateResponseData.destinationCardNumber() ?: ""
                                this.ownerName = moneyTransferInitiateResponseData.ownerName() ?: ""
                            },
                            identifier = moneyTransferInitiateResponseData.identifier() ?: "",
                            description = ""
                        )

                        (requireActivity() as MoneyTransferActivity).startTransfer(data)
                    }
                }
            )
            .setTitle(getString(R.string.confirmation))
            .showCheckBox()
            .addRow(
                BottomSheetRowDataModel(
                    title = getString(R.string.source_card),
                    text = CardUtils.formatCardNumber(moneyTransferInitiateResponseData.sourceCardNumber()),
                    backgroundColor = DebitCard.bankColorRes(moneyTransferInitiateResponseData.sourceCardNumber())
                )
            )
            .addRow(
                BottomSheetRowDataModel(
                    title = getString(R.string.amount),
                    text = "${CardUtils.formatPrice(moneyTransferInitiateResponseData.amount()?.toLong())} ریال"
                )
            )
            .addRow(
                BottomSheetRowDataModel(
                    title = getString(R.string.destination_card),
                    text = CardUtils.formatCardNumber(moneyTransferInitiateResponseData.destinationCardNumber()),
                    backgroundColor = DebitCard.bankColorRes(moneyTransferInitiateResponseData.destinationCardNumber())
                )
            )
            .addRow(
                BottomSheetRowDataModel(
                    title = getString(R.string.owner_name),
                    text = moneyTransferInitiateResponseData.ownerName()
                )
            )
            .apply {
                // Pre-ticks the checkbox when the destination card number is already among the
                // saved cards.
                if (savedSourceCards.any { it.cardNumber == destinationCard?.cardNumber }) markSelected()
            }
            .show()
    }

    companion object {}

    /**
     * Called by the presenter once the bank list arrives. From then on, submitTransfer can match
     * source bins and destination bank names against it.
     */
    override fun setAvailableBanks(availableBanks: List<BankList.BankInfo>) {
        this.availableBanks = availableBanks
    }

    @Keep
    data class Data(
        var sourcePan: DebitCard,
        var amount: String,
        var destinationPan: DebitCard,
        var identifier: String,
        var description: String
    ) : Serializable

    /**
     * A small tile with an icon above a label, inside a rounded card with 4 dp of padding on all
     * sides. Callers fill image and text after construction.
     */
    class BankItemView(context: Context) : FrameLayout(context) {
        val image: ImageView
        val text: TextView

        init {
            setPadding(4.dpToPx, 4.dpToPx, 4.dpToPx, 4.dpToPx)

            val card = MaterialCardView(context).apply {
                cardElevation = 0.0f
                background = null
                setBackgroundColor(ContextCompat.getColor(context, R.color.background_color))
                radius = 10.dpToPxFloat
            }

            val layout = LinearLayout(context).apply {
                setPadding(4.dpToPx, 4.dpToPx, 4.dpToPx, 4.dpToPx)
                orientation = LinearLayout.VERTICAL
                // Flips the inner layout 180 degrees around its horizontal axis, so the icon and
                // label are drawn mirrored top to bottom inside the card.
                rotationX = 180f
            }

            image = ImageView(context).apply {
                scaleType = ImageView.ScaleType.CENTER_INSIDE
            }
            // A 24 by 24 icon slot. CENTER_INSIDE scales any larger image down to fit and leaves
            // smaller images at their own size.
            layout.addView(image, LayoutParamsUtils.createLinear(24, 24, Gravity.CENTER))

            text = TextView(context).apply {
                typeface = FontUtils.regular(context)
                textSize = 10.0f
            }
            layout.addView(
                text,
                LayoutParamsUtils.createLinearWithMargins(
                    LayoutParamsUtils.wrapContent(),
                    LayoutParamsUtils.wrapContent(),
                    Gravity.CENTER,
                    topMargin = 4
                )
            )

            card.addView(
                layout,
                LayoutParamsUtils.createFrameWithWeight(
                    LayoutParamsUtils.wrapContent(),
                    LayoutParamsUtils.wrapContent(),
                    Gravity.CENTER
                )
            )
            addView(
                card,
                LayoutParamsUtils.createFrame(
                    LayoutParamsUtils.wrapContent(),
                    LayoutParamsUtils.wrapContent(),
                    Gravity.CENTER
                )
            )
        }
    }
}
