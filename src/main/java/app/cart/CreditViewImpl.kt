/*
 * Builds a credit screen in code: a card header with a masked card number, holder name and
 * formatted amount, an increase-credit button, and a white card that holds either a paged list of
 * credit entries or an empty state. showPicker must run before showCredits or updateCredits,
 * because it creates the lateinit adapter that they notify. showCredits replaces the list with the
 * first page, and updateCredits appends later pages. Each of them adds a load-more footer when a
 * page has exactly 10 entries. The adapter reads the shared items list directly, and binding that
 * footer as the last row asks the caller for the next page number through loadMoreListener.
 */
package app.cart

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.analytics.CardUtils
import app.analytics.FontUtils
import app.analytics.getColorCompat
import app.analytics.getString
import app.analytics.handleLoading
import app.analytics.show
import app.analytics.tinting
import app.binding.dp
import app.binding.materialOutlinedButton
import app.cart.CreditViewImpl.CreditItem.CreditDataItem
import app.cart.CreditViewImpl.CreditItem.LoadMoreItem
import app.util.layout.LayoutParamsUtils
import app.widget.applyBackgroundColor
import app.widget.applyBackgroundColorRes
import app.widget.getDimensionPx
import app.widget.layoutHeight
import app.widget.layoutWidth
import ir.mimelin.android.R
import phonenumber.CreditInfo
import splitties.dimensions.dip
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.endToStartOf
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.matchConstraints
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.core.add
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.recyclerview.recyclerView
import splitties.views.onClick
import splitties.views.textColorResource

/**
 * Implements CreditView; ctx supplies fonts, strings and colors, and root is the finished
 * hierarchy the caller attaches.
 */
