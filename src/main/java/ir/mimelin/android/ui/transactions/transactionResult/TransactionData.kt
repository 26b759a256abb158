/*
 * Shows a transaction's details as a vertical right-to-left list. A centred headline value sits at
 * the top, followed by one styled DataRow for each titled entry with non-empty text, in list
 * order.
 */
package ir.mimelin.android.ui.transactions.transactionResult

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import ir.mimelin.android.R
import ir.mimelin.android.ui.useful.models.BottomSheetRowDataModel
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.core.textView
import app.analytics.FontUtils

class TransactionData(
    context: Context)
    : LinearLayout(context) {
    private val valueText: TextView

    init {
        valueText =
            textView {
                textSize = 14f
                typeface = FontUtils.regular(context)
                setTextColor(color(R.color.textPrimary))
            }
        orientation = VERTICAL
        layoutDirection = View.LAYOUT_DIRECTION_RTL

        addView(
            valueText,
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                bottomMargin = dip(4)
            },
        )
    }

    /**
     * Items titled with the localized transaction_result string fill the headline instead of a
     * row. Items without a title are skipped. Each call appends rows without removing earlier
     * ones, so binding the same list twice shows every row twice.
     */
    fun bindRows(data: List<BottomSheetRowDataModel>) {
        for (item in data) {
            val title = item.title ?: continue
            if (title == context.getString(R.string.transaction_result)) {
                valueText.text = item.text
            } else {
                val row =
                    DataRow(context).apply {
                        tvTitle.apply {
                            typeface = FontUtils.regular(context)
                            textSize = 10f
                            setTextColor(color(R.color.textHint))
                        }
                        tvTitleValue.apply {
                            typeface = FontUtils.medium(context)
                            textSize = 12f
                            setTextColor(color(R.color.textPrimary))
                        }
                    }
                // Null text skips the item through continue, so the row styled above is never
                // added. Empty text is likewise not added.
                val value = item.text ?: continue
                if (value.isNotEmpty()) {
                    row.setData(title, value)
                    addView(
                        row,
                        LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                            topMargin = dip(12)
                        },
                    )
                }
            }
        }
    }
}
