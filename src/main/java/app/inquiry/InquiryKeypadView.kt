/*
 * Builds a screen where the user types a vehicle plate into a PlateInput and submits it for a
 * freeway toll inquiry. The plate-changed listener copies a complete plate into one
 * FreewayTollsRequest and toggles the confirm button, which starts disabled. Clicking the button
 * passes that same request object to onInquiryClick. The keyboard show and hide callbacks are only
 * forwarded to createPlateInput.
 */
package app.inquiry

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import ir.mimelin.android.R
import app.analytics.FontUtils
import app.analytics.disable
import app.analytics.enable
import app.binding.dp
import freeway.FreewayTollsRequest
import splitties.resources.color
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.material.MaterialComponentsStyles
import splitties.views.textColor

class InquiryKeypadView(override val ctx: Context, hideKeyboardListener: (() -> Unit)?, showKeyboardListener: ((EditText) -> Unit)?, private val onInquiryClick: ((FreewayTollsRequest) -> Unit)?) : InquiryKeypad {

    /**
     * Mutated in place and handed as-is to the click callback. After an incomplete edit it still
     * holds the last complete plate, but the button is disabled then.
     */
    private var inquiry = FreewayTollsRequest()
    private val descriptionView: TextView = textView {
        text = ctx.getString(R.string.plate_info)
        typeface = FontUtils.regular(ctx)
        textSize = 14f
        textColor = color(R.color.color_mono_60)
    }

    /**
     * The listener refers to confirmButton, which is initialized after keypad, so it relies on
     * being called only once construction has finished.
     */
    private val keypad: PlateInput = ctx.createPlateInput(hideKeyboardListener, showKeyboardListener).apply {
        setOnPlateChanged { leftNumber, alphabet, middleNumber, rightNumber ->

            if (leftNumber.isNotEmpty() && alphabet.isNotEmpty() && middleNumber.isNotEmpty() && rightNumber.isNotEmpty()) {
                // Only a complete plate (2, letters, 3, 2 characters) enables the button
                if (leftNumber.length == 2 && alphabet.isNotEmpty() && middleNumber.length == 3 && rightNumber.length == 2) {
                    inquiry.alphabet = alphabet
                    inquiry.right = rightNumber
                    inquiry.middle = middleNumber
                    inquiry.left = leftNumber
                    // The fields are written before enabling, so a click always sends the plate
                    // that enabled the button.
                    confirmButton.enable()
                } else {
                    confirmButton.disable()
                }
            } else {
                confirmButton.disable()
            }
        }
    }


    private val confirmButton =
            MaterialComponentsStyles(ctx).button.unelevated {
                includeFontPadding = false
                textColor = color(R.color.color_mono_0)
                typeface = ResourcesCompat.getFont(context, R.font.iran_yekan_mobile_heavy)
                textSize = 14f
                setText(R.string.inquiry)
                insetBottom = 0
                insetTop = 0
                setRippleColorResource(R.color.button_ripple)
                cornerRadius = ctx.resources.getDimension(R.dimen.button_height).toInt()
                setHeight(context.resources.getDimension(R.dimen.button_height).toInt())
                // The enabled state is listed first, so an enabled button gets the dark tint and a
                // disabled one gets the disabled color.
                backgroundTintList = ColorStateList(
                        arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled)),
                        intArrayOf(ContextCompat.getColor(context, R.color.color_mono_dark_5), ContextCompat.getColor(context, R.color.button_disabled))
                )
                // The button stays disabled until the first complete plate arrives.
                disable()
                setOnClickListener(this@InquiryKeypadView::onConfirmClick)
            }


    /**
     * Sends the shared inquiry object; if onInquiryClick is null, the click does nothing.
     */
    private fun onConfirmClick(view: View) {
        onInquiryClick?.invoke(inquiry)
    }

    override val root: View = constraintLayout {

        addView(verticalLayout {
            addView(descriptionView, lParams(matchParent, wrapContent) {
                topMargin = dp(24)
                leftMargin = dp(16)
                rightMargin = leftMargin
            })

            addView(keypad.root, lParams(matchParent, wrapContent) {
                leftMargin = dp(16)
                rightMargin = leftMargin
                topMargin = dp(16)
            })

        }, lParams(matchParent, wrapContent))


        // Only the bottom is constrained, so the button sits 20 dp above the parent's bottom edge.
        // The unconstrained column stays at the top.
        addView(confirmButton, lParams(matchParent, wrapContent) {
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            bottomMargin = dp(20)
            leftMargin = dp(16)
            rightMargin = leftMargin
        })

    }

}
