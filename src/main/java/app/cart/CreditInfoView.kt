package app.cart

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.analytics.FontUtils
import ir.mimelin.android.R
import splitties.views.dsl.core.Ui

/**
 * A line about the user's credit: plain, or in the error colour when the credit falls short.
 */
class CreditInfoView(override val ctx: Context) : Ui {

    override val root: TextView = TextView(ctx).apply {
        typeface = FontUtils.regular(ctx)
        textSize = 12f
        gravity = Gravity.CENTER_VERTICAL
    }

    fun setCreditInfo(info: String, isError: Boolean) {
        root.text = info
        root.setTextColor(ContextCompat.getColor(ctx, if (isError) R.color.red else R.color.text_primary))
    }
}
