/*
 * Builds a right-to-left inquiry form made of a two-part plate input, a national ID field, a phone
 * field, a details checkbox and a submit button, and turns a submit into a JaltaLiaInquiryRequest
 * for clickListener. Plate edits and keystrokes in either field all lead to updateSubmitState,
 * which calls enable() on the button only when the plate halves have 3 and 5 characters, the ID
 * has 10 and the phone has 11. Plate halves enter requestBuilder as they are typed, but the two
 * fields are read only on submit. The views are declared above init and root because property
 * initializers run from top to bottom.
 */
package app.jaltalia.form

import android.content.Context
import android.content.res.ColorStateList
import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import freeway.tolls.JaltaLiaInquiryRequest
import ir.mimelin.android.R
import ir.mimelin.android.widget.CustomEditText
import splitties.dimensions.dip
import splitties.resources.color
import splitties.resources.dimen
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.bottomToTopOf
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.core.horizontalLayout
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.view
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.material.MaterialComponentsStyles
import app.analytics.disable
import app.analytics.enable
import app.analytics.FontUtils

class JaltaLiaFormViewImpl(
    ctx: Context,
    hideKeyboardListener: (() -> Unit)?,
    clickListener: (JaltaLiaInquiryRequest) -> Unit,
    showKeyboardListener: ((EditText) -> Unit)?,
    fetchMarkupListener: () -> Unit,
) : JaltaLiaFormView, CustomEditText.TextChangeListener {

    /**
     * Reflects only the plate; the two field lengths are checked separately in updateSubmitState.
     */
    private var isFormValid: Boolean = false
    override val ctx: Context = ctx
    private var hideKeyboardListener: (() -> Unit)? = hideKeyboardListener
    private var clickListener: (JaltaLiaInquiryRequest) -> Unit = clickListener
    /**
     * Never reassigned, so every submit mutates the same request object and passes it to
     * clickListener.
     */
    private var request: JaltaLiaInquiryRequest = JaltaLiaInquiryRequest()
    /**
     * The halves are written only while the plate is valid, so after an invalid edit the last
     * valid halves stay here.
     */
    private var requestBuilder: JaltaLiaInquiryRequest.AggregatedMotorTrafficFines =
        JaltaLiaInquiryRequest.AggregatedMotorTrafficFines()
    /**
     * Matches the unchecked checkbox; only onDetailsChecked changes it.
     */
    private var inquiryType: JaltaLiaInquiryRequest.JaltaLiaInquiryType =
        JaltaLiaInquiryRequest.JaltaLiaInquiryType.JaltaLiaInquiryWithoutDetails

    private val titleView = textView {
        typeface = FontUtils.regular(ctx)
        textSize = 14f
        setTextColor(color(R.color.text_primary))
        text = ctx.getString(R.string.title_fine_inquiry)
    }

    private val markupView = ctx.createPinInput(hideKeyboardListener, showKeyboardListener)

    /**
     * The editor action can name phoneInput, which is declared below, because the lambda runs only
     * after construction has finished; maxLength 10 matches the length updateSubmitState requires.
     */
    private val nationalIdInput = CustomEditText(ctx).apply {
        setTitle(ctx.getString(R.string.national_id))
        inputType = InputType.TYPE_CLASS_NUMBER
        maxLength = 10
        setLeftIcon(R.drawable.ic_ticket)
        setLeftIconColorTint(R.color.primary_dark)
        setImeOption(EditorInfo.IME_ACTION_NEXT)
        setEditorActionListener {
            phoneInput.requestInputFocus()
        }
    }

    /**
     * maxLength 11 matches the required length; Done invokes hideKeyboardListener only when one
     * was supplied.
     */
    private val phoneInput = CustomEditText(ctx).apply {
        setTitle(ctx.getString(R.string.phoneNumber))
        inputType = InputType.TYPE_CLASS_NUMBER
        maxLength = 11
        setLeftIcon(R.drawable.ic_ticket)
        setLeftIconColorTint(R.color.primary_dark)
        setImeOption(EditorInfo.IME_ACTION_DONE)
        setEditorActionListener {
            this@JaltaLiaFormViewImpl.hideKeyboardListener?.invoke()
        }
    }

    /**
     * Only the left and right padding change, so the checkbox keeps its own vertical padding;
     * toggling the box never re-runs updateSubmitState.
     */
    private val detailsCheckBox = CheckBox(ctx).apply {
        text = ctx.getString(R.string.get_ticket_details)
        val horizontalPadding = dip(8)
        setPadding(horizontalPadding, paddingTop, horizontalPadding, paddingBottom)
        buttonTintList = ContextCompat.getColorStateList(ctx, R.color.grey)
        setOnCheckedChangeListener { _, isChecked ->
            onDetailsChecked(isChecked)
        }
    }

    private val detailsLabel = textView {
        setTextColor(color(R.color.text_primary))
        textSize = 14f
        typeface = FontUtils.regular(ctx)
        text = ctx.getString(R.string.reading_about)
        typeface = FontUtils.medium(ctx)
        textSize = 14f
        setTextColor(color(R.color.text_primary))
    }

    private val detailsLayout = verticalLayout {
        addView(detailsCheckBox, LinearLayout.LayoutParams(wrapContent, wrapContent))
        addView(detailsLabel, LinearLayout.LayoutParams(matchParent, wrapContent).apply { topMargin = dip(12) })
    }

    private val submitButton = MaterialComponentsStyles(ctx).button.unelevated {
        includeFontPadding = false
        setTextColor(color(R.color.purple_primary_text))
        typeface = ResourcesCompat.getFont(context, R.font.daybold)
        textSize = 14f
        setText(R.string.inquiry)
        insetBottom = 0
        insetTop = 0
        setRippleColorResource(R.color.white_ripple)
        // A corner radius equal to the button height, which is more than half of it, fully rounds
        // both ends.
        cornerRadius = ctx.resources.getDimension(R.dimen.bt_height).toInt()
        height = dimen(R.dimen.bt_height).toInt()
        // The first matching state set wins: enabled shows purple_low, and the negated attribute
        // matches the not-enabled state, which shows light_grey.
        backgroundTintList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_enabled)
            ), intArrayOf(
                ContextCompat.getColor(context, R.color.purple_low),
                ContextCompat.getColor(context, R.color.light_grey)
            )
        )
        // The form starts empty, so the button starts through disable(); from then on only
        // updateSubmitState switches it between enable() and disable().
        disable()


        setOnClickListener {
            onSubmitClicked(it)
        }
    }

    init {
        // Each keystroke in either field re-runs updateSubmitState over the whole form, not just
        // over the field that was edited.
        nationalIdInput.setMTextChangeListener(this@JaltaLiaFormViewImpl)
        phoneInput.setMTextChangeListener(this@JaltaLiaFormViewImpl)

        // Both fields call fetchMarkupListener through this hook, separately from the
        // setEditorActionListener callbacks above.
        phoneInput.setMListener(object : CustomEditText.OnEditListener {
            override fun onEditorAction(view: View) {
                fetchMarkupListener.invoke()
            }
        })
        nationalIdInput.setMListener(object : CustomEditText.OnEditListener {
            override fun onEditorAction(view: View) {
                fetchMarkupListener.invoke()
            }
        })
        // The plate is valid with three digits on the left and five on the right
        markupView.setTextChangeListener { left, right ->
            if (left.isNotEmpty() && right.isNotEmpty()) {
                // Example: left "123" and right "45678" are stored and mark the plate valid; left
                // "12" or an empty half marks it invalid and leaves the stored halves untouched.
                if (left.length == 3 && right.length == 5) {
                    requestBuilder.left = left
                    requestBuilder.right = right
                    isFormValid = true
                } else {
                    isFormValid = false
                }
            } else {
                isFormValid = false
            }
            updateSubmitState()

        }
    }

    /**
     * Children inherit the forced right-to-left direction. The scroll view's MATCH_CONSTRAINT
     * height stretches it from the top down to 16dp above the submit button, which stays pinned
     * 20dp above the bottom.
     */
    override val root: View = constraintLayout {
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        // Form
        addView(ScrollView(ctx).apply {
            addView(verticalLayout {
                orientation = LinearLayout.VERTICAL
                addView(titleView, LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                    topMargin = dip(24)
                })
                addView(horizontalLayout {
                    //Plate
                    addView(view<View>(), LinearLayout.LayoutParams(0, dip(110)).apply {
                        weight = 1f
                    })
                    addView(markupView.root, LinearLayout.LayoutParams(0, wrapContent).apply {
                        topMargin = dip(12)
                        weight = 1f
                    })
                }, LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                    topMargin = dip(8)
                })
                addView(nationalIdInput, LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                    topMargin = dip(26)
                })
                addView(phoneInput, LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                    topMargin = dip(26)
                })
                addView(detailsLayout, LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                    topMargin = dip(24)
                })
            }, FrameLayout.LayoutParams(matchParent, wrapContent).apply {
                gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
                leftMargin = dip(16)
                // Mirrors the 16dp left margin; the submit button uses the same pair below.
                rightMargin = leftMargin
            })
        }, lParams(matchParent, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT) {
            topOfParent()
            bottomToTopOf(submitButton, dip(16))
        })
        addView(submitButton, lParams(matchParent, wrapContent) {
            bottomOfParent(dip(20))
            leftMargin = dip(16)
            rightMargin = leftMargin
        })
    }

    /**
     * Reads both fields at submit time, then setInquiry combines the chosen type with the builder,
     * which already holds the plate halves.
     */
    private fun requestTransactionFromForm()
    {
        requestBuilder.nationalId = nationalIdInput.text
        requestBuilder.mobileNumber = phoneInput.text
        request.setInquiry(inquiryType, requestBuilder)
        clickListener.invoke(request)
    }

    private fun onDetailsChecked(isChecked: Boolean) {
        inquiryType = if (isChecked) {
            JaltaLiaInquiryRequest.JaltaLiaInquiryType.JaltaLiaInquiryWithDetails
        } else {
            JaltaLiaInquiryRequest.JaltaLiaInquiryType.JaltaLiaInquiryWithoutDetails
        }
    }

    private fun onSubmitClicked(view: View) {
        requestTransactionFromForm()
    }

    /**
     * Example: a valid plate, a 10-digit ID and an 11-digit phone call enable(); a 10-digit phone,
     * an empty field or an invalid plate calls disable().
     */
    fun updateSubmitState() {
        if (nationalIdInput.text.isNotEmpty() && phoneInput.text.isNotEmpty() && isFormValid) {
            if (nationalIdInput.text.length == 10 && phoneInput.text.length == 11) {
                submitButton.enable()
            } else {
                submitButton.disable()
            }

        } else
            submitButton.disable()
    }

    /**
     * The text is ignored because validity depends on every field together.
     */
    override fun onTextChanged(text: String) {
        updateSubmitState()
    }


}
