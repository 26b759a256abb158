/*
 * Builds a right-to-left form for entering a phone number and its owner's name, and sends the
 * result to the view model as a CardAction. onCreateView builds the views in code and calls
 * setUpToolbar, which picks the toolbar and button text from args.type and starts observeResult.
 * setUp then wires the text listeners that enable or disable save, the contact picker, the
 * transport switch with its operator list, and the delete confirmation. selectedOperator is shared
 * state: the switch, the operator list and setOperator write it, and savePhoneInfo reads it or
 * falls back to the operator derived from the typed number. Both save and delete go through
 * viewModel.errors, and the screen pops itself 1500 ms after isCardEnabled or isLoading emits
 * true.
 */
package ir.mimelin.android.ui.information.fragments

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.os.Bundle
import android.provider.ContactsContract
import android.text.InputType
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import billsuggestion.BillSuggestionHolder
import billsuggestion.BillSuggestions
import bottomsheet.ConfirmBottomSheet
import bottomsheet.bottomSheetFragment
import com.google.android.material.button.MaterialButton
import phonenumber.PhoneNumber
import app.payment.CardAction
import app.payment.CardStateView
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.BaseFragment
import ir.mimelin.android.ui.information.viewModel.MyInformationViewModel
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.OperatorListRadioGroup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext
import app.util.layout.Operator
import wallet.AddPhoneInfoArgs
import ui.base.viewmodel.Navigator2
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.bottomToBottomOf
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.matchConstraint
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.constraintlayout.topToBottomOf
import splitties.views.dsl.constraintlayout.topToTopOf
import splitties.views.dsl.core.add
import splitties.views.dsl.core.horizontalMargin
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.view
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.material.MaterialComponentsStyles
import app.binding.ToolbarView
import toolbar.createToolbar
import app.analytics.CardUtils
import app.analytics.disable
import app.analytics.enable
import app.analytics.regularTypeface
import app.analytics.hide
import app.analytics.show
import app.analytics.getString

/**
 * Form for adding or editing a phone number and its owner's name. Save is enabled only when the
 * number is 11 characters, passes CardUtils.isValidMobile, and the name is longer than one
 * character.
 */
