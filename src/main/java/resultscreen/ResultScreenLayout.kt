/*
 * Builds the transaction result screen in code as a Splitties Ui whose root is a scroll view
 * holding one vertical column. The receipt rows and the transaction panel are made once, as
 * fields, and added to that column. Because of this, bindRows and setTransaction later update the
 * same views that are already on screen. Four of the constructor's transaction listeners go to the
 * panel, and the other two go to the OK and support buttons. createTransactionResultScreen passes
 * its receiver Context in as ctx.
 */
package resultscreen

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.transactions.transactionResult.ShareTransaction
import ir.mimelin.android.ui.transactions.transactionResult.TransactionData
import ir.mimelin.android.ui.useful.models.BottomSheetRowDataModel
import splitties.views.dsl.core.Ui

/**
 * The transaction result screen: the receipt rows, the action panel of the transaction, and the
 * buttons back to the main screen and to support.
 */
class ResultScreenLayout(
    override val ctx: Context,
    openTicketClick: () -> Unit,
    openMainActivityClick: () -> Unit,
    transactionActionListener: (Transaction) -> Unit,
    shareTransactionListener: (Transaction) -> Unit,
    showInquiryResult: (Transaction) -> Unit,
    repeatTransactionListener: (Transaction) -> Unit
) : Ui {
    /**
     * rows and panel must be declared above root, because root's initializer adds them and Kotlin
     * runs property initializers in declaration order. Declared below root, they would still be
     * null when addView is called.
     */
    private val rows = TransactionData(ctx)

    private val panel = ShareTransaction(
        ctx,
        shareTransactionListener,
        transactionActionListener,
        repeatTransactionListener,
        showInquiryResult
    )

    override val root: ScrollView = ScrollView(ctx).apply {
        // This turns 16 dp into pixels and truncates. At density 2.0 that is 32 px, and at density
        // 1.5 it is 24 px.
        val padding = (16 * ctx.resources.displayMetrics.density).toInt()
        addView(LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(padding, padding, padding, padding)
            addView(rows, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(panel, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(MaterialButton(ctx).apply {
                setText(R.string.ok)
                setOnClickListener { openMainActivityClick() }
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // The support button is borderless and only as wide as its text. The column's
            // CENTER_HORIZONTAL gravity centres it, while the OK button above spans the full
            // width.
            addView(MaterialButton(ctx, null, com.google.android.material.R.attr.borderlessButtonStyle).apply {
                setText(R.string.support_)
                setOnClickListener { openTicketClick() }
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /**
     * This just delegates to the rows view. It can be called at any time after construction,
     * because the views already exist.
     */
    fun bindRows(list: List<BottomSheetRowDataModel>) = rows.bindRows(list)

    fun setTransaction(transaction: Transaction) = panel.setTransaction(transaction)
}

fun Context.createTransactionResultScreen(
    openTicketClick: () -> Unit,
    openMainActivityClick: () -> Unit,
    transactionActionListener: (Transaction) -> Unit,
    shareTransactionListener: (Transaction) -> Unit,
    showInquiryResult: (Transaction) -> Unit,
    repeatTransactionListener: (Transaction) -> Unit
): ResultScreenLayout = ResultScreenLayout(
    this, openTicketClick, openMainActivityClick, transactionActionListener,
    shareTransactionListener, showInquiryResult, repeatTransactionListener
)
