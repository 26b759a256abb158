/*
 * Builds a vertical, right-to-left block with a centred status line above a 52dp row of download,
 * share and inquiry buttons. Each tap is turned into a call to one of four callbacks supplied by
 * the owner. Nothing is bound until setTransaction stores a Transaction. That call then shows or
 * hides the status line and the buttons from the transaction's state key and its type checks. The
 * checks run in a fixed order, and a later check can undo what an earlier one set.
 */
package ir.mimelin.android.ui.transactions.transactionResult

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.view
import splitties.views.dsl.material.MaterialComponentsStyles
import splitties.views.onClick
import app.analytics.hide
import app.analytics.FontUtils
import app.analytics.show
import widget.createButton

/**
 * The view is built only in code with its listeners, so it has no XML-inflation constructor, and
 * the lint warning for that is suppressed.
 */
@SuppressLint("ViewConstructor")
class ShareTransaction
    constructor(
        context: Context,
        private val shareReceiptListener: ((Transaction) -> Unit),
        private val downloadListener: ((Transaction) -> Unit),
        private val repeatTransactionListener: ((Transaction) -> Unit),
        private val showInquiryResult: ((Transaction) -> Unit),
    ) : LinearLayout(context) {
        // Only setTransaction writes this field. The button handlers read it when tapped rather
        // than capturing it, so a tap before binding does nothing and a later bind changes what
        // every button acts on.
        private var transaction: Transaction? = null
        private val statusText: TextView
        private val shareButton: MaterialButton
        private val downloadButton: MaterialButton
        private val inquiryButton: MaterialButton
        // Fixed 24dp gap in the button row. It is hidden together with the download button for
        // unsuccessful transactions and together with the share button for download-only ones.
        private val spacerView: View

        init {
            // Status line with a tick icon at its start edge. It starts hidden and becomes visible
            // only from setTransaction.
            statusText =
                textView {
                    text = context.getString(R.string.share_with_others)
                    textSize = 14f
                    typeface = FontUtils.medium(context)
                    setTextColor(color(R.color.primary))
                    compoundDrawablePadding = dip(8)
                    setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_tick_circle, 0, 0, 0)
                    gravity = Gravity.CENTER_VERTICAL
                    hide()
                }
            shareButton =
                MaterialComponentsStyles(context).button.unelevated {
                    includeFontPadding = false
                    setTextColor(color(R.color.white))
                    typeface = ResourcesCompat.getFont(this.context, R.font.medium)
                    insetTop = 0
                    insetBottom = 0
                    setText(R.string.send_receipt)
                    textSize = 14f
                    cornerRadius = resources.getDimension(R.dimen.button_height).toInt()
                    setHeight(resources.getDimension(R.dimen.button_height).toInt())
                    setRippleColorResource(R.color.primary_ripple)
                    // The first matching state wins: enabled uses primary, and the negated
                    // state_enabled entry matches a disabled button, which then uses fillColor3.
                    backgroundTintList =
                        ColorStateList(
                            arrayOf(
                                intArrayOf(android.R.attr.state_enabled),
                                intArrayOf(-android.R.attr.state_enabled),
                            ),
                            intArrayOf(
                                ContextCompat.getColor(
                                    this.context,
                                    R.color.primary,
                                ),
                                ContextCompat.getColor(
                                    this.context,
                                    R.color.fillColor3,
                                ),
                            ),
                        )
                    onClick {
                        transaction?.let { transaction ->
                            shareReceiptListener(transaction)
                        }
                    }
                }
            downloadButton =
                createButton(context, R.string.download).apply {
                    onClick {
                        transaction?.let { transaction ->
                            downloadListener(transaction)
                        }
                    }
                }
            inquiryButton =
                MaterialComponentsStyles(context).button.unelevated {
                    includeFontPadding = false
                    setTextColor(color(R.color.white))
                    typeface = ResourcesCompat.getFont(this.context, R.font.medium)
                    insetTop = 0
                    insetBottom = 0
                    setText(R.string.result_inquiry)
                    textSize = 14f
                    cornerRadius = resources.getDimension(R.dimen.button_height).toInt()
                    setHeight(resources.getDimension(R.dimen.button_height).toInt())
                    // Starts hidden. setTransaction shows it only for inquiry transactions, in
                    // place of the share button.
                    hide()
                    setRippleColorResource(R.color.primary_ripple)
                    backgroundTintList =
                        ColorStateList(
                            arrayOf(
                                intArrayOf(android.R.attr.state_enabled),
                                intArrayOf(-android.R.attr.state_enabled),
                            ),
                            intArrayOf(
                                ContextCompat.getColor(
                                    this.context,
                                    R.color.primary,
                                ),
                                ContextCompat.getColor(
                                    this.context,
                                    R.color.fillColor3,
                                ),
                            ),
                        )
                    onClick {
                        transaction?.let { transaction ->
                            showInquiryResult(transaction)
                        }
                    }
                }
            spacerView = view<View>()

            orientation = VERTICAL
            // Children inherit this direction by default, so in the horizontal button row the
            // download button sits at the right edge and the other buttons follow to its left.
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            addView(
                statusText,
                LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                    gravity = Gravity.CENTER_HORIZONTAL
                },
            )

            // The inner LinearLayout keeps its default horizontal orientation. Buttons with width
            // 0 and weight 1 split whatever the 24dp spacer leaves: with only download and share
            // taking space in a 360dp row, each gets (360 - 24) / 2 = 168dp.
            addView(
                view(::LinearLayout) {
                    addView(
                        downloadButton,
                        LayoutParams(0, LayoutParams.WRAP_CONTENT).apply {
                            weight = 1f
                        },
                    )
                    addView(
                        spacerView,
                        LayoutParams(dip(24), LayoutParams.WRAP_CONTENT),
                    )
                    addView(
                        shareButton,
                        LayoutParams(0, LayoutParams.WRAP_CONTENT).apply {
                            weight = 1f
                        },
                    )
                    addView(
                        inquiryButton,
                        LayoutParams(0, LayoutParams.WRAP_CONTENT).apply {
                            weight = 1f
                        },
                    )
                },
                LayoutParams(LayoutParams.MATCH_PARENT, dip(52)).apply {
                    topMargin = dip(16)
                },
            )
        }

        // Visibility changes here accumulate across the checks. For example, an unsuccessful
        // download-only transaction first loses its download button, then gets it back while the
        // share button is hidden.
        fun setTransaction(transaction: Transaction) {
            this.transaction = transaction
            // A null state matches neither branch, so only the type checks below apply.
            if (transaction.state?.key == Transaction.PaymentStatus.UnsuccessfulStatus.type) {
                downloadButton.hide()
                spacerView.hide()
            } else if (transaction.state?.key == Transaction.PaymentStatus.SuccessfulStatus.type) {
                if (transaction.isShareable() || transaction.isRecommendable() || transaction.isInvitable()) {
                    statusText.text =
                        context.getString(R.string.share_with_others)
                    statusText.show()
                }
            }
            if (transaction.isDownloadOnly()) {
                shareButton.hide()
                spacerView.hide()
                downloadButton.show()
            }
            // This runs after the success branch, so for these two types bp_complete_products
            // replaces the sharing text and the line is shown whatever the state.
            if (transaction.isShopPurchase() || transaction.isBimeBazaar()) {
                statusText.text =
                    context.getString(R.string.bp_complete_products)
                statusText.show()
            }
            // The handler is replaced on every call and captures this call's parameter, not the
            // field.
            statusText.onClick {
                repeatTransactionListener(transaction)
            }
            // The spacer keeps whatever visibility the earlier checks gave it.
            if (transaction.isInquiry()) {
                shareButton.hide()
                inquiryButton.show()
            }
        }
    }
