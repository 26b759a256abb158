/*
 * Builds, entirely in code, a scrollable form for choosing a payment amount and period, then wires
 * it to the CreditPaymentView contract. The constructor creates every child view, assembles the
 * smaller rows, stacks everything in a right-to-left vertical layout, and wraps that layout in a
 * ScrollView exposed as root. After construction, callers register callbacks for chip, period,
 * payment and text events, and push in prices, credit state, recurrence and notification flags.
 * Four private fields hold the recurrence flag, the selected period in days and the two switch
 * flags, and the getters read them back.
 */
package app.cart

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import app.analytics.CardUtils
import app.analytics.FontUtils
import app.analytics.getColorCompat
import app.analytics.hide
import app.analytics.show
import app.analytics.getString
import app.binding.createStrokeButton
import app.binding.dpToPx
import app.drawable.setBackgroundRes

import com.google.android.material.button.MaterialButton

import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.PriceChipGroup
import ir.mimelin.android.widget.SpannableTextView

import splitties.views.dsl.core.horizontalLayout
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.view
import splitties.views.dsl.material.MaterialComponentsStyles

/**
 * The ctx override returns the constructor context. Every lateinit view below is assigned inside
 * init, so all of them are set before any interface method can be called on the instance.
 */
class PriceInputView(private val context: Context) : CreditPaymentView {
    override val ctx: Context
        get() = context
    /**
     * Assigned last in init, to the ScrollView that wraps the whole form, because it needs the
     * fully built content layout. This is the view a host should attach.
     */
    override val root: ScrollView

    lateinit var titleView: TextView
    lateinit var hintView: TextView
    private lateinit var chipGroup: PriceChipGroup
    private lateinit var priceEditText: CustomEditText
    private lateinit var noteView: TextView
    private lateinit var oneDayRadio: RadioButton
    private lateinit var sevenDayRadio: RadioButton
    private lateinit var thirtyDayRadio: RadioButton
    private lateinit var periodGroup: RadioGroup
    private lateinit var summaryView: SpannableTextView
    private lateinit var activateButton: MaterialButton
    private lateinit var creditSwitch: SwitchCompat
    private lateinit var afterPaymentSwitch: SwitchCompat
    private lateinit var creditSwitchRow: LinearLayout
    private lateinit var afterPaymentSwitchRow: LinearLayout
    private lateinit var dividerView: View
    private lateinit var primaryButton: MaterialButton
    private lateinit var cancelButton: MaterialButton
    private lateinit var buttonRow: LinearLayout
    private lateinit var creditInfoView: CreditInfoView
    private lateinit var creditSection: LinearLayout
    private lateinit var dashedBorder: ShapeDrawable

