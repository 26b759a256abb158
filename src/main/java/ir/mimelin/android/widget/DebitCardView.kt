package ir.mimelin.android.widget

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * The row of a saved debit card in a card list: a full-width vertical container the list's holder
 * keeps.
 */
class DebitCardView(context: Context) : LinearLayout(context) {
    init {
        orientation = VERTICAL
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