@AndroidEntryPoint
class AddPhoneInfoFragment : Hilt_AddPhoneInfoFragment(),
    Navigator2 {
    /**
     * Scoped to this fragment and typed as CardStateView; the fragment uses it only through
     * attachNavigator, the errors channel and the isCardEnabled and isLoading flows.
     */
    private val viewModel: CardStateView by viewModels<MyInformationViewModel>()
    private val args: AddPhoneInfoArgs by navArgs()
    /**
     * One holder lives as long as the fragment, so every save reuses it; savePhoneInfo sets its id
     * only when args.id is present.
     */
    private val phoneNumberHolder: BillSuggestionHolder =
        BillSuggestionHolder(BillSuggestions.WalletItemType.NUMBER.type)

    private lateinit var layout: ConstraintLayout
    private lateinit var etPhone: CustomEditText
    private lateinit var etName: CustomEditText
    private lateinit var btnSave: MaterialButton
    private lateinit var toolbar: ToolbarView
    private lateinit var clTransport: ConstraintLayout
    private lateinit var tvTransport: TextView
    private lateinit var sbTransport: SwitchCompat
    private lateinit var rgTransport: OperatorListRadioGroup
    private lateinit var confirmBottomSheet: ConfirmBottomSheet

    /**
     * Null means nothing was chosen explicitly, and readers then fall back to
     * Operator.fromPhoneNumber on the current phone text.
     */
    private var selectedOperator: Operator? = null

    /**
     * Registered as a property initializer, so the launcher exists during fragment construction,
     * as the Activity Result API requires it to be registered before the fragment is started.
     */
    private val contactPickerLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { onContactPicked(it) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return requireContext().constraintLayout {
            layout = this
            // With RTL forced, every start and end constraint below is mirrored, so start is the
            // right edge of the screen.
            layoutDirection = View.LAYOUT_DIRECTION_RTL

            etPhone = CustomEditText(requireContext()).apply {
                inputType = InputType.TYPE_CLASS_PHONE
                title = requireContext().getString(R.string.phone_number)
                leftIcon = R.drawable.ic_img_contacts_icon
            }

            etName = CustomEditText(requireContext()).apply {
                inputType = InputType.TYPE_CLASS_TEXT
                title = requireContext().getString(R.string.phone_number_owner)
                imeOption = EditorInfo.IME_ACTION_DONE
                setEditorActionListener { this@AddPhoneInfoFragment.hideKeyboard() }
            }

            // The Next action moves focus to etName, which is already assigned by this point, so
            // the listener can use it directly.
            etPhone.imeOption = EditorInfo.IME_ACTION_NEXT
            etPhone.setEditorActionListener {
                etName.requestInputFocus()
            }

            val radius = dip(8)
            btnSave = MaterialComponentsStyles(requireContext()).button.unelevated {
                includeFontPadding = false
                setTextColor(color(R.color.white))
                typeface = ResourcesCompat.getFont(context, R.font.iran_yekan_regular_fa_num)
                textSize = 14f
                setText(R.string.save)
                insetBottom = 0
                insetTop = 0
                setRippleColorResource(R.color.primary_ripple)
                cornerRadius = radius
                setHeight(context.resources.getDimension(R.dimen.button_height).toInt())
                backgroundTintList = ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_enabled),
                        intArrayOf(-android.R.attr.state_enabled)
                    ),
                    intArrayOf(
                        ContextCompat.getColor(context, R.color.primary_enabled),
                        ContextCompat.getColor(context, R.color.primary_disabled)
                    )
                )
                // Save starts disabled and is enabled only by the text listeners in setUp; the
                // tint list gives the disabled state its own color.
                disable()
            }

            sbTransport = view(::SwitchCompat, theme = R.style.SwitchTheme) {
                // The switch stays disabled until onTextChanged sees a valid mobile number.
                disable()
            }

            tvTransport = textView {
                typeface = requireActivity().regularTypeface()
                setTextColor(color(R.color.otp_line))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                text = getString(R.string.card_transfer_between_cards)
                setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_card_only_auto_icon, 0)
                compoundDrawablePadding = dip(8)
            }

            rgTransport = OperatorListRadioGroup(requireContext()).apply {
                setChipGroupData()
                // Hidden until the transport switch is turned on.
                hide()
            }

            clTransport = requireContext().constraintLayout {
                add(tvTransport, lParams(wrapContent, wrapContent) {
                    startOfParent()
                    topToTopOf(sbTransport)
                    bottomToBottomOf(sbTransport)
                })

                add(sbTransport, lParams(wrapContent, wrapContent) {
                    endOfParent()
                    topOfParent()
                })

                add(rgTransport, lParams(matchParent, wrapContent) {
                    topToBottomOf(sbTransport, dip(16))
                })
            }

            // Must run here, after btnSave exists (setSaveButtonText writes to it) and before
            // toolbar.root is added below, because toolbar is assigned inside it.
            setUpToolbar()

            add(toolbar.root, lParams(matchParent, wrapContent) {
                topOfParent()
            })

            add(etPhone, lParams(matchConstraint, wrapContent) {
                topToBottomOf(toolbar.root, dip(30))
                endOfParent(dip(16))
                startOfParent(dip(16))
            })

            add(etName, lParams(matchConstraint, wrapContent) {
                topToBottomOf(etPhone, dip(28))
                endOfParent(dip(16))
                startOfParent(dip(16))
            })

            add(clTransport, lParams(matchParent, wrapContent) {
                topToBottomOf(etName, dip(16))
                horizontalMargin = dip(16)
            })

            // Pinned to the bottom of the parent rather than chained under the form, so it stays
            // at the bottom of the screen.
            add(btnSave, lParams(matchConstraint, wrapContent) {
                bottomOfParent(dip(20))
                endOfParent(dip(16))
                startOfParent(dip(16))
            })
        }
    }

    override fun setUp(view: View) {
        viewModel.attachNavigator(this)
        confirmBottomSheet = requireContext().bottomSheetFragment()

        etPhone.mListener = object : CustomEditText.OnEditListener {
            override fun onPhoneNumberPicked(userPhoneNumber: PhoneNumber?) {}
            override fun onIconClick(view: View) {
                // run on the fragment makes isPermissionGranted resolve on the fragment, not on
                // the anonymous listener; without the permission, the request's result comes back
                // through onRequestPermissionsResult.
                if (this@AddPhoneInfoFragment.run {
                        isPermissionGranted(
                            Manifest.permission.READ_CONTACTS
                        )
                    })
                    launchContactPicker()
                else requestAppPermissions(
                    arrayOf(Manifest.permission.READ_CONTACTS),
                    READ_CONTACTS_REQUEST_CODE
                )
            }

            override fun onClear(view: View) {}
        }

        etPhone.mTextChangeListener = object : CustomEditText.TextChangeListener {
            override fun onTextChanged(query: String?) {
                // A null query returns early and leaves the save button and switch as they were.
                query ?: return
                val validPhone = CardUtils.isValidMobile(query)
                if (validPhone) {
                    sbTransport.enable()
                    val operator = Operator.fromPhoneNumber(query)
                    // A valid number preselects its operator in the list, even while the list is
                    // still hidden.
                    rgTransport.checkOperator(operator)
                }

                when {
                    // The first match wins: with 11 characters and a name longer than one
                    // character, save is enabled only if the number is valid, and this branch
                    // never disables it. With 11 valid digits and a one-letter name, the
                    // validPhone branch runs instead and disables save.
                    query.length == 11 && etName.text.length > 1 -> {
                        if (validPhone) btnSave.enable()
                    }
                    validPhone -> {
                        sbTransport.enable()
                        btnSave.disable()
                    }
                    else -> {
                        btnSave.disable()
                    }
                }
            }

            override fun afterTextChanged() {
                // Any edit after transport was turned on resets it: switch off, label restored,
                // selection cleared, list gone and the switch disabled again until onTextChanged
                // revalidates.
                if (sbTransport.isChecked) {
                    sbTransport.isChecked = false
                    tvTransport.text = getString(R.string.card_transfer_between_cards)
                    rgTransport.clearSelection()
                    rgTransport.visibility = View.GONE
                    sbTransport.disable()
                }
            }
        }

        etName.mTextChangeListener = object : CustomEditText.TextChangeListener {
            override fun onTextChanged(query: String?) {

                query ?: return

                when {
                    // Mirrors the phone listener from the name side, so save can be enabled by
                    // whichever field is completed last; for example, "09121234567" plus a
                    // two-letter name enables it if isValidMobile accepts the number.
                    query.length > 1 && etPhone.text.length == 11 -> {
                        if (CardUtils.isValidMobile(etPhone.text)) {
                            btnSave.enable()
                        }
                    }
                    else -> btnSave.disable()
                }
            }

            override fun afterTextChanged() {}
        }

        // Prefill happens before the delete message below is built, so in edit mode that message
        // includes the stored number; a null argument becomes an empty field.
        if (args.type == "edit") {
            etPhone.setText(args.phoneNumber ?: "")
            etName.setText(args.owner ?: "")
        }

        btnSave.setOnClickListener {
            hideKeyboard()
            savePhoneInfo()
        }

        // The message is built once here, so later edits to the number do not change the delete
        // prompt.
        val title = requireContext().getString(R.string.delete_phone_number_title)
        val message = requireContext().getString(
            R.string.delete_item_message,
            " شماره همراه ",
            etPhone.text
        )
        confirmBottomSheet.setContent(title, message, getString(R.string.delete), getString(R.string.cancel_btn))
        confirmBottomSheet.setActions(
            {
                // Delete acts only when args.id is present and sends ShowInfo with that id through
                // the view model's errors channel; launchWhenResumed holds the send until the
                // fragment is resumed.
                args.id?.let { wallet ->
                    lifecycleScope.launchWhenResumed {
                        viewModel.errors.send(
                            CardAction.ShowInfo(wallet)
                        )
                    }
                    confirmBottomSheet.dismiss()
                }
            },
            { confirmBottomSheet.dismiss() }
        )

        sbTransport.setOnCheckedChangeListener { button, checked ->
            onTransportToggled(button, checked)
        }

        // Picking an operator from the list routes through setOperator, which updates
        // selectedOperator and the phone field's icon and bottom label.
        rgTransport.mCheckedChangeListener = object :
            OperatorListRadioGroup.OnOperatorCheckedListener {
            override fun onOperatorChecked(operator: Operator?) {
                this@AddPhoneInfoFragment.setOperator(operator)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only a granted READ_CONTACTS result for this request code opens the picker; a denial, an
        // empty result array or any other request code shows the permission message.
        if (requestCode == READ_CONTACTS_REQUEST_CODE && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            launchContactPicker()
        } else {
            showMessage(R.string.READ_CONTACTS_PERMISSION)
        }
    }

    private fun onTransportToggled(button: CompoundButton, check: Boolean) {

         // With no number typed, the method shows an error and returns without touching the label,
         // the operator list or selectedOperator.
         if (etPhone.text.isEmpty()) {
            etPhone.setError(R.string.error_msg_enter_transport_num)
            return

        }

         if (check) {
             tvTransport.text = getString(R.string.just_transport)
             // Turning transport on seeds selectedOperator from the typed number before the user
             // picks from the list.
             selectedOperator = Operator.fromPhoneNumber(etPhone.text)
             rgTransport.show()
         } else {
             tvTransport.text = getString(R.string.card_transfer_between_cards)
             rgTransport.hide()
             // Turning it off passes null, so setOperator falls back to the number's own operator
             // instead of leaving none.
             setOperator(null)
         }
    }

    private fun onContactPicked(result: ActivityResult) {
        // A cancelled pick or a result without data changes nothing. When readPhoneNumber returns
        // null, both fields are set to empty strings.
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let { intent ->
                val userPhoneNumber: PhoneNumber? = readPhoneNumber(intent)
                etPhone.setText(userPhoneNumber?.number?.toString() ?: "")
                etName.setText(userPhoneNumber?.name?.toString() ?: "")
            }
        }
    }

    private fun setOperator(operator: Operator?) {
        // An explicit operator wins; null falls back to the operator derived from the phone text.
        // For example, setOperator(null) with a number typed sets the icon and bottom label from
        // Operator.fromPhoneNumber of that number.
        selectedOperator = operator?.run { operator } ?: Operator.fromPhoneNumber(etPhone.text)
        etPhone.rightIcon = Operator.getIcon(selectedOperator)
        etPhone.setBottomInfo(
            selectedOperator?.persianName,
            selectedOperator?.operatorNameTextColor,
            R.font.iran_yekan_medium_fa_num
        )
    }

    private fun observeResult() {
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // collectLatest ignores null and false; only a true value schedules a back navigation
            // 1500 ms later, and launchWhenResumed holds that until the view is resumed.
            viewModel.isCardEnabled.collectLatest { res ->
                res?.let {
                    if (it) {
                        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                            delay(1500)
                            withContext(Dispatchers.Main) {
                                findNavController().popBackStack()
                            }
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.isLoading.collectLatest { res ->
                res?.let {
                    // Uses a view-posted delay rather than a coroutine, so this pop is tied to the
                    // layout's handler, not to the view lifecycle scope.
                    if (it) layout.postDelayed({ findNavController().popBackStack() }, 1500)
                }
            }
        }
    }

    /**
     * Picks from phone-number rows, so the returned data points at a single number that
     * readPhoneNumber can read.
     */
    private fun launchContactPicker() {
        val pickContactIntent =
            Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
        contactPickerLauncher.launch(pickContactIntent)
    }

    private fun savePhoneInfo() {

        // Setting the id on the shared holder tells the submit apart from a new entry; in save
        // mode args.id is expected to be absent, and the holder keeps any id it had.
        args.id?.let { id ->
            phoneNumberHolder.id(id)
        }

        when {
            // These checks run on click even though the listeners already gate the button: exactly
            // 11 characters is required, and an empty name gets its own error.
            etPhone.text.length != 11 -> etPhone.setError("شماره تلفن صحیح نیست")
            etName.text.isNullOrEmpty() -> etName.setError("نام را وارد کنید")
            else -> {
                // Same fallback as setOperator: an explicit selection wins, else the operator is
                // derived from the number, and its value becomes the suggestion's subtitle.
                val operator = selectedOperator?.run { selectedOperator } ?: Operator.fromPhoneNumber(etPhone.text)

                phoneNumberHolder.suggestion(
                    BillSuggestionHolder.Suggestion(
                        title = etPhone.text,
                        subTitle = operator?.value,
                        desc = etName.text
                    )
                )
                // Submit goes through the view model's errors channel; the outcome comes back only
                // through the flows watched in observeResult.
                lifecycleScope.launchWhenResumed {
                    viewModel.errors.send(
                        CardAction.Submit(phoneNumberHolder)
                    )
                }
            }
        }
    }

    // The screen is opened either to add a new number ("save") or to edit an existing one ("edit").
    private fun setUpToolbar() {
        // The "edit" toolbar adds a remove icon that opens confirmBottomSheet. The sheet is
        // assigned later in setUp, so this works because the click lambda reads it only when
        // tapped.
        when (args.type) {
            "save" -> {
                setSaveButtonText(R.string.save)
                toolbar = requireContext().createToolbar(
                    titleRes = R.string.save_phone_number,
                    onStartIconClick = { findNavController().popBackStack() }
                )
            }
            "edit" -> {
                setSaveButtonText(R.string.edit)
                toolbar = requireContext().createToolbar(
                    titleRes = R.string.save_phone_number,
                    onStartIconClick = { findNavController().popBackStack() },
                    endIconRes = R.drawable.ic_remove_item_icon,
                    onEndIconClick = { confirmBottomSheet.show() }
                )
            }
        }
        // Started from onCreateView through this method, so both result flows are watched once per
        // created view.
        observeResult()
    }

    private fun setSaveButtonText(@StringRes titleRes: Int) {
        btnSave.text = getString(titleRes)
    }

    companion object {
        /**
         * Matched in onRequestPermissionsResult to recognize the READ_CONTACTS request made from
         * the contacts icon.
         */
        private const val READ_CONTACTS_REQUEST_CODE = 1000
    }
}
