/*
 * Builds a delivery option row in code: an optional selection radio beside a rounded card that
 * holds an icon, title and price row, an optional list of hour radio buttons behind a divider, and
 * a hidden info line. The constructor builds every view once, and hours and hasSelectionOption
 * decide which of these pieces are attached. Taps on the card or the radio reach changeListener.
 * The isSelected setter syncs the radio and animates the divider and hour list in or out. Hour
 * picks go out through onHourChangeListener, while selectHour records the value that
 * getSelectedHour returns.
 */
package checkout.delivery

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.theme.ColorResolver
import app.analytics.FontUtils
import app.analytics.CardUtils
import app.analytics.hide
import app.analytics.setImageTint
import app.analytics.show
import app.analytics.showContainerWithAnimator
import com.google.android.material.card.MaterialCardView
import com.yalantis.ucrop.R as UCropR
import ir.mimelin.android.Base
import ir.mimelin.android.R
import splitties.views.dsl.core.viewFactory
import splitties.views.dsl.core.wrapCtxIfNeeded
import splitties.views.existingOrNewId
import splitties.views.dsl.constraintlayout.lParams

internal class HourSelectorView(
    override val ctx: Context,
    val hours: List<String>,
    val onHourChangeListener: (DeliveryOptionView, String) -> Unit,
    val hasSelectionOption: Boolean
) : DeliveryOptionView {

    private val hourGroup: RadioGroup
    private val selectionRadio: RadioButton
    private val titleView: TextView
    private val priceView: TextView
    private val iconView: ImageView
    private val dividerView: ImageView
    private val hourLayout: ConstraintLayout
    private val deliveryInfoView: TextView

    private val cardView: MaterialCardView
    private val rootLayout: LinearLayout
    /**
     * Holds only the value last passed to selectHour. Hours the user taps reach
     * onHourChangeListener but do not update this field.
     */
    private var selectedHour: String? = null
    /**
     * Backs the isSelected getter and changes only through its setter. After a card tap it can
     * therefore differ from the radio until someone sets isSelected.
     */
    private var selectedState: Boolean = false

    /**
     * Receives every checked-state change of selectionRadio, whether it comes from a tap or from
     * the isSelected setter. When null, these changes are ignored.
     */
    private var changeListener: ((Boolean) -> Unit)? = null

    init {
        // The hour group starts hidden in every case. It appears only when isSelected is set to
        // true, and it is attached to the card only when hours is not empty.
        hourGroup = RadioGroup(ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            hide()

            if (hours.isEmpty()) {
                hide()
            } else {
                // Adds one radio button per hour, in list order, stacked vertically with 24dp side
                // margins.
                hours.forEach { hour ->
                    addView(
                        (context.viewFactory(RadioButton::class.java, context.wrapCtxIfNeeded(0)) as RadioButton).apply {
                            id = View.NO_ID
                            setPadding(0, 0, 0, 0)
                            text = "ساعت $hour"
                            setTextColor(ColorResolver.getColor(context, R.color.t_primary))
                            textSize = 12f
                            hint = null
                            // RadioGroup tracks its checked child by id, so each button needs a
                            // unique id. This keeps checking exclusive and lets the listener's
                            // findViewById lookup work.
                            this.id = View.generateViewId()
                            // The raw hour is stored as the tag because the visible text carries a
                            // prefix. Both selectHour and the checked listener match buttons on
                            // this tag.
                            this.tag = hour

                            val outValue = TypedValue()
                            ctx.theme.resolveAttribute(UCropR.attr.colorPrimary, outValue, true)
                            buttonTintList = ContextCompat.getColorStateList(ctx, outValue.resourceId)
                        },
                        LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                            val margin = context.dp(24)
                            rightMargin = margin
                            leftMargin = margin
                        }
                    )
                }

                // Fires for user taps and for selectHour alike, passing this view and the hour
                // read from the checked button's tag.
                setOnCheckedChangeListener { group, checkedId ->
                    val rb = group.findViewById<RadioButton>(checkedId)
                    val hourValue = rb.tag as? String
                    hourValue?.let { onHourChangeListener(this@HourSelectorView, it) }
                }
            }
        }

        // The radio is laid out only when hasSelectionOption is true, but it exists either way and
        // card taps still toggle it.
        selectionRadio = (ctx.viewFactory(RadioButton::class.java, ctx.wrapCtxIfNeeded(0)) as RadioButton).apply {
            id = View.NO_ID
            buttonTintList = ContextCompat.getColorStateList(ctx, R.color.selection_radio_color)
            setOnCheckedChangeListener { _, checked ->
                changeListener?.invoke(checked)
            }
        }

        titleView = (ctx.viewFactory(TextView::class.java, ctx.wrapCtxIfNeeded(0)) as TextView).apply {
            id = View.NO_ID
            setTextColor(ColorResolver.getColor(context, R.color.t_default))
            textSize = 12f
            hint = null
        }

        priceView = (ctx.viewFactory(TextView::class.java, ctx.wrapCtxIfNeeded(0)) as TextView).apply {
            id = View.NO_ID
        }
        iconView = (ctx.viewFactory(ImageView::class.java, ctx.wrapCtxIfNeeded(0)) as ImageView).apply {
            id = View.NO_ID
            setImageTint(2131099823)
        }

        dividerView = (ctx.viewFactory(ImageView::class.java, ctx.wrapCtxIfNeeded(0)) as ImageView).apply {
            id = View.NO_ID
            hide()
            setImageResource(2131231000)
        }

        hourLayout = ConstraintLayout(ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            addView(
                iconView,
                lParams(context.dp(24), context.dp(24)).apply {
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    marginStart = context.dp(16)
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    topMargin = context.dp(14)
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomMargin = context.dp(14)
                    validate()
                }
            )

            addView(
                titleView,
                lParams(0, WRAP_CONTENT).apply {
                    // Every view was given NO_ID, so existingOrNewId assigns a real id here, which
                    // the constraints need in order to reference siblings.
                    startToEnd = iconView.existingOrNewId
                    marginStart = context.dp(14)
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    endToStart = priceView.existingOrNewId
                    marginEnd = context.dp(8)
                    validate()
                }
            )

            addView(
                priceView,
                lParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    marginEnd = context.dp(16)
                    validate()
                }
            )
        }

        deliveryInfoView = (ctx.viewFactory(TextView::class.java, ctx.wrapCtxIfNeeded(0)) as TextView).apply {
            id = View.NO_ID
            setTextColor(ColorResolver.getColor(context, R.color.t_gray))
            textSize = 10f
            hint = null
            hide()
        }

        cardView = (ctx.viewFactory(MaterialCardView::class.java, ctx.wrapCtxIfNeeded(0)) as MaterialCardView).apply {
            id = View.NO_ID
            this.elevation = 0f
            this.radius = context.dp(12).toFloat()
            // RadioButton.toggle checks an unchecked button but never unchecks one. Tapping the
            // card selects this option, and a second tap leaves it selected.
            setOnClickListener { selectionRadio.toggle() }

            setCardBackgroundColor(ContextCompat.getColor(context, R.color.background_color))

            addView(
                LinearLayout(context.wrapCtxIfNeeded(0)).apply {//Column parent to host row layout and hour radio buttons
                    id = View.NO_ID
                    orientation = LinearLayout.VERTICAL

                    addView(
                        hourLayout,//Row layout to host the icon, title and price
                        LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                    )
                    // Without hours, neither the divider nor the hour group is added, and the card
                    // holds only the row and the info line.
                    if (hours.isNotEmpty()) {
                        addView(
                            dividerView,
                            LinearLayout.LayoutParams(MATCH_PARENT, context.dp(2)).apply {
                                val margin = context.dp(16)
                                rightMargin = margin
                                leftMargin = margin
                            }
                        )
                        addView(hourGroup, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
                    }
                    addView(
                        deliveryInfoView,
                        LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                            topMargin = context.dp(8)
                            marginStart = context.dp(16)
                            bottomMargin = context.dp(8)
                        }
                    )
                },
                FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                    gravity = -1
                }
            )
        }

        rootLayout = LinearLayout(ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            // In RTL the first child, the selection radio, sits at the right edge and the card
            // sits to its left, taking the remaining width through weight 1.
            layoutDirection = View.LAYOUT_DIRECTION_RTL

            if (hasSelectionOption) {
                addView(
                    selectionRadio,
                    LinearLayout.LayoutParams(context.dp(28), context.dp(28)).apply {
                        gravity = Gravity.CENTER
                        marginEnd = context.dp(10)
                    }
                )
            }

            addView(
                cardView,
                LinearLayout.LayoutParams(0, WRAP_CONTENT).apply {
                    weight = 1f
                }
            )
        }
    }

    // Converts a dp value to pixels with the display density
    private fun Context.dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    override val root: LinearLayout
        get() = rootLayout

    /**
     * Builds styled amount text through CardUtils with the toman suffix, using colours and
     * typefaces from Base.get(). Unlike setPrice, it has no zero case, so 0 is shown as an amount.
     */
    override fun bindItem(title: String, price: Int, @DrawableRes icon: Int) {
        titleView.text = title

        with(priceView) {
            val primary = ColorResolver.getColor(Base.get(), R.color.t_primary)
            val extra = ColorResolver.getColor(Base.get(), R.color.t_default)
            val boldTypeface = FontUtils.bold(Base.get())
            val regularTypeface = FontUtils.regular(Base.get())

            this.text = CardUtils.buildAmountText(
                CardUtils.formatPrice(price.toLong()),
                "  " + Base.get().getString(R.string.toman),
                primary,
                extra,
                boldTypeface,
                regularTypeface,
                12f,
                10f
            )
        }

        iconView.setImageResource(icon)
    }

    /**
     * Checking the tagged button triggers the group listener, so onHourChangeListener runs for
     * this hour. A null or unknown value matches no button and checks nothing, yet it is still
     * stored.
     */
    override fun selectHour(value: String?) {
        val targetRadioButton = hourGroup.findViewWithTag<RadioButton>(value)
        targetRadioButton?.isChecked = true
        selectedHour = value
    }

    override fun setPrice(price: Long) {
        // Zero shows the free label by setting a bold typeface and orange colour on the view
        // itself. Any other value goes through CardUtils.formatPrice and buildAmountText, as in
        // bindItem.
        if (price == 0L) {
            priceView.typeface = FontUtils.bold(ctx)
            priceView.setTextColor(ColorResolver.getColor(priceView.context, R.color.t_orange))
            priceView.text = ctx.getString(R.string.free)
        } else {
            with(priceView) {
                val primary = ColorResolver.getColor(Base.get(), R.color.t_primary)
                val extra = ColorResolver.getColor(Base.get(), R.color.t_default)
                val boldTypeface = FontUtils.bold(Base.get())
                val regularTypeface = FontUtils.regular(Base.get())

                this.text = CardUtils.buildAmountText(
                    CardUtils.formatPrice(price),
                    "  " + Base.get().getString(R.string.toman),
                    primary,
                    extra,
                    boldTypeface,
                    regularTypeface,
                    12f,
                    10f
                )
            }
        }
    }

    override var isSelected: Boolean
        get() = selectedState
        set(selected) {
        // Giving the radio a different checked state fires its listener, so changeListener also
        // hears changes made through this setter.
        if (selectionRadio.isChecked != selected) {
            selectionRadio.isChecked = selected
        }
        // Animates the divider and hour list in when selected and out when not.
        dividerView.showContainerWithAnimator(selected)
        hourGroup.showContainerWithAnimator(selected)
        selectedState = selected
    }

    override fun setChangeListener(listener: ((Boolean) -> Unit)?) {
        changeListener = listener
    }

    override fun getSelectedHour(): String? {
        return selectedHour
    }

    override fun setDeliveryInfo(deliveryExtraInfo: String?) {
        // A null argument leaves the line as it was, visible or hidden. Only a non-null value
        // shows the line and replaces its text.
        deliveryExtraInfo?.let {
            deliveryInfoView.show()
            deliveryInfoView.text = it
        }
    }
}
