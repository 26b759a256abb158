/*
 * Builds in code a right-to-left ConstraintLayout row that holds a top divider, an action button,
 * a title and a price, and refreshes that row from a Cart. The constructor creates every child
 * first and only then adds them to root with constraints, because the price is positioned against
 * both the title and the button. bind writes the formatted price and picks the button's text and
 * outline look from two Cart flags. It also wires the button to the callback passed to the
 * constructor.
 */
package app.cart

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.core.content.ContextCompat
import app.theme.ColorResolver
import app.analytics.FontUtils
import app.analytics.CardUtils
import app.analytics.getString
import app.binding.ButtonFactory
import app.style.ViewStyler
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.Base
import ir.mimelin.android.data.model.api.shop.Cart
import splitties.views.dsl.core.viewFactory
import splitties.views.dsl.core.wrapCtxIfNeeded
import splitties.views.existingOrNewId
import splitties.views.dsl.constraintlayout.lParams

class DeliveryMethodView(
    override val ctx: Context,
    onDeliveryMethodBtnClickListener: () -> Unit
) : DeliveryMethodContract {

    override val root: ConstraintLayout
    private val titleView: TextView
    private val priceView: TextView
    private val button: MaterialButton
    private val divider: View

    /**
     * Kept so onButtonClick can call it; bind attaches that handler to the button.
     */
    private val onDeliveryMethodClick = onDeliveryMethodBtnClickListener

    init {
        divider = View(ctx).apply {
            ViewStyler.applyStyle(this, 2131099904)
        }

        // Computed before the button because createButton takes it as the corner radius.
        val radius = ButtonFactory.dip(this, 7)
        button = ButtonFactory.createButton(
            this,
            text = 2131951942,
            background = 2131099895,
            radius = radius
        )

        // wrapCtxIfNeeded(0) adds no extra theme. The id is reset to NO_ID so that existingOrNewId
        // assigns one later, and only where a constraint needs it.
        titleView = ctx.viewFactory(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            text = getString(2131953372)
            textSize = 12f
            setTextColor(ColorResolver.getColor(context, 2131099796))
            typeface = FontUtils.medium(ctx)
        }

        priceView = ctx.viewFactory(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
        }

        root = ConstraintLayout(ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            // A fixed RTL direction makes start the right edge and end the left edge. So the
            // button sits on the right and the title and price on the left, whatever the device
            // locale.
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            ViewStyler.applyStyle(this, 2131099779)
            // The divider spans the full width at the top. Its height is 1dp truncated to whole
            // pixels, e.g. density 2.75 gives 2 px.
            addView(
                divider,
                lParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (1 * context.resources.displayMetrics.density).toInt()
                ).apply {
                    topToTop = PARENT_ID
                    startToStart = PARENT_ID
                    endToEnd = PARENT_ID
                    validate()
                }
            )
            // The button is 160dp wide (320 px at density 2), and its height comes from a
            // dimension resource. It is pinned to the parent's top and bottom with 16dp margins,
            // so it sits vertically between them.
            addView(
                button,
                lParams(
                    (160 * context.resources.displayMetrics.density).toInt(),
                    resources.getDimension(2131165839).toInt()
                ).apply {
                    topToTop = PARENT_ID
                    topMargin = (16 * context.resources.displayMetrics.density).toInt()
                    startToStart = PARENT_ID
                    marginStart = (16 * context.resources.displayMetrics.density).toInt()
                    bottomToBottom = PARENT_ID
                    bottomMargin = (16 * context.resources.displayMetrics.density).toInt()
                    validate()
                }
            )
            addView(
                titleView,
                lParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    topToTop = PARENT_ID
                    topMargin = (16 * context.resources.displayMetrics.density).toInt()
                    endToEnd = PARENT_ID
                    marginEnd = (16 * context.resources.displayMetrics.density).toInt()
                    validate()
                }
            )
            // The price sits 4dp under the title and spans from the button's end to the parent's
            // end. Calling existingOrNewId on the title and the button gives them ids on first
            // use, so these constraints can point at them. Its bottom is also pinned with 16dp,
            // matching the button's bottom margin.
            addView(
                priceView,
                lParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    topToBottom = titleView.existingOrNewId
                    topMargin = (4 * context.resources.displayMetrics.density).toInt()
                    endToEnd = PARENT_ID
                    marginEnd = (16 * context.resources.displayMetrics.density).toInt()
                    startToEnd = button.existingOrNewId
                    marginStart = (16 * context.resources.displayMetrics.density).toInt()
                    bottomToBottom = PARENT_ID
                    bottomMargin = (16 * context.resources.displayMetrics.density).toInt()
                    horizontalBias = 1f
                    validate()
                }
            )
        }
    }

    /**
     * Setting the listener on each bind replaces the previous one, so repeated binds leave the
     * button with a single handler.
     */
    override fun bind(data: Cart) {
        button.setOnClickListener(::onButtonClick)
        // With no price, let yields null and the price text is cleared. Otherwise the value is
        // divided by 10 before formatting, e.g. 125000 becomes 12500. The amount is shown at 14sp
        // and the unit string at 10sp, each in its own color and font.
        priceView.text = data.overallPackPriceRial?.let {
            val totalPrice = it / 10

            CardUtils.buildAmountText(
                formattedAmount = CardUtils.formatPrice(totalPrice.toLong()),
                unit = "  " + Base.get().getString(2131953370),
                amountColor = ColorResolver.getColor(Base.get(), 2131099784),
                unitColor = ColorResolver.getColor(Base.get(), 2131099796),
                regularFont = FontUtils.regular(Base.get()),
                boldFont = FontUtils.medium(Base.get()),
                amountTextSize = 14f,
                unitTextSize = 10f
            )
        }

        // Both flags must be non-null. If either is null, the button keeps the text and look it
        // already had, which on a first bind are the createButton defaults. hasDelivery picks
        // which pair of texts is used. isClientExtraInfoFilled picks the text within that pair and
        // the outline style, and filled and not-filled each use one fixed style, stroke color and
        // text color.
        data.hasDelivery?.let { hasDelivery ->
            data.isClientExtraInfoFilled?.let { isClientExtraInfoFilled ->
                if (hasDelivery) {
                    if (isClientExtraInfoFilled) {
                        button.text = Base.get().getString(2131951901)
                        ViewStyler.applyStyle(button, 2131099852)
                        // Stroke width is 1dp converted to whole pixels, e.g. density 3 gives 3
                        // px.
                        button.strokeWidth = (1 * button.context.resources.displayMetrics.density).toInt()
                        button.strokeColor = ContextCompat.getColorStateList(Base.get(), 2131099852)
                        button.setTextColor(ColorResolver.getColor(button.context, 2131099784))
                    } else {
                        button.text = Base.get().getString(2131953209)
                        ViewStyler.applyStyle(button, 2131099926)
                        button.strokeWidth = (1 * button.context.resources.displayMetrics.density).toInt()
                        button.strokeColor = ContextCompat.getColorStateList(Base.get(), 2131099895)
                        button.setTextColor(ColorResolver.getColor(button.context, 2131099900))
                    }
                } else {
                    if (isClientExtraInfoFilled) {
                        button.text = Base.get().getString(2131951906)
                        ViewStyler.applyStyle(button, 2131099852)
                        button.strokeWidth = (1 * button.context.resources.displayMetrics.density).toInt()
                        button.strokeColor = ContextCompat.getColorStateList(Base.get(), 2131099852)
                        button.setTextColor(ColorResolver.getColor(button.context, 2131099784))
                    } else {
                        button.text = Base.get().getString(2131953213)
                        ViewStyler.applyStyle(button, 2131099926)
                        button.strokeWidth = (1 * button.context.resources.displayMetrics.density).toInt()
                        button.strokeColor = ContextCompat.getColorStateList(Base.get(), 2131099895)
                        button.setTextColor(ColorResolver.getColor(button.context, 2131099900))
                    }
                }
            }

        }


    }

    /**
     * The clicked view is ignored; only the stored callback runs.
     */
    private fun onButtonClick(view: View) {
        onDeliveryMethodClick()
    }
}
