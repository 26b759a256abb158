/*
 * A bottom purchase bar for a product page that shows the price with an optional struck-through
 * base price and discount badge, plus either an add-to-cart button or an AddProductCount counter
 * in the same spot. Taps on either control are reported to the host through onBuyClickListener,
 * and the host sends the new count back through setProductNumber. setProductNumber multiplies the
 * unit prices saved by the first setValue call and decides which control to show, at once on the
 * first call and after a 2 second delay later. The hasSpecialField flag, set in setValue, keeps
 * the cart button showing and turns off the delayed switching.
 */
package ir.mimelin.android.ui.shop.fragments.product

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.transition.TransitionManager
import com.google.android.material.button.MaterialButton
import extensions.setBackgroundColorRes
import extensions.setTextColorRes
import ir.mimelin.android.R
import ir.mimelin.android.widget.AddProductCount
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import splitties.dimensions.dip
import splitties.dimensions.dp
import splitties.resources.color
import splitties.views.centerText
import splitties.views.dsl.constraintlayout.above
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.bottomToBottomOf
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.endToStartOf
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.constraintlayout.verticalGuideline
import splitties.views.dsl.core.NO_THEME
import splitties.views.dsl.core.add
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.core.wrapCtxIfNeeded
import app.analytics.CardUtils
import app.analytics.FontUtils
import app.analytics.disable
import app.analytics.hide
import app.analytics.show
import splitties.views.dsl.material.R as MaterialR