    /**
     * Children are created before the containers that add them. For example, the three radios come
     * before periodGroup, activateButton and creditInfoView come before creditSection, and content
     * comes before root. Moving a container above its children would make addView read a lateinit
     * that is not yet set.
     */
    init {
        titleView = ctx.textView {
            text = getString(2131953073)
            textSize = 9f
            typeface = FontUtils.bold(ctx)

            // Converts dp to pixels by multiplying by density and truncating, so at density 2.75
            // the 8 dp padding becomes 22 px. The same pattern is used for every dp value in this
            // class.
            val dp8 = (context.resources.displayMetrics.density * 8).toInt()
            setPadding(dp8, dp8, dp8, dp8)
            setBackgroundRes(2131231502)

            gravity = Gravity.CENTER_VERTICAL
        }
        hintView = ctx.textView()
        chipGroup = PriceChipGroup(context)

        priceEditText = CustomEditText(context).apply {
            setTitle(ctx.getString(2131952999))
            setInputType(InputType.TYPE_CLASS_NUMBER)
            setPriceInputFormat()
        }

        noteView = ctx.textView {
            text = ctx.getString(2131951949)
            typeface = FontUtils.regular(ctx)
            textSize = 12f
            setTextColor(context.getColorCompat(2131099798))
        }

        // The tag holds the period in days as an Int. The period listener reads it back with an
        // unchecked cast to Int, so the tag has to stay an Int.
        oneDayRadio = RadioButton(ctx).apply {
            text = ctx.getString(2131952050)
            tag = 1

            val dp6 = (context.resources.displayMetrics.density * 6).toInt()
            val dp20 = (context.resources.displayMetrics.density * 20).toInt()
            setPadding(0, dp6, dp20, dp6)
            typeface = FontUtils.regular(ctx)
            textSize = 12f
            setTextColor(context.getColorCompat(2131099782))
            buttonTintList = ContextCompat.getColorStateList(ctx, 2131100709)
        }

        sevenDayRadio = RadioButton(ctx).apply {
            text = ctx.getString(2131953504)
            tag = 7

            val dp6 = (context.resources.displayMetrics.density * 6).toInt()
            val dp20 = (context.resources.displayMetrics.density * 20).toInt()
            setPadding(0, dp6, dp20, dp6)
            typeface = FontUtils.regular(ctx)
            textSize = 12f
            setTextColor(context.getColorCompat(2131099782))
            buttonTintList = ContextCompat.getColorStateList(ctx, 2131100709)
        }
        thirtyDayRadio = RadioButton(ctx).apply {
            text = ctx.getString(2131952705)
            tag = 30
            val dp6 = (context.resources.displayMetrics.density * 6).toInt()
            val dp20 = (context.resources.displayMetrics.density * 20).toInt()
            setPadding(0, dp6, dp20, dp6)
            typeface = FontUtils.regular(ctx)
            textSize = 12f
            setTextColor(context.getColorCompat(2131099782))
            buttonTintList = ContextCompat.getColorStateList(ctx, 2131100709)
        }

        // RadioGroup gives each added child that has no id a generated id. That lets the checkedId
        // in the period listener resolve through findViewById, and it keeps the three options
        // mutually exclusive.
        periodGroup = RadioGroup(ctx).apply {
            addView(oneDayRadio, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(sevenDayRadio, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(thirtyDayRadio, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT))
        }

        summaryView = SpannableTextView(context).apply {
            setHighlightedTextColor(ctx.getColorCompat(2131099880))
        }

        // A one-dp value shared by the activate and cancel button strokes and by the divider
        // height. It is truncated like the others, so density 1.5 gives 1 px.
        val dp1 = (context.resources.displayMetrics.density * 1).toInt()

        activateButton = createStrokeButton(
                textRes = 2131951678,
                textColorRes = 2131099895,
                textSize = 12f,
                cornerRadius = dpToPx(7),
                strokeColorRes = 2131099895,
                strokeWidth = dp1
        )

        // The switch listener copies each state change into creditFinished. The flag therefore
        // follows both user taps and the programmatic checks made by setNotifications.
        creditSwitch = ctx.view(::SwitchCompat, theme = 2132017903) {
            setOnCheckedChangeListener { _, isChecked ->
                setCreditFinished(isChecked)
            }
        }
        afterPaymentSwitch = ctx.view(::SwitchCompat, theme = 2132017903) {
            setOnCheckedChangeListener { _, isChecked ->
                setAfterPayment(isChecked)
            }
        }
        // The row is forced to left-to-right inside the right-to-left content. This keeps the
        // switch at the left edge, while the label, with weight 1 and zero width, takes the
        // remaining space and aligns its text to the right.
        creditSwitchRow = ctx.horizontalLayout {
            layoutDirection = View.LAYOUT_DIRECTION_LTR
            addView(creditSwitch, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            addView(context.textView {
                gravity = Gravity.RIGHT
                text = ctx.getString(2131952853)
                typeface = FontUtils.regular(ctx)
                textSize = 12f
                setTextColor(context.getColorCompat(2131099782))
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                weight = 1f
            })
        }
        afterPaymentSwitchRow = ctx.horizontalLayout {
            layoutDirection = View.LAYOUT_DIRECTION_LTR
            addView(afterPaymentSwitch, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            addView(context.textView {
                gravity = Gravity.RIGHT
                text = ctx.getString(2131952852)
                typeface = FontUtils.regular(ctx)
                textSize = 12f
                setTextColor(context.getColorCompat(2131099782))
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                weight = 1f
            })
        }

        val buttonCornerRadius = ctx.resources.getDimension(2131165281).toInt()
        // The filled primary button takes its background from a tint list keyed on the enabled
        // state. This is why setEnabled alone switches it between the two colors. Its corner
        // radius and height come from the same dimension resource.
        primaryButton = MaterialComponentsStyles(ctx).button.filled {
            includeFontPadding = false
            setTextColor(context.getColorCompat(2131099926))
            typeface = ResourcesCompat.getFont(context, 2131296263)
            textSize = 14f
            setText(2131951664)
            insetBottom = 0
            insetTop = 0
            setRippleColorResource(2131099896)
            cornerRadius = buttonCornerRadius
            setHeight(context.resources.getDimension(2131165281).toInt())
            // ColorStateList uses the first state set that matches. The enabled entry is listed
            // first, and the negated state_enabled entry covers the disabled button.
            val states = arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled))
            val colors = intArrayOf(ContextCompat.getColor(context, 2131099895), ContextCompat.getColor(context, 2131099823))
            backgroundTintList = ColorStateList(states, colors)
            show()
        }
        cancelButton = createStrokeButton(
                textRes = 2131952061,
                textColorRes = 2131099895,
                textSize = 12f,
                strokeColorRes = 2131099895,
                strokeWidth = dp1
        )

        // With right-to-left direction, the first child, cancel, sits on the right. Its end margin
        // then falls on its left side, which gives a 16 dp gap before the primary button. Equal
        // weights split the remaining width in half.
        buttonRow = ctx.horizontalLayout {
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            addView(cancelButton, LinearLayout.LayoutParams(0, resources.getDimension(2131165839).toInt()).apply {
                weight = 1f
                setMarginEnd((context.resources.displayMetrics.density * 16).toInt())
            })

            addView(primaryButton, LinearLayout.LayoutParams(0, resources.getDimension(2131165839).toInt()).apply {
                weight = 1f
            })
        }

        creditInfoView = CreditInfoView(context)

        // The activate button wraps its width and is 32 dp tall, with a 10 dp end margin. The
        // credit info view, at weight 1, fills what is left of the row at the same height.
        creditSection = ctx.horizontalLayout {
            layoutDirection = View.LAYOUT_DIRECTION_LTR
            addView(activateButton, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    (context.resources.displayMetrics.density * 32).toInt()).apply {
                marginEnd = (context.resources.displayMetrics.density * 10).toInt()
            })
            addView(creditInfoView.root, LinearLayout.LayoutParams(0, (context.resources.displayMetrics.density * 32).toInt()).apply {
                weight = 1f
            })
        }

        // A stroked rectangle with dashes of 4 dp and gaps of 5 dp, both scaled by density, so
        // density 2 draws 8 px dashes with 10 px gaps. It becomes the background of the
        // one-dp-high divider.
        dashedBorder = ShapeDrawable(RectShape()).apply {
            paint.color = Color.parseColor("#D9D9D9")
            paint.style = Paint.Style.STROKE
            paint.pathEffect = DashPathEffect(floatArrayOf(context.resources.displayMetrics.density * 4,
                    context.resources.displayMetrics.density * 5), 0f)
        }

        dividerView = ctx.view<View> { background = dashedBorder }

        // Price prompt followed by the currency label, each with its own color and typeface
        val enterPrice = ctx.getString(2131952238)
        val enterPriceColor = ContextCompat.getColor(ctx, 2131099798)
        val enterPriceTypeface = FontUtils.regular(ctx)
        val currency = ctx.getString(2131953371)
        val currencyColor = ContextCompat.getColor(ctx, 2131099793)
        val currencyTypeface = FontUtils.regular(ctx)
        // The prompt and the currency label go to buildAmountText with their own colors and
        // typefaces. The sizes 12f and 10f are passed as its last two arguments, in that order.
        hintView.text = CardUtils.buildAmountText(enterPrice, currency, enterPriceColor, currencyColor,
                enterPriceTypeface, currencyTypeface, 12f, 10f)

        // Vertical padding of 16 dp is applied while the existing horizontal padding is kept.
        // Every child added below gets 16 dp side margins, and only the top margins differ from
        // child to child.
        val content = ctx.verticalLayout {
            layoutDirection = View.LAYOUT_DIRECTION_RTL

            val paddingVertical = (context.resources.displayMetrics.density * 16).toInt()
            setPadding(paddingLeft, paddingVertical, paddingRight, paddingVertical)

            addView(titleView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (context.resources.displayMetrics.density * 40).toInt()).apply {
                topMargin = (context.resources.displayMetrics.density * 18).toInt()
                val dp16 = (context.resources.displayMetrics.density * 16).toInt()
                rightMargin = dp16
                leftMargin = rightMargin
            })

            addView(hintView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = (context.resources.displayMetrics.density * 18).toInt()
                val dp16 = (context.resources.displayMetrics.density * 16).toInt()
                rightMargin = dp16
                leftMargin = rightMargin
            })

