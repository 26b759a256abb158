/*
 * Builds the donation options screen in code. A store title and three payment card views are
 * stacked in a right-to-left vertical column inside a ScrollView. The three cards are created once
 * at construction and handed out through the primary, secondary and tertiary getters, so callers
 * fill them in. bindStore only sets the title.
 */
package views

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.cart.CartItemViewContract
import app.cart.PaymentCardView
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Store
import splitties.dimensions.dip
import app.analytics.boldTypeface

/**
 * The store's donation options: its name, then the charity card (primary), the recurrent card
 * (secondary) and the income card (tertiary), one under the other in a scrolling column.
 */
class CartItemView(override val ctx: Context) : CartItemViewContract {

    private val storeTitle = TextView(ctx).apply {
        textSize = 14f
        typeface = ctx.boldTypeface()
        setTextColor(ctx.getColor(R.color.black))
    }

    private val primaryAction = PaymentCardViewImpl(ctx)
    private val secondaryAction = PaymentCardViewImpl(ctx)
    private val tertiaryAction = PaymentCardViewImpl(ctx)

    /**
     * isFillViewport stretches the column to at least the scroll view's height when the content is
     * shorter.
     */
    override val root: View = ScrollView(ctx).apply {
        isFillViewport = true
        addView(LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            // The column is laid out right-to-left whatever the device locale. The side padding is
            // symmetric, so only the children's direction changes.
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            val side = ctx.dip(16)
            // There is no top padding: the title sits at the top edge, and each card below gets
            // its own 12dp top margin instead.
            setPadding(side, 0, side, side)
            addView(storeTitle, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            listOf(primaryAction, secondaryAction, tertiaryAction).forEach {
                addView(it.root, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                    topMargin = ctx.dip(12)
                })
            }
        }, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
    }

    override fun bindStore(data: Store) {
        // A non-null title wins even when it is empty. Only a null title falls back to storeName,
        // and a null storeName gives an empty title.
        storeTitle.text = data.title ?: data.storeName.orEmpty()
    }

    override fun getPrimaryAction(): PaymentCardView = primaryAction

    override fun getSecondaryAction(): PaymentCardView = secondaryAction

    override fun getTertiaryAction(): PaymentCardView = tertiaryAction
}
