/*
 * Builds a form for two kinds of vehicle inquiry, negative score and licence status, with licence
 * number, phone and national id fields above a bottom-pinned submit button. The view registers
 * itself as the text-change listener of all three inputs, and each change re-validates the fields
 * and enables or disables the button. On submit it builds an inquiry of the selected service type
 * from the current field texts, stores it and passes it to the matching listener, then runs the
 * caller's callback. The service type defaults to NegativeScore; setCarServiceType switches it and
 * hides the licence field for licence status.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.content.res.ColorStateList
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.analytics.FontUtils
import app.analytics.ViewUtils
import app.theme.ColorResolver
import com.google.android.material.button.MaterialButton
import freeway.tolls.LicenseStatusInquiry
import freeway.tolls.NegativeScoreInquiry
import ir.mimelin.android.R
import ir.mimelin.android.ui.policeInquiryServices.view.CarServicesActivity.CarServiceType
import splitties.dimensions.dip
import splitties.views.dsl.constraintlayout.above
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.matchConstraint
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.core.add
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.view
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.material.MaterialComponentsStyles
import app.analytics.hide

class FragmentInquire(context: Context) : ConstraintLayout(context),
    CustomEditText.TextChangeListener {


    /**
     * The inquiry is built only when the clicked view is enabled, but func runs in every case,
     * including a disabled button or a service type with no branch here.
     */
    private fun onSubmitClicked(func: () -> Unit, v: View) {
        if (v.isEnabled) {
            when (this.serviceType) {
                CarServiceType.NegativeScore -> {
                    // The new inquiry replaces lastInquiry before the listener runs, so the
                    // listener and later readers see the same object; with no listener set,
                    // nothing is sent.
                    lastInquiry = NegativeScoreInquiry(
                        RequestType.NegativeScoreRequestType.type,
                        NegativeScoreInquiry.NegativeScore(
                            licenceNumberInput.text,
                            nationalIdInput.text,
                            phoneInput.text
                        )
                    )
                    inquiryClickListener?.invoke(this.lastInquiry!!)
                }

                CarServiceType.LICENCE_STATUS -> {
                    // Licence status carries only the national id and phone; any licence number
                    // text is ignored.
                    lastLicenseInquiry = LicenseStatusInquiry(
                        RequestType.LicenseStatus.type,
                        LicenseStatusInquiry.LicenseStatus(
                            nationalIdInput.text,
                            phoneInput.text,
                        )
                    )
                    licenseInquiryClickListener?.invoke(this.lastLicenseInquiry!!)
                }

                else -> {}
            }

        }
        func()
    }

    /**
     * The type string is the first constructor argument of each inquiry and identifies which
     * request it is.
     */
    enum class RequestType(val type: String) {
        NegativeScoreRequestType("negativeScore"),
        LicenseStatus("licenseStatus"),
    }

    /**
     * Wraps a plain lambda as a CustomEditText.OnEditListener; the clicked view is not passed on.
     */
    class NationalIdClickListener(private val listener: () -> Unit) : CustomEditText.OnEditListener {
        override fun onClick(view: View) {
            listener()
        }
    }


    /**
     * Each call replaces the button's click handler, so only the latest callback runs.
     */
    fun setButtonClickListener(listener: () -> Unit) {
        submitButton.setOnClickListener {
            onSubmitClicked(listener, it)
        }
    }

    /**
     * Same adapter as NationalIdClickListener; setMarkupListener installs one on each input.
     */
    class MarkupClickListener(private val listener: () -> Unit) : CustomEditText.OnEditListener {
        override fun onClick(view: View) {
            listener()
        }
    }

    /**
     * Stays null until the first submit of that type, then each submit overwrites it.
     */
    var lastInquiry: NegativeScoreInquiry? = null
    var lastLicenseInquiry: LicenseStatusInquiry? = null

    /**
     * The text argument is ignored; every change re-reads all fields. For example, licence "12",
     * an 11-digit phone and a 10-digit national id enable submit, while a 10-digit phone disables
     * it. The lengths match the maxLength values set in init.
     */
    override fun onTextChanged(text: String) {
        when (this.serviceType) {
            CarServiceType.NegativeScore -> {
                if (licenceNumberInput.text.isNotEmpty() && phoneInput.text.isNotEmpty() && nationalIdInput.text.isNotEmpty()) {
                    if (phoneInput.text.length == 11 && nationalIdInput.text.length == 10)
                        setSubmitEnabled(true)
                    else
                        setSubmitEnabled(false)
                } else {
                    setSubmitEnabled(false)
                }
            }

            // Same rule without the licence number, so a hidden, empty licence field does not
            // block submit.
            CarServiceType.LICENCE_STATUS -> {
                if (phoneInput.text.isNotEmpty() && nationalIdInput.text.isNotEmpty()) {
                    if (phoneInput.text.length == 11 && nationalIdInput.text.length == 10)
                        setSubmitEnabled(true)
                    else
                        setSubmitEnabled(false)
                } else {
                    setSubmitEnabled(false)
                }


            }

            else -> {}
        }
    }

    /**
     * Empty, so clearing a field does not re-run validation from here.
     */
    override fun onTextCleared() {
    }


    /**
     * Assigning this directly skips refreshLicenceField; setCarServiceType does both.
     */
    var serviceType: CarServiceType = CarServiceType.NegativeScore

    // The licence number field is not used by the licence status inquiry.
    fun refreshLicenceField() {
        // The licence field is only ever hidden here; nothing in this class shows it again after a
        // switch back to NegativeScore.
        when (this.serviceType) {
            CarServiceType.LICENCE_STATUS -> {
                licenceNumberInput.hide()

            }

            else -> {}
        }
    }


    /**
     * Phone and national id get the same callback through different wrapper classes.
     */
    fun setMarkupListener(markupListener: () -> Unit) {
        phoneInput.mListener = MarkupClickListener {
            markupListener()
        }
        nationalIdInput.mListener = NationalIdClickListener {
            markupListener()
        }
    }

    private val description: TextView

    /**
     * Validation is not re-run, so the button keeps the enabled state computed for the previous
     * type until the next text change.
     */
    fun setCarServiceType(type: CarServiceType) {
        serviceType = type
        refreshLicenceField()
    }

    private val nationalIdInput: CustomEditText
    private val phoneInput: CustomEditText
    private val licenceNumberInput: CustomEditText
    private val submitButton: MaterialButton


    /**
     * The background tint list set in init turns this state into pink (enabled) or gray
     * (disabled).
     */
    fun setSubmitEnabled(isEnable: Boolean) {
        submitButton.isEnabled = isEnable
    }


    fun setLicenceNumber(licenceNumber: String) {
        licenceNumberInput.text = licenceNumber
    }

    /**
     * Both are null by default; submit then builds and stores the inquiry but sends it nowhere.
     */
    var inquiryClickListener: ((NegativeScoreInquiry) -> Unit)? = null
    var licenseInquiryClickListener: ((LicenseStatusInquiry) -> Unit)? = null


    fun setButtonText(title: String) {
        submitButton.text = title
    }

    fun setDescription(description: String) {
        this.description.text = description
    }

    init {
        // The description is created without an id.
        description = view<TextView>(id = -1) {
            typeface = FontUtils.regular(context)
            textSize = 14f
            setTextColor(ColorResolver.getColor(this.context, R.color.colorLabelAddress))
        }

        nationalIdInput = CustomEditText(context).apply {
            leftIcon = R.drawable.ic_national
            leftIconColorTint = R.color.gray_icon
            title = context.getString(R.string.national_id)
            inputType = InputType.TYPE_CLASS_NUMBER
            // The 10 here is the length the validation requires for the national id.
            maxLength = 10
        }

        phoneInput = CustomEditText(context).apply {
            title = context.getString(R.string.phoneNumber)
            inputType = InputType.TYPE_CLASS_NUMBER
            maxLength = 11
            leftIcon = R.drawable.ic_national
            leftIconColorTint = R.color.gray_icon
        }
        // No maxLength is set, and validation only requires this field to be non-empty.
        licenceNumberInput = CustomEditText(context).apply {
            title = context.getString(R.string.licence_number_)
            inputType = InputType.TYPE_CLASS_NUMBER
        }

        val defaultMargin = context.resources.getDimension(R.dimen.default_margin).toInt()
        // The corner radius and the height both come from the default_margin dimension.
        submitButton = MaterialComponentsStyles(context).button.unelevated {
            id = -1
            includeFontPadding = false
            setTextColor(ColorResolver.getColor(this.context, R.color.white))
            typeface = ResourcesCompat.getFont(this.context, R.font.font_bold)
            textSize = 16f
            setText(R.string.string_inquiry)
            setInsetBottom(0)
            setInsetTop(0)
            setRippleColorResource(R.color.gray_ripple)
            cornerRadius = defaultMargin
            height = this.context.resources.getDimension(R.dimen.default_margin).toInt()
            // A ColorStateList uses the first matching state set, so enabled views get pink and
            // all others gray.
            setBackgroundTintList(
                ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_enabled),
                        intArrayOf(-android.R.attr.state_enabled)
                    ),
                    intArrayOf(
                        ContextCompat.getColor(this.context, R.color.pink),
                        ContextCompat.getColor(this.context, R.color.gray_deep)
                    )
                )
            )
            gravity = Gravity.CENTER
            // The button starts disabled until the first text change passes validation.
            isEnabled = false
        }


        // All three inputs report to the same onTextChanged, so editing any field re-checks the
        // whole form.
        phoneInput.mTextChangeListener = this
        licenceNumberInput.mTextChangeListener = this
        nationalIdInput.mTextChangeListener = this

        // The form stacks the description, licence, phone and national id fields from top to
        // bottom, each with a top margin.
        val form = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            add(
                description,
                lParams(
                    width = matchParent,
                    height = wrapContent,
                ) {
                    topMargin = dip(24)
                })
            add(
                licenceNumberInput, lParams(
                    width = matchParent,
                    height = wrapContent
                ) {
                    topMargin = dip(16)
                })
            add(
                phoneInput, lParams(
                    width = matchParent,
                    height = wrapContent
                ) {
                    topMargin = dip(16)
                })
            add(
                nationalIdInput, lParams(
                    width = matchParent,
                    height = wrapContent
                ) {
                    topMargin = dip(16)
                })
        }

        // The button is pinned to the bottom; the form scrolls in the space above it.
        add(
            submitButton,
            lParams(width = matchParent, height = wrapContent) {
                leftMargin = dip(16)
                rightMargin = dip(16)
                bottomOfParent(dip(20))
            })

        // The ScrollView runs from the parent's top to 16dp above the button, so a form taller
        // than that space scrolls while the button stays visible.
        add(
            ScrollView(context).apply {
                add(form, lParams(width = matchParent, height = matchParent))
            },
            lParams(width = matchParent, height = matchConstraint) {
                topOfParent()
                endOfParent(dip(16))
                startOfParent(dip(16))
                above(submitButton, dip(16))
            })


    }


}