            addView(chipGroup, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = (context.resources.displayMetrics.density * 8).toInt()
                val dp16 = (context.resources.displayMetrics.density * 16).toInt()
                rightMargin = dp16
                leftMargin = rightMargin
            })

            addView(priceEditText, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = (context.resources.displayMetrics.density * 30).toInt()
                val dp16 = (context.resources.displayMetrics.density * 16).toInt()
                rightMargin = dp16
                leftMargin = rightMargin
            })
            addView(noteView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = (context.resources.displayMetrics.density * 16).toInt()
                val dp16 = (context.resources.displayMetrics.density * 16).toInt()
                rightMargin = dp16
                leftMargin = rightMargin
            })
            addView(periodGroup, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = (context.resources.displayMetrics.density * 12).toInt()
                val dp16 = (context.resources.displayMetrics.density * 16).toInt()
                rightMargin = dp16
                leftMargin = rightMargin
            })

            addView(dividerView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp1).apply {
                topMargin = (context.resources.displayMetrics.density * 20).toInt()
                val dp16 = (context.resources.displayMetrics.density * 16).toInt()
                rightMargin = dp16
                leftMargin = rightMargin
            })

            addView(summaryView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = (context.resources.displayMetrics.density * 12).toInt()
                val dp16 = (context.resources.displayMetrics.density * 16).toInt()
                rightMargin = dp16
                leftMargin = rightMargin
            })

            addView(creditSection, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = (context.resources.displayMetrics.density * 12).toInt()
                val dp16 = (context.resources.displayMetrics.density * 16).toInt()
                rightMargin = dp16
                leftMargin = rightMargin
            })

            addView(creditSwitchRow, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = (context.resources.displayMetrics.density * 18).toInt()
                val dp16 = (context.resources.displayMetrics.density * 16).toInt()
                rightMargin = dp16
                leftMargin = rightMargin
            })
            // This row has no top margin, so it sits directly under the credit switch row.
            addView(afterPaymentSwitchRow, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                val dp16 = (context.resources.displayMetrics.density * 16).toInt()
                rightMargin = dp16
                leftMargin = rightMargin
            })
            addView(buttonRow, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = (context.resources.displayMetrics.density * 18).toInt()
                val dp16 = (context.resources.displayMetrics.density * 16).toInt()
                rightMargin = dp16
                leftMargin = rightMargin
            })
        }

        // A gravity of -1 is FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY, so the ScrollView's
        // default placement applies. The content wraps its own height, which lets it scroll once
        // it is taller than the ScrollView.
        root = content.context.view(::ScrollView) {
            addView(content, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = -1
            })
        }
    }


    /**
     * Kotlin runs property initializers and init blocks in declaration order, so these four fields
     * are set after the init block above. Any write to them during init would be reset to these
     * defaults.
     */
    private var isRecurrent = false
    private var selectedPeriod: Int = 0

    private var afterPaymentChecked: Boolean = false
    private var creditFinished: Boolean = false

    /**
     * The chip group's callback first passes the integer to the caller's listener, then writes
     * that same integer into the price field through setPrice. The listener therefore runs before
     * the field text changes.
     */
    override fun setOnCreditChangedListener(listener: (Int) -> Unit) {
        chipGroup.setChipGroupListener { position ->
            listener(position)
            setPrice(position)
        }
    }

    /**
     * The id of the checked radio is mapped back to its button, and the Int tag (1, 7 or 30) goes
     * to setTitleRes, which stores it as selectedPeriod. The caller then gets the days value from
     * getSelectedPosition, not a list index. Re-checking the already-checked button inside
     * setTitleRes does not fire this listener again, because CompoundButton ignores an unchanged
     * checked state.
     */
    override fun setOnChipSelectedListener(listener: (Int) -> Unit) {
        periodGroup.setOnCheckedChangeListener { group, checkedId ->
            val radioButton = group.findViewById<RadioButton>(checkedId)
            setTitleRes(radioButton.tag as Int)
            listener(getSelectedPosition())
        }
    }

    /**
     * Both branches show the pay button, and they swap its text and background colors. When there
     * is enough credit, the given text is shown with false. Otherwise the given creditInfo is
     * ignored, and a fixed literal message is passed with true.
     */
    override fun setCreditState(isCreditEnough: Boolean, creditInfo: String) {
        if (isCreditEnough) {
            getPayButton().apply {
                show()
                setTextColor(context.getColorCompat(2131099895))
                setBackgroundColor(ctx.getColorCompat(2131099926))
            }
            creditInfoView.setCreditInfo(creditInfo, false)
        } else {
            getPayButton().apply {
                show()
                setTextColor(context.getColorCompat(2131099926))
                setBackgroundColor(ctx.getColorCompat(2131099895))
            }
            creditInfoView.setCreditInfo("اعتبار کافی نیست", true)
        }
    }

    /**
     * isRecurrent is read when the click happens, not when the listener is registered.
     * setRecurrentSet can therefore be called before or after this.
     */
    override fun setOnPaymentListeners(onActivateClickListener: (Boolean) -> Unit, onDeActivateClickListener: () -> Unit) {
        primaryButton.setOnClickListener {
            onActivateClickListener(isRecurrent)
        }
        cancelButton.setOnClickListener {
            onDeActivateClickListener()
        }
    }

    /**
     * Each switch can only be turned on here, and a false argument leaves it as it was. Checking a
     * switch fires its listener, which updates creditFinished or afterPaymentChecked, unless the
     * switch was already checked.
     */
    override fun setNotifications(notifyCreditFinished: Boolean, notifyAfterPayment: Boolean) {
        if (notifyCreditFinished) {
            creditSwitch.isChecked = true
        }
        if (notifyAfterPayment) {
            afterPaymentSwitch.isChecked = true
        }
    }

    /**
     * The value is stored whatever it is, but only 1, 7 and 30 check a radio. For example, 14
     * becomes the selected period while the radios stay as they were.
     */
    override fun setTitleRes(value: Int) {
        selectedPeriod = value
        when (value) {
            1 -> oneDayRadio.isChecked = true
            7 -> sevenDayRadio.isChecked = true
            30 -> thirtyDayRadio.isChecked = true
        }
    }

    /**
     * True relabels the primary button, and false hides the cancel button. Nothing in this class
     * shows the cancel button again after that.
     */
    override fun setRecurrentSet(isRecurrentSet: Boolean) {
        isRecurrent = isRecurrentSet
        if (isRecurrentSet) {
            primaryButton.text = context.getString(2131952162)
        } else {
            cancelButton.hide()
        }
    }

    /**
     * Called by the after-payment switch listener. It only records the state and changes no view.
     */
    fun setAfterPayment(afterPayment: Boolean) {
        afterPaymentChecked = afterPayment
    }

    /**
     * Called by the credit switch listener. It only records the state and changes no view.
     */
    fun setCreditFinished(finished: Boolean) {
        creditFinished = finished
    }

    /**
     * The pay button is the stroked activateButton in the credit row, not primaryButton. It is the
     * button that setCreditState restyles.
     */
    override fun getPayButton(): MaterialButton {
        return activateButton
    }

    /**
     * Each pair is handed to the chip group together with the span count. This class keeps no copy
     * of the list.
     */
    override fun setPrices(prices: ArrayList<Pair<Int, Boolean>>, chipSpanCount: Int) {
        chipGroup.setData(prices, chipSpanCount)
    }

    override fun setInfo(info: String) {
        summaryView.setMainText(info)
    }

    /**
     * Only primaryButton changes, and its tint list switches it between the enabled and disabled
     * colors. The other buttons keep their state.
     */
    override fun setEnabled(isEnable: Boolean) {
        primaryButton.isEnabled = isEnable
    }

    override fun isCreditEnough(): Boolean {
        return creditFinished
    }

    /**
     * Clearing the field does nothing here. Each text change calls the callback without the new
     * text, so the caller has to read it through getEditText.
     */
    override fun setOnDismissListener(etChangeListener: () -> Unit) {
        getEditText().setMTextChangeListener(object : CustomEditText.TextChangeListener {
            override fun onClear() {
            }

            override fun onTextChanged(text: String) {
                etChangeListener()
            }

        })
    }

    override fun getEditText() = priceEditText
    /**
     * Writes the decimal form of the Int, so 120000 becomes "120000" and a negative value keeps
     * its minus sign.
     */
    override fun setPrice(value: Int) {
        getEditText().setText(value.toString())
    }

    /**
     * Empty text gives 0. Any other text goes to Integer.parseInt, which throws
     * NumberFormatException for anything that is not a plain decimal int, such as a value above
     * 2147483647.
     */
    override fun getChipSpanCount(): Int {
        return if (getEditText().text.isNotEmpty()) Integer.parseInt(getEditText().text.toString()) else 0
    }

    /**
     * Returns the last value stored by setTitleRes, which is 0 until a period is set or picked.
     */
    override fun getSelectedPosition() = selectedPeriod
    override fun isLoadingCredit() = afterPaymentChecked
}
