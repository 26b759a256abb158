package ir.mimelin.android.widget

import android.annotation.SuppressLint
import android.content.Context
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.analytics.CardUtils
import app.analytics.FontUtils
import com.google.android.material.card.MaterialCardView
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction

/**
 * A card suggesting a past transaction to repeat: its description and its amount (Rial shown as
 * toman). A tap hands the card and its transaction to the click listener.
 */
@SuppressLint("ViewConstructor")
class TransactionSuggestionItemImp(
    context: Context,
    private val clickListener: (android.view.View, Transaction) -> Unit
) : FrameLayout(context) {

    private val titleView = TextView(context).apply {
        typeface = FontUtils.medium(context)
        textSize = 12f
        maxLines = 2
    }
    private val amountView = TextView(context).apply {
        typeface = FontUtils.regular(context)
        textSize = 11f
    }

    init {
        val padding = (8 * context.resources.displayMetrics.density).toInt()
        addView(MaterialCardView(context).apply {
            radius = padding.toFloat()
            cardElevation = 0f
            addView(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(padding, padding, padding, padding)
                addView(titleView)
                addView(amountView)
            })
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setTransaction(transaction: Transaction) {
        titleView.text = transaction.persianDescription
        amountView.text = transaction.priceRial.toLongOrNull()
            ?.let { "${CardUtils.formatPrice(it / 10)} ${context.getString(R.string.toman)}" }.orEmpty()
        setOnClickListener { clickListener(this, transaction) }
    }
}