@SuppressLint("ViewConstructor")
class BuyBottomView(
    ctx: Context,
    private val onBuyClickListener: (Boolean) -> Unit,
    private val onContinueListener: () -> Unit,
) : ConstraintLayout(ctx) {

    var number = 0
    /**
     * The setter passes the limit on to the counter view so the counter can enforce it; it only
     * reads changeNumberView, which exists by the time the setter can be called.
     */
    var maxNumber: Int = 0
        set(value) {
            changeNumberView.maxNumber = value
            field  = value
        }

    /**
     * Unit prices, set only by the first setValue call that has a non-zero basePrice, and
     * multiplied by the count in setProductNumber.
     */
    private var basePrice = 0L
    private var discountedPrice = 0L
    private var discountPercentage = 0


    private var hasSpecialField: Boolean = false

    private var hasDelivery: Boolean = false

    private val basePriceView = textView {
        typeface = FontUtils.regular(context)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        setTextColorRes(R.color.recommend_text_head_color)
        // Adds the strike-through flag to the existing paint flags so the other flags are kept.
        paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    private val priceView = textView {
        setTextColorRes(R.color.recommend_text_head_color)
        typeface = FontUtils.regular(context)
        textSize = 14f
    }

    private val discountView = textView {
        setTextColorRes(R.color.white)
        centerText()
        setPadding(dip(8), dip(2), dip(8), dip(2))
        minWidth=dip(16)
        textSize = 10f
        typeface=FontUtils.bold(context)
        // A pill-shaped badge with a fixed fill colour; the 16dp radius combined with the small
        // text gives rounded ends.
        background = GradientDrawable().apply {
            setColor(Color.parseColor("#FF6E77"))
            cornerRadius = dp(16)
        }
    }

    private val cartButton = MaterialButton(
        ctx.wrapCtxIfNeeded(NO_THEME),
        null,
        MaterialR.attr.Widget_MaterialComponents_Button_UnelevatedButton
    ).apply {
        id = View.NO_ID
        includeFontPadding = false
        setTextColor(color(R.color.white))
        typeface = ResourcesCompat.getFont(context, R.font.iran_yekan_number_bold)
        textSize = 14f
        setText(R.string.addToBag)
        insetBottom = 0
        insetTop = 0
        setRippleColorResource(R.color.color_ripple)
        // Corner radius equals the button height, so both ends are fully rounded.
        cornerRadius = ctx.resources.getDimension(R.dimen.btn_height).toInt()
        setHeight(context.resources.getDimension(R.dimen.btn_height).toInt())
        // The first matching state wins: an enabled button uses colorSecondary, and a disabled
        // one, for example after setUnavailableStatus, uses text_recommend_line.
        backgroundTintList = ColorStateList(
            arrayOf(
                intArrayOf(
                    android.R.attr.state_enabled
                ),
                intArrayOf(
                    -android.R.attr.state_enabled
                )
            ), intArrayOf(
                ContextCompat.getColor(context, R.color.colorSecondary),
                ContextCompat.getColor(context, R.color.text_recommend_line)
            )
        )
    }

    private val continueButton = MaterialButton(
        ctx.wrapCtxIfNeeded(NO_THEME),
        null,
        MaterialR.attr.Widget_MaterialComponents_Button_UnelevatedButton
    ).apply {
        id = View.NO_ID
        includeFontPadding = false
        setTextColor(color(R.color.text_color_black))
        typeface = ResourcesCompat.getFont(context, R.font.iran_yekan_number_medium)
        textSize = 14f
        setText(R.string.buy)
        insetBottom = 0
        insetTop = 0
        setRippleColorResource(R.color.color_ripple)
        cornerRadius = ctx.resources.getDimension(R.dimen.btn_height).toInt()
        setHeight(context.resources.getDimension(R.dimen.btn_height).toInt())
        backgroundTintList = ColorStateList(
            arrayOf(
                intArrayOf(
                    android.R.attr.state_enabled
                ),
                intArrayOf(
                    -android.R.attr.state_enabled
                )
            ), intArrayOf(
                ContextCompat.getColor(context, R.color.color_yellow),
                ContextCompat.getColor(context, R.color.text_recommend_line)
            )
        )
        hide()
    }

    /**
     * Each plus or minus tap tells the host whether it was an add or a remove, keeps the counter
     * visible with an animated change, and cancels secondaryJob.
     */
    private val changeNumberView: AddProductCount = AddProductCount(ctx).also { it.onNumberChangeListener = { isAdding, _ ->
        onBuyClickListener.invoke(isAdding)
        TransitionManager.beginDelayedTransition(this)
        showChangeNumberView()
        secondaryJob?.cancel()
    } }.apply {
        hide()
    }

    var startJob: Job? = null
    private var secondaryJob: Job? = null
    private var isFirstLoad = true


    /**
     * Does nothing when hasSpecialField is set, so the cart button stays in place for those
     * products.
     */
    private fun showChangeNumberView() {
        if (hasSpecialField) return
        TransitionManager.beginDelayedTransition(this)
        changeNumberView.show()
        cartButton.hide()
    }


    // Switches the buttons back after a short delay.
    fun startJob() {

        // Cancelling the earlier job first restarts the 2 second wait whenever the count changes
        // again, so only the last change triggers a toggle.
        startJob?.cancel()
        // This scope is not tied to any lifecycle, which is why onDetachedFromWindow cancels the
        // job by hand.
        startJob = CoroutineScope(Dispatchers.Main).launch {
            delay(2_000)
            toggleButtons()
        }
    }

    private fun toggleButtons() {
        TransitionManager.beginDelayedTransition(this)
        // A count of zero brings back the cart button so the product can be added again, and
        // hasSpecialField forces the cart button whatever the count is.
        if (number == 0 || hasSpecialField) {
            cartButton.show()
            changeNumberView.hide()
        } else {
            cartButton.hide()
            changeNumberView.show()
        }
    }

    /**
     * Stops pending toggles so a delayed job cannot change views that have left the window.
     */
    override fun onDetachedFromWindow() {
        startJob?.cancel()
        secondaryJob?.cancel()
        super.onDetachedFromWindow()
    }

    init {
        setBackgroundColor(Color.parseColor("#F5F8FF"))
        cartButton.setOnClickListener {
            showChangeNumberView()
            onBuyClickListener.invoke(true)
        }
        // The guideline at 50% of the width limits the cart button to the left half.
        val guideLine = verticalGuideline(percent = 0.5f)
        continueButton.setOnClickListener { onContinueListener.invoke() }

        // A 1dp divider across the top edge of the bar.
        add(textView {
            setBackgroundColorRes(R.color.my_red_view)
        }, lParams(matchParent, dip(1)) {
            topOfParent()
        })

        add(
            basePriceView,
            lParams(
                wrapContent,
                wrapContent
            ) {
                endToStartOf(discountView, dip(2))
                bottomToBottomOf(discountView)
            }
        )

        add(
            priceView,
            lParams(
                wrapContent,
                wrapContent
            ) {
                bottomOfParent(dip(16))
                endOfParent(dip(16))
            }
        )

        add(
            discountView,
            lParams(
                wrapContent,
                wrapContent
            ) {
                endOfParent(dip(16))
                above(priceView, dip(4))
            }
        )

        // A width of 0 makes the button stretch between its start and end constraints, from the
        // 16dp start margin to 16dp before the middle guideline.
        add(
            cartButton,
            lParams(
                0,
                wrapContent
            ) {
                startOfParent(dip(16))
                bottomOfParent(dip(16))
                endToStartOf(guideLine, dip(16))
            }
        )

        // Fixed at 180x44dp and tied to both top and bottom, so the counter is centred vertically
        // and overlaps the cart button's position.
        add(
            changeNumberView,
            lParams(
                dip(180),
                dip(44)
            ) {
                startOfParent(dip(16))
                bottomOfParent()
                topOfParent()
            }
        )

    }

    fun setCartButtonText(
        @StringRes stringRes: Int,
    ) {
        cartButton.setText(stringRes)
    }

    fun setProductNumber(
        number: Int,
        isLoading: Boolean,
    ) {
        // The loading state is updated before the checks below, so it also applies to the -10 and
        // 0 cases.
        changeNumberView.setInLoading(isLoading)

        // The value -10 only re-runs toggleButtons with the count already stored and leaves the
        // count and the price texts as they are.
        if (number == -10) {
            toggleButtons()
            return
        }
        this.number = number
        if (number == 0) {
            toggleButtons()
            return
        }
        // Totals come from the saved unit prices. For example, units of 90_000 and 100_000 with
        // number 3 show 270_000 and 300_000, and those totals do not replace the saved units
        // because basePrice is already non-zero.
        setValue(
            discountedPrice = discountedPrice * number,
            basePrice = basePrice * number,
            discountPercentage = discountPercentage,
            number = number,
            hasSpecialField = hasSpecialField,
            hasDelivery =  hasDelivery
        )

        changeNumberView.setProductCount(number)
        // The first count received sets the visible control right away, and later counts wait for
        // startJob's delay.
        if (isFirstLoad) {
            toggleButtons()
            isFirstLoad = false
        } else {
            startJob()
        }
    }

    /**
     * Disabling the button switches it to the disabled tint from cartButton's ColorStateList.
     */
    fun setUnavailableStatus() {
        cartButton.disable()
        cartButton.setText(context.getString(R.string.unavailable))
    }


    fun setValue(
        discountedPrice: Long,
        basePrice: Long,
        discountPercentage: Int,
        number: Int = 1,
        hasSpecialField: Boolean,
        hasDelivery: Boolean
    ) {
        this.hasSpecialField=hasSpecialField
        this.hasDelivery=hasDelivery
        // The unit prices are saved only while basePrice is still 0. Without this check, totals
        // passed in by setProductNumber would become the new units and grow each time: units of
        // 100_000 at count 3 and then 4 would show 1_200_000 instead of 400_000.
        if (this.basePrice == 0L) {
            this.basePrice = basePrice
            this.discountedPrice = discountedPrice
            this.discountPercentage = discountPercentage
        }
        if (discountPercentage == 0) {
            basePriceView.hide()
            discountView.hide()
        }

        // Puts the percent sign first with a space, so a discount of 20 is shown as "% 20".
        discountView.text = String.format("%s %s", "%", discountPercentage.toString())
        priceView.text = CardUtils.buildAmountText(
            CardUtils.formatPrice(discountedPrice),
            context.getString(R.string.toman),
            ContextCompat.getColor(context, R.color.color_primary),
            ContextCompat.getColor(context, R.color.text_color_black_dialog_native_black),
            FontUtils.bold(context),
            FontUtils.bold(context),
            20f,
            12f,
        )
        basePriceView.text = CardUtils.formatPrice(basePrice)

        // For special products, pending toggles are cancelled so the counter cannot replace the
        // cart button, and the button text asks the user to choose their order instead.
        if (hasSpecialField) {
            startJob?.cancel()
            secondaryJob?.cancel()
            cartButton.setText(R.string.select_your_order)
        }
    }
}
