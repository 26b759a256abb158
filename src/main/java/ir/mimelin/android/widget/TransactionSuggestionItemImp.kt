/*
 * Places a rounded, flat card holding the description and amount, with a small delete icon pinned
 * to the top end corner. setTransaction fills the texts and wires both click listeners, so taps do
 * nothing until it is called. Both taps reach the same callback, which tells them apart by the
 * view it gets. That view has id R.id.repeat for the row and R.id.delete for the icon.
 */
package ir.mimelin.android.widget

import android.annotation.SuppressLint
import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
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
        // Long descriptions are cut off after two lines.
        maxLines = 2
    }
    private val amountView = TextView(context).apply {
        typeface = FontUtils.regular(context)
        textSize = 11f
    }

    /** Deletes the shortcut; a tap elsewhere on the row ([R.id.repeat]) buys it again. */
    private val deleteView = ImageView(context).apply {
        id = R.id.delete
        setImageResource(R.drawable.ic_delete)
    }

    init {
        id = R.id.repeat
        val padding = (8 * context.resources.displayMetrics.density).toInt()
        addView(MaterialCardView(context).apply {
            // The 8dp padding value also sets the corner radius, and the delete icon is three
            // times that size on each side (24dp).
            radius = padding.toFloat()
            cardElevation = 0f
            addView(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(padding, padding, padding, padding)
                addView(titleView)
                addView(amountView)
            })
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(deleteView, LayoutParams(padding * 3, padding * 3, android.view.Gravity.TOP or android.view.Gravity.END))
    }

    fun setTransaction(transaction: Transaction) {
        titleView.text = transaction.persianDescription
        // priceRial is parsed as a Long and divided by 10 to get toman, dropping any remainder.
        // For example, "125000" shows as 12500, formatted, followed by the toman word. Text that
        // does not parse leaves the amount empty.
        amountView.text = transaction.priceRial.toLongOrNull()
            ?.let { "${CardUtils.formatPrice(it / 10)} ${context.getString(R.string.toman)}" }.orEmpty()
        // Both listeners are set again on every call, so a reused row always reports the latest
        // transaction it was given.
        setOnClickListener { clickListener(this, transaction) }
        deleteView.setOnClickListener { clickListener(it, transaction) }
    }
}