class CreditViewImpl(
    override val ctx: Context,
) : CreditView {

    /**
     * Assigned only in showPicker, so calling showCredits or updateCredits first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: CreditAdapter

    /**
     * Backing list read by CreditAdapter for count, view types and binding; showCredits and
     * updateCredits keep credit rows first and at most one LoadMoreItem at the very end.
     */
    val items: ArrayList<CreditItem> = ArrayList()

    /**
     * Filled by showCardDetails with the masked number; it inherits its text direction from the
     * RTL root.
     */
    private val cardNumberView = textView {
        typeface = FontUtils.regular(ctx)
        textSize = 20f
        textColorResource = R.color.white
        textDirection = View.TEXT_DIRECTION_INHERIT
    }

    /**
     * Gravity.RIGHT is absolute, so the name stays right-aligned even though the root is laid out
     * RTL.
     */
    private val nameView = textView {
        typeface = FontUtils.medium(ctx)
        textSize = 16f
        textColorResource = R.color.white
        gravity = Gravity.RIGHT
    }

    private val amountView = textView {
        typeface = FontUtils.medium(ctx)
        textSize = 16f
        textColorResource = R.color.white
    }

    /**
     * Has no click action until setOnClose binds one.
     */
    private val increaseButton = materialOutlinedButton(
        text = 2131951678,
        backgroundColorRes = R.color.milano_red,
        icon = R.drawable.ic_ticket,
        iconTintRes = R.color.milano_red,
        iconSize = dp(10),
        strokeColorRes = R.color.milano_red,
        strokeWidth = 2,
    )

    private val increaseLabel = textView {
        text = getString(R.string.howToIncreaseIt)
        typeface = FontUtils.regular(ctx)
        textSize = 14f
        textColorResource = R.color.grey1
        compoundDrawablePadding = dip(8)
        // The safe call leaves the label without an icon if the drawable can't be loaded;
        // otherwise it is tinted grey1 to match the text and placed on the right.
        val drawable = ContextCompat.getDrawable(context, R.drawable.ic_nav_return)?.apply {
            tinting(getColorCompat(R.color.grey1))
        }
        setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
    }

    /**
     * Hidden until showCredits receives an empty list.
     */
    private val emptyLayout = verticalLayout {
        gravity = Gravity.CENTER
        visibility = View.GONE

        add(imageView {
            setImageResource(R.drawable.img_empty_note)
        }, lParams(width = wrapContent, height = wrapContent))

        add(textView {
            text = getString(R.string.noCreditInAccount)
            textColorResource = R.color.grey2
            textSize = 16f
        }, lParams(width = wrapContent, height = wrapContent) {
            topMargin = dip(8)
        })
    }

    /**
     * Starts hidden and is shown only by showCredits when the first page has entries; its adapter
     * is attached in showPicker.
     */
    private val recyclerView = recyclerView {
        layoutManager = LinearLayoutManager(null, RecyclerView.VERTICAL, false)
        isVerticalScrollBarEnabled = false
        visibility = View.GONE
    }

    override val root = verticalLayout {
        // RTL makes start mean right, so startOfParent, marginStart and the constraints below
        // measure from the right edge.
        layoutDirection = View.LAYOUT_DIRECTION_RTL

        applyBackgroundColorRes(R.color.grey4)

        add(constraintLayout {

            add(imageView {
                setImageResource(R.drawable.ic_credit_card)
                adjustViewBounds = true

            }, lParams(
                width = matchConstraints,
                height = matchConstraints,
            ) {
                topOfParent()
                bottomOfParent()
                // Width fills the space between the 16dp margins and height follows the ratio,
                // e.g. 328dp wide gives 124dp tall; the header's wrap height grows around this
                // image.
                dimensionRatio = "328:124"
                startOfParent(dip(16))
                endOfParent(dip(16))
            })

            // Tied to all four edges at wrap size, so the number sits centered over the card
            // image.
            add(cardNumberView, lParams(width = wrapContent, height = wrapContent) {
                topOfParent()
                bottomOfParent()
                startOfParent()
                endOfParent()
            })

            add(amountView, lParams(width = wrapContent, height = wrapContent) {
                endOfParent(dip(32))
                bottomOfParent(dip(16))
            })

            // Stretches from its 32dp start margin up to amountView, so a long name cannot run
            // under the amount.
            add(nameView, lParams(width = matchConstraints, height = wrapContent) {
                startOfParent(dip(32))
                bottomOfParent(dip(16))
                endToStartOf(amountView)
            })

        }, lParams(
            width = matchParent,
            height = wrapContent
        ) {
            topMargin = dip(16)
        })

        add(increaseButton, lParams(
            width = matchParent,
            height = context.getDimensionPx(R.dimen.button_height_normal)
        ) {
            marginStart = dip(16)
            marginEnd = dip(16)
            topMargin = dip(16)
        })

        val cardContent = verticalLayout {

            add(increaseLabel, lParams(matchParent, wrapContent) {
                gravity = Gravity.TOP or Gravity.END
                topMargin = dip(16)
                marginStart = dip(16)
            })

            add(recyclerView, lParams(matchParent, wrapContent) {
                topMargin = dip(16)
                bottomMargin = dip(16)
            })

            // Shares cardContent with recyclerView; showCredits makes only one of the two visible.
            add(emptyLayout, lParams(matchParent, matchParent) {
                gravity = Gravity.CENTER
                topMargin = dip(16)
                bottomMargin = dip(16)
            })
        }

        add(CardView(ctx).apply {
            applyBackgroundColor(getColorCompat(R.color.white))
            add(cardContent, lParams(matchParent, matchParent))
        }, lParams(width = matchParent, height = matchParent) {
            topMargin = dip(24)
        })
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun showCredits(creditData: ArrayList<CreditInfo>) {
        if (creditData.size > 0) {
            val creditList = creditData.map { credit ->
                CreditItem.CreditDataItem(credit)
            }.handleLoading()

            // Clearing first lets a repeated showCredits replace the list instead of duplicating
            // it, and notifyDataSetChanged redraws every row.
            items.clear()
            items.addAll(creditList)
            adapter.notifyDataSetChanged()
            recyclerView.show()

            // A full page of 10 gets a load-more footer
            if (creditData.size == 10) {
                // Added after the data notification as its own insertion, e.g. 10 entries put the
                // footer at index 10.
                items.add(LoadMoreItem)
                adapter.notifyItemInserted(items.lastIndex)
            }
        } else {
            // Only the empty state is shown; items and the recycler keep whatever they held
            // before.
            emptyLayout.show()
        }

    }

    /**
     * Appends the next page; it reads the last element of items, so it expects showCredits to have
     * filled the list first.
     */
    override fun updateCredits(creditData: ArrayList<CreditInfo>) {
        val creditSize = creditData.size

        if (creditSize > 0) {
            val creditList = creditData.map { credit ->
                CreditItem.CreditDataItem(credit)
            }.handleLoading()

            // The footer is removed before the append so new rows land above it; after removeAt,
            // items.size equals the footer's old index, e.g. 11 items become 10 and position 10 is
            // reported removed.
            if (items[items.lastIndex].type == LoadMoreItem.type) {
                items.removeAt(items.lastIndex)
                adapter.notifyItemRemoved(items.size)
            }
            // Holds the first new position, not the last old one, e.g. 10 rows plus 7 new notifies
            // a range starting at 10 with count 7.
            val oldLastIndex = items.size
            items.addAll(creditList)
            adapter.notifyItemRangeInserted(
                oldLastIndex,
                items.size - oldLastIndex
            )

            // A full page of 10 suggests more remain, so a new footer is added; a shorter page
            // ends paging.
            if (creditData.size == 10) {
                items.add(LoadMoreItem)
                adapter.notifyItemInserted(items.lastIndex)
            }
        } else {
            // An empty page only drops the footer, so no further load-more requests are made.
            if (items[items.lastIndex].type == LoadMoreItem.type) {
                items.remove(items[items.lastIndex])
                adapter.notifyItemRemoved(items.size)
            }
        }
    }

    /**
     * type is the RecyclerView view type returned by getItemViewType; onCreateViewHolder matches
     * it against CreditDataItem.type (1) and LoadMoreItem.type (2).
     */
    sealed class CreditItem(val type: Int) {

        class CreditDataItem(val data: CreditInfo) : CreditItem(type) {

            companion object {
                val type = 1
            }
        }

        /**
         * A single shared instance; footer checks elsewhere compare type rather than identity.
         */
        object LoadMoreItem : CreditItem(2)
    }


    /**
     * Each call builds a fresh adapter, so pageCounter and requestedPosition restart and lastPage
     * stays fixed for that adapter's lifetime.
     */
    override fun showPicker(
        context: Context, loadMoreListener: (Int) -> Unit, lastPage: Boolean,
    ) {
        adapter = CreditAdapter(context, loadMoreListener, lastPage)
        recyclerView.adapter = adapter
    }

    override fun showCardDetails(cardNumber: String, name: String, creditAmount: String) {
        // The view shows the result of CardUtils.maskCardNumber, not the raw number.
        cardNumberView.text = CardUtils.maskCardNumber(cardNumber)
        nameView.text = name

        // Trimming first keeps surrounding spaces from breaking toLong, which still throws
        // NumberFormatException for any non-numeric text.
        val cleanAmount = creditAmount.trim().toLong()

        val formattedAmount = CardUtils.formatPrice(cleanAmount)
        // The leading space separates the unit from the formatted number.
        val unit = " " + ctx.getString(R.string.credit_unit)

        // Amount and unit are both white and differ only in font and size, 20 against 12.
        val amountText = CardUtils.buildAmountText(
            formattedAmount = formattedAmount,
            unit = unit,
            amountColor = ctx.getColorCompat(R.color.white),
            unitColor = ctx.getColorCompat(R.color.white),
            regularFont = FontUtils.regular(ctx),
            boldFont = FontUtils.bold(ctx),
            amountTextSize = 20f,
            unitTextSize = 12f
        )

        amountView.text = amountText
    }

    /**
     * Binds the increase button's click to listenerIncreaseCredit.
     */
    override fun setOnClose(listenerIncreaseCredit: () -> Unit) {
        increaseButton.onClick {
            listenerIncreaseCredit.invoke()

        }
    }

    /**
     * Inner class so it reads the outer items list directly instead of keeping its own copy.
     */
    inner class CreditAdapter(
        private val context: Context,
        private val loadMoreListener: ((Int) -> Unit),
        private val lastPage: Boolean
    ) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Counts how many next pages have been requested; each request passes the next value to
         * loadMoreListener.
         */
        private var pageCounter = 0

        /**
         * Position of the footer that last triggered a request, or -1 before any request;
         * rebinding that same footer, for example after scrolling away and back, does not request
         * again.
         */
        private var requestedPosition = -1

        inner class BasicViewHolder(private val rootView: View) :
            RecyclerView.ViewHolder(rootView)

        /**
         * binding supplies the row's root view and showProductDetails, which fills it.
         */
        inner class CreditViewHolder(private val binding: ProductDetailsView) :
            RecyclerView.ViewHolder(binding.root) {
            fun bind(item: CreditItem) {

                if (item is CreditDataItem) {
                    // Rows whose details is null are left unbound.
                    val creditItem = item.data.details
                    if (creditItem != null) {
                        binding.showProductDetails(
                            creditItem.title ?: "",
                            creditItem.name,
                            (creditItem.amount ?: 0) / 10,
                            item.data.cardNumber,
                            creditItem.description ?: ""
                        )


                    }
                }
            }
        }

        /**
         * Footer rows use BasicViewHolder and need no binding; only the paging check below applies
         * to them.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is CreditViewHolder -> {
                    holder.bind(items[position])
                }
            }
            // Binding the last row, when it is the footer, requests the next page once per
            // position: the first request passes 1 and the next one passes 2.
            if (position == items.size.minus(1) && !lastPage &&
                items[position].type == LoadMoreItem.type && position != requestedPosition
            ) {
                // At the last position
                requestedPosition = position
                loadMoreListener(++pageCounter)
            }
        }

        /**
         * viewType comes from getItemViewType; any unknown type falls back to the same loading row
         * as the footer.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
           return when {
                viewType == CreditItem.CreditDataItem.type -> {
                    val creditView = buildWidget(context) {
                        root.layoutParams = FrameLayout.LayoutParams(
                            layoutWidth(),
                            layoutHeight()
                        ).apply {
                            // 8dp horizontal and 4dp vertical margins, so two neighbouring rows
                            // end up 8dp apart.
                            setMargins(
                                dp(8),
                                dp(4),
                                dp(8),
                                dp(4)
                            )
                        }
                    }

                    CreditViewHolder(creditView)
                }
                viewType == CreditItem.LoadMoreItem.type -> {
                    BasicViewHolder(
                        LayoutInflater.from(
                            parent.context
                        ).inflate(R.layout.item_loading_more, parent, false)
                            .apply {
                                layoutParams = LayoutParamsUtils.create(
                                    LayoutParamsUtils.widthSpec(),
                                    LayoutParamsUtils.heightSpec()
                                )
                                // White background matches the surrounding CardView so the loading
                                // row blends in.
                                applyBackgroundColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.white
                                    )
                                )
                            })
                }
                else -> {
                    BasicViewHolder(
                        LayoutInflater.from(
                            parent.context
                        ).inflate(R.layout.item_loading_more, parent, false)
                            .apply {
                                layoutParams = LayoutParamsUtils.create(
                                    LayoutParamsUtils.widthSpec(),
                                    LayoutParamsUtils.heightSpec()
                                )
                                applyBackgroundColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.white
                                    )
                                )
                            })

                }
            }
        }

        /**
         * Counts the footer too, so the last position is the footer whenever one is present.
         */
        override fun getItemCount() = items.size

        /**
         * Delegates to the item's type, tying view creation to the CreditItem subclass at that
         * position.
         */
        override fun getItemViewType(position: Int): Int {
            return items[position].type
        }
    }

}
