package ir.mimelin.android.widget

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.CardUtils
import ir.mimelin.android.data.database.repository.debitcard.DebitCard

/**
 * The row of a saved debit card in a card list: a full-width vertical container the list's holder
 * keeps, showing the card's bank, number and owner.
 */
class DebitCardView(context: Context) : LinearLayout(context) {
    private val bankView = TextView(context)
    private val numberView = TextView(context)
    private val ownerView = TextView(context)

    init {
        orientation = VERTICAL
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        addView(bankView)
        addView(numberView)
        addView(ownerView)
    }

    fun setCard(card: DebitCard) {
        bankView.text = card.persianName ?: DebitCard.findByCardNumber(card.cardNumber ?: "")?.persianName
        numberView.text = CardUtils.formatCardNumber(card.cardNumber)
        ownerView.text = card.ownerName
    }
}
