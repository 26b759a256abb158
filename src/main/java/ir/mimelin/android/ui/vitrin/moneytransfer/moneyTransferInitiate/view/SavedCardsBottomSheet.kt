/*
 * Builds a bottom sheet dialog in code: a bold title above a scrolling vertical list, laid out
 * right to left. setSavedCards turns each card into one clickable text row and wires it either to
 * the pick callback or, for the item type 12 entry, to the add callback. setTitle writes into the
 * title view, and close dismisses the dialog.
 */
package ir.mimelin.android.ui.vitrin.moneytransfer.moneyTransferInitiate.view

import android.content.Context
import android.content.res.Resources
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.analytics.CardUtils
import app.analytics.FontUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import ir.mimelin.android.R
import ir.mimelin.android.data.database.repository.debitcard.DebitCard

/**
 * The saved cards to pick from, under a title. A tap on a card hands it to the pick action; the
 * "add card" entry (item type 12) runs the add action instead.
 */
class SavedCardsBottomSheet(context: Context) : BottomSheetDialog(context) {

    /**
     * Converts dp to pixels with the system display density, adding 0.5 before truncating so the
     * result rounds to nearest: 12 dp at density 2.625 is 31.5, plus 0.5 gives 32.
     */
    private fun dp(value: Int) = (value * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    private val titleView = TextView(context).apply {
        textSize = 16f
        typeface = FontUtils.bold(context)
        gravity = Gravity.START
    }

    private val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    init {
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutDirection = LinearLayout.LAYOUT_DIRECTION_RTL
            setPadding(dp(24), dp(24), dp(24), dp(16))
            addView(titleView)
            // The list sits in a ScrollView sized match parent wide (-1) and wrap content high
            // (-2), 12 dp below the title, so a long card list scrolls inside the sheet instead of
            // stretching it.
            addView(ScrollView(context).apply { addView(list) }, LinearLayout.LayoutParams(-1, -2).apply { topMargin = dp(12) })
        }
        setContentView(root)
    }

    override fun setTitle(titleId: Int) {
        titleView.setText(titleId)
    }

    fun setSavedCards(cards: List<DebitCard>, onCardSelected: (DebitCard) -> Unit, onAddCard: () -> Unit) {
        // Clearing first makes each call replace the rows rather than append to those of an
        // earlier call.
        list.removeAllViews()
        for (card in cards) {
            val row = TextView(context).apply {
                typeface = FontUtils.regular(context)
                setPadding(dp(8), dp(12), dp(8), dp(12))
                if (card.itemType == 12) {
                    setText(R.string.add_new_card)
                    setOnClickListener { onAddCard() }
                } else {
                    // Null and empty parts are dropped before joining with two spaces, so a card
                    // with no owner name shows only its name and formatted number, with no gap
                    // left for the owner.
                    text = listOfNotNull(card.persianName, card.ownerName, CardUtils.formatCardNumber(card.cardNumber))
                        .filter { it.isNotEmpty() }.joinToString("  ")
                    setOnClickListener { onCardSelected(card) }
                }
            }
            list.addView(row, LinearLayout.LayoutParams(-1, -2))
        }
    }

    fun close() {
        dismiss()
    }
}
