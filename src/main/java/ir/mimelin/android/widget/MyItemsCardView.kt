/*
 * Builds a rounded card that shows a header, a scrollable list of saved or recent payment items
 * and an empty-state block, all created in code without XML layouts. The host selects one of two
 * modes through myItemType, selects a content preset through myItem, registers callbacks through
 * the chainable set...Listener methods, and then calls setDataList. setDataList copies the items
 * into one shared list that the inner adapter reads directly, and removeItem edits that same list
 * in place. The adapter picks a row view from each item's subclass, not from the card's mode:
 * FavoriteItemView handles saved items and RecentItemView handles recent transactions. Row clicks,
 * popup actions and button taps are forwarded to whatever callbacks are stored on the card at the
 * moment of the click.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.graphics.PorterDuff
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.theme.ColorResolver
import app.analytics.FontUtils
import app.analytics.ViewUtils
import app.binding.createMaterialButton
import app.bill.model.SavedBill
import app.util.layout.LayoutParamsUtils
import app.util.layout.Operator
import com.google.android.material.card.MaterialCardView
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction
import payment.RecurringPayment
import splitties.dimensions.dip
import splitties.dimensions.dp
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.endToStartOf
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.matchConstraints
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.startToEndOf
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.constraintlayout.topToBottomOf
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.wrapContent
import splitties.views.padding
import splitties.views.textColor
import app.analytics.hide
import app.analytics.setVisible

/**
 * The optional state callback runs at the end of every setDataList and removeItem call, after the
 * list, the adapter and the empty-state visibility have been updated.
 */
class MyItemsCardView @JvmOverloads constructor(
    context: Context, private val state: (() -> Unit)? = null,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr) {

    @Keep
    enum class MyItemType(val viewType: Int) {
        FAVORITE(0), RECENT(1)
    }

    /**
     * Each entry bundles the header title and icon, the empty-state drawable, title and
     * description, and two string arrays. Assigning an entry to myItem copies only the first five
     * values into the views.
     */
    @Keep
    enum class MyItem(
        @StringRes val title: Int,
        @DrawableRes val image: Int,
        @DrawableRes val emptyStateDrawable: Int,
        @StringRes val emptyStateTitle: Int,
        @StringRes val emptyStateDes: Int,
        val filterList: Array<String>,
        val transactionTypes: Array<String>
    ) {
        MY_CHARGES(
            R.string.raw_charges,
            R.drawable.ic_charge_otp,
            R.drawable.ic_arrow_down,
            R.string.title_no_favorite_items,
            R.string.charge_empty_des,
            arrayOf("topup", "mobileinternet"),
            arrayOf("topUp", "mobileInternetPackage")
        ),
        MY_BILLS(
            R.string.raw_bills,
            R.drawable.ic_bill_,
            2131231482,
            R.string.title_no_recent_items,
            R.string.desc_no_favorite_items,
            arrayOf("bill"),
            arrayOf("bill")
        ),
        /**
         * The two charity presets share the same icon, empty drawable and arrays. They differ only
         * in the header title and the empty-state description.
         */
        MY_CHARITIES_RECURRENT(
            R.string.raw_recurrent_charities,
            R.drawable.ic_charity_color,
            R.drawable.ic_add_charity,
            R.string.title_no_charity_items,
            R.string.desc_no_charity_items,
            arrayOf("charity"),
            arrayOf("charity")
        ),
        MY_CHARITIES(
            R.string.raw_my_charities,
            R.drawable.ic_charity_color,
            R.drawable.ic_add_charity,
            R.string.title_no_charity_items,
            R.string.recent_items_empty_state_desc,
            arrayOf("charity"),
            arrayOf("charity")
        ),
        MY_CARDS(
            R.string.raw_recent_card_history,
            R.drawable.ic_card_numbers,
            R.drawable.ic_card_add,
            R.string.raw_no_card_history,
            R.string.desc_no_card_history,
            arrayOf("moneyTransfer"),
            arrayOf("moneyTransfer")
        )

    }
    /**
     * The one list that the adapter, removeItem and getMDataList all share. Every change to it is
     * made in place, so the adapter never holds a stale copy.
     */
    private val mutableListDataList: MutableList<CardItem> = mutableListOf()

    private val imageView: ImageView
    private val titleView: TextView
    private val primaryButton: AppCompatButton
    private val emptyImageView: ImageView
    private val emptyTitleView: TextView
    private val emptyDescriptionView: TextView
    private val emptyLayout: LinearLayout
    private val recyclerView: RecyclerView
    private val secondaryButton: AppCompatButton

    /**
     * All of these callbacks start out null. A click that arrives before its setter has been
     * called does nothing, because every call site uses ?.invoke.
     */
    private var itemClickListener: ((CardItem) -> Unit)? = null
    private var emptyStateDescClickListener: (() -> Unit)? = null
    private var deleteClickListener: ((CardItem) -> Unit)? = null
    private var editClickListener: ((CardItem) -> Unit)? = null
    private var addClickListener: (() -> Unit)? = null
    private var showAllClickListener: (() -> Unit)? = null

    /**
     * The initializer assigns the backing field directly and does not run the setter. The default
     * FAVORITE therefore changes no views until it is set explicitly. Set this property before
     * setDataList, because setDataList reads it to decide how many items to keep.
     */
    var myItemType: MyItemType = MyItemType.FAVORITE
        set(value) {
            when (value) {
                MyItemType.FAVORITE -> {
                    secondaryButton.visibility = View.GONE
                }

                MyItemType.RECENT -> {
                    // RECENT overwrites the header title and icon no matter which myItem is
                    // active. If myItem is assigned after this setter, the myItem setter replaces
                    // them again.
                    titleView.text = context.getString(R.string.raw_recent_card_history)
                    imageView.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            2131231242
                        )
                    )
                    primaryButton.visibility = View.GONE
                    // Apart from the showSecondaryAction attribute, this is the only place in this
                    // class that makes the "show all" button visible.
                    secondaryButton.visibility = View.VISIBLE
                }

                else -> {}
            }

            // The field is stored only after the views are updated, so code inside the when block
            // still sees the previous mode.
            field = value
        }
    /**
     * Until this property is first assigned, the header keeps the title and image read from XML
     * attributes and the empty-state views stay blank. The initializer does not run the setter.
     */
    var myItem: MyItem = MyItem.MY_CHARGES
        set(value) {
            titleView.text = context.getString(value.title)
            imageView.setImageDrawable(ContextCompat.getDrawable(context, value.image))
            // Any exception from loading the empty-state drawable is swallowed, so the image
            // simply keeps whatever it showed before.
            try {
                emptyImageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        value.emptyStateDrawable
                    )
                )
            } catch (ex: Exception) {
            }
            // An id of -1 is treated as "no description" and yields empty text. Every entry
            // declared above passes a real string id.
            emptyDescriptionView.text =
                if (value.emptyStateDes != -1) context.getString(value.emptyStateDes) else ""
            // The description is only ever hidden here. None of the shown code makes it visible
            // again for a later preset.
            if (emptyDescriptionView.text.isEmpty()) {
                emptyDescriptionView.hide()
            }

            emptyTitleView.text = context.getString(value.emptyStateTitle)
            field = value
        }

    init {
        // The attributes are read into locals first, because the views they configure do not exist
        // yet. The typed array is recycled before any view is built.
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.MyItemsCardView, defStyleAttr, 0)

        val title = typedArray.getString(R.styleable.MyItemsCardView_itemTitle)
        // When the XML does not set itemImage, the header falls back to ic_remove_item. Both
        // action flags default to false, so both buttons start hidden.
        val image = typedArray.getResourceId(
            R.styleable.MyItemsCardView_itemImage,
            R.drawable.ic_remove_item
        )
        val showPrimaryAction =
            typedArray.getBoolean(R.styleable.MyItemsCardView_showPrimaryAction, false)
        val showSecondaryAction =
            typedArray.getBoolean(R.styleable.MyItemsCardView_showSecondaryAction, false)

        typedArray.recycle()

        // The card is drawn flat, with zero elevation and a 16dp corner radius.
        cardElevation = ColorResolver.dpToPxFloat(0)
        radius = ColorResolver.dpToPxFloat(16)
        val rootView = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }

        val header = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
        }

        imageView = ImageView(context).apply {
            // The color filter stays on the ImageView, so any icon set later through myItemType or
            // myItem is also drawn in cyanAzure.
            setColorFilter(ContextCompat.getColor(context, R.color.cyanAzure))
            setImageDrawable(ContextCompat.getDrawable(context, image))
        }

        titleView = TextView(context).apply {
            typeface = FontUtils.bold(context)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            text = title ?: ""
        }


        // This outlined button acts as the "add" action. It has peacock stroke and text and an
        // add-to-favorite icon placed after its text.
        primaryButton = HSButton(context, R.attr.materialButtonOutlinedStyle, 2131951667).apply {
            if (!showPrimaryAction) {
                this.hide()
            }
            setStrokeColorResource(R.color.peacock)
            setTextColor(ColorResolver.getColor(context, R.color.peacock))
            strokeWidth = ColorResolver.dpToPx(1)
            typeface = FontUtils.regular(context)
            textSize = 12f
            textAlignment = View.TEXT_ALIGNMENT_CENTER

            val drawableIcon = ContextCompat.getDrawable(context, R.drawable.ic_add_to_favorite)
            if (drawableIcon != null) {
                DrawableCompat.setTint(
                    drawableIcon,
                    ContextCompat.getColor(context, R.color.peacock)
                )
                // The icon keeps its intrinsic width but is shifted 14dp toward the start. For
                // example, a 48px-wide icon at density 2 (so 14dp is 28px) gets horizontal bounds
                // from -28 to 20.
                val leftOffset = -ColorResolver.dpToPx(14)
                drawableIcon.setBounds(
                    leftOffset,
                    0,
                    drawableIcon.intrinsicWidth - ColorResolver.dpToPx(14),
                    drawableIcon.intrinsicHeight
                )
            }
            // setCompoundDrawables draws the icon using the bounds set above rather than its
            // intrinsic bounds. If the drawable could not be loaded, null is passed and the button
            // shows no icon.
            setCompoundDrawables(null, null, drawableIcon, null)
            compoundDrawablePadding = ColorResolver.dpToPx(8)

            // The tap is read from addClickListener at click time, so a listener registered after
            // construction still works.
            setOnClickListener {
                addClickListener?.invoke()
            }
        }

        // The header children are the button, a weighted spacer, the title and the icon, in that
        // order. The spacer absorbs all free width, which pushes the title and icon to the far
        // edge, away from the button.
        header.addView(
            primaryButton,
            LayoutParamsUtils.linear(
                width = LayoutParamsUtils.wrapContent,
                height = LayoutParamsUtils.wrapContent,
                gravity = Gravity.CENTER_VERTICAL,
                start = 16
            )
        )
        // Width 0 with weight 1 makes this empty view take all remaining horizontal space.
        header.addView(
            View(context),
            LayoutParamsUtils.weightedLinear(
                width = 0,
                height = 1,
                weight = 1f,
                gravity = Gravity.CENTER_VERTICAL
            )
        )
        header.addView(
            titleView,
            LayoutParamsUtils.linear(
                width = LayoutParamsUtils.wrapContent,
                height = LayoutParamsUtils.wrapContent,
                gravity = Gravity.CENTER_VERTICAL,
                end = 16
            )
        )
        header.addView(
            imageView,
            LayoutParamsUtils.linear(
                width = LayoutParamsUtils.wrapContent,
                height = LayoutParamsUtils.wrapContent,
                gravity = Gravity.CENTER_VERTICAL,
                end = 16
            )
        )
        rootView.addView(
            header,
            LayoutParamsUtils.linearWithMargins(
                width = LayoutParamsUtils.matchParent,
                height = LayoutParamsUtils.wrapContent,
                top = 10f
            )
        )

        // A divider separates the header from the content below it.
        rootView.addView(
            DividerView(context),
            LayoutParamsUtils.linearWithMargins(
                width = LayoutParamsUtils.matchParent,
                height = LayoutParamsUtils.wrapContent,
                top = 12f
            )
        )

        // The empty-state block starts out GONE. It appears only when setDataList or removeItem
        // reports an empty list.
        val emptyStateLayout = LinearLayout(context).also {
            it.visibility = View.GONE
            it.orientation = LinearLayout.VERTICAL
        }

        emptyImageView = ImageView(context).also {
            it.adjustViewBounds = true
        }

        emptyTitleView = TextView(context).also {
            it.typeface = FontUtils.bold(context)
            it.textSize = 16f
            it.textColor = ContextCompat.getColor(context, R.color.cyanAzure)
            it.textAlignment = View.TEXT_ALIGNMENT_CENTER
            it.gravity = Gravity.CENTER
        }

        emptyDescriptionView = TextView(context).also {
            it.typeface = FontUtils.regular(context)
            it.textSize = 12f
            it.textColor = ContextCompat.getColor(context, R.color.dark_jungle)
            it.textAlignment = View.TEXT_ALIGNMENT_CENTER
            it.gravity = Gravity.CENTER
            it.setPadding(
                ColorResolver.dpToPx(4),
                ColorResolver.dpToPx(4),
                ColorResolver.dpToPx(4),
                ColorResolver.dpToPx(4)
            )

            // The description forwards taps to emptyStateDescClickListener. Setting that listener
            // also recolors the text to aqua_forest.
            it.setOnClickListener {
                emptyStateDescClickListener?.invoke()
            }
        }

        emptyStateLayout.addView(
            emptyImageView,
            LayoutParamsUtils.linear(
                width = LayoutParamsUtils.wrapContent,
                height = LayoutParamsUtils.wrapContent,
                gravity = Gravity.CENTER,
                start = 16,
                end = 16
            )
        )

        emptyStateLayout.addView(
            emptyTitleView,
            LayoutParamsUtils.linear(
                width = LayoutParamsUtils.wrapContent,
                height = LayoutParamsUtils.wrapContent,
                gravity = Gravity.CENTER,
                top = 20
            )
        )

        emptyStateLayout.addView(
            emptyDescriptionView,
            LayoutParamsUtils.linear(
                width = LayoutParamsUtils.wrapContent,
                height = LayoutParamsUtils.wrapContent,
                gravity = Gravity.CENTER_HORIZONTAL,
                top = 8
            )
        )

        emptyLayout = emptyStateLayout

        // The empty block is centered with 16dp margins on all sides, in the same vertical slot as
        // the list.
        rootView.addView(
            emptyLayout,
            LayoutParamsUtils.linearAllMargins(
                width = LayoutParamsUtils.wrapContent,
                height = LayoutParamsUtils.wrapContent,
                gravity = Gravity.CENTER,
                start = 16,
                top = 16,
                end = 16,
                bottom = 16
            )
        )

        // Nested scrolling is disabled, so this list does not take part in nested scrolling with a
        // scrolling parent.
        recyclerView = RecyclerView(context).apply {
            isNestedScrollingEnabled = false
        }

        rootView.addView(
            recyclerView,
            LayoutParamsUtils.linearWithMargins(
                width = LayoutParamsUtils.matchParent,
                height = LayoutParamsUtils.wrapContent,
                bottom = 16f
            )
        )

        // The outlined "show all" button sits at the bottom. Its tap goes to showAllClickListener.
        secondaryButton =
            HSButton(context, R.attr.materialButtonOutlinedStyle, 2131953245).also {
                if (!showSecondaryAction) {
                    it.hide()
                }

                it.setStrokeColorResource(R.color.aqua_forest)
                it.setTextColor(ColorResolver.getColor(context, R.color.aqua_forest))
                it.strokeWidth = ColorResolver.dpToPx(1)
                it.typeface = FontUtils.regular(context)
                it.textSize = 12f
                it.textAlignment = View.TEXT_ALIGNMENT_CENTER
                it.minHeight = ColorResolver.dpToPx(40)
                // View.setPadding takes raw pixels, so the vertical padding here is 4px, not 4dp.
                it.setPadding(0, 4, 0, 4)

                it.setOnClickListener {
                    this@MyItemsCardView.showAllClickListener?.invoke()
                }
            }

        rootView.addView(
            secondaryButton,
            LayoutParamsUtils.linear(
                width = 140,
                height = LayoutParamsUtils.wrapContent,
                gravity = Gravity.CENTER,
                top = 8,
                bottom = 16
            )
        )

        addView(rootView)
    }

    /**
     * Removes one item from the shared list and updates the adapter incrementally instead of
     * rebinding everything. The index must be read before the item is removed.
     */
    fun removeItem(item: CardItem) {
        val itemIndex = mutableListDataList.indexOf(item)
        mutableListDataList.remove(item)

        // Both notifications go through ?., so nothing happens when setDataList has not installed
        // an adapter yet.
        recyclerView.adapter?.notifyItemRemoved(itemIndex)
        // After a removal, the new last row is rebound so its isLastItem flag is recomputed. For
        // example, removing the third of three rows leaves itemCount at 2, so position 1 is
        // rebound as the last row.
        recyclerView.adapter?.notifyItemChanged((recyclerView.adapter?.itemCount ?: 1) - 1)

        // The emptiness of the shared list is passed to setVisible on the empty-state block.
        emptyLayout.setVisible(mutableListDataList.isEmpty())

        state?.invoke()
    }

    /**
     * Replaces the shared list's contents, builds a fresh layout manager and adapter, and updates
     * the empty state. The result depends on myItemType at the time of the call.
     */
    fun setDataList(dataList: List<CardItem>) {
        mutableListDataList.clear()

        // FAVORITE keeps every item, while RECENT keeps at most the first three.
        when (myItemType) {
            MyItemType.FAVORITE -> {
                mutableListDataList.addAll(dataList)
            }

            MyItemType.RECENT -> {
                // Only indexes 0, 1 and 2 pass the filter. Five items are cut to three; two items
                // are kept as they are.
                val recentTransactions = dataList.filterIndexed { index, _ ->
                    index <= 2
                }
                mutableListDataList.addAll(recentTransactions)
            }

            else -> {}
        }
        // The check uses the incoming list size, not the trimmed one. With three or fewer items
        // the "show all" button is hidden, and this method never shows it again.
        if (dataList.size <= 3) {
            secondaryButton.visibility = View.GONE
        }
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // A new adapter is attached on every call, wrapping the same list object, so all rows are
        // bound from scratch.
        recyclerView.adapter = MyItemsAdapter(context, mutableListDataList)

        emptyLayout.setVisible(mutableListDataList.isEmpty())

        state?.invoke()
    }

    /**
     * Returns the live list the adapter reads, not a copy. Changing it directly does not notify
     * the adapter or update the empty state.
     */
    fun getMDataList(): MutableList<CardItem> {
        return mutableListDataList
    }

    /**
     * Besides storing the callback, this recolors the description text. Like the other setters
     * below, it returns the card so calls can be chained.
     */
    fun setEmptyStateDescClickListener(onEmptyStateDescClickListener: () -> Unit): MyItemsCardView {
        emptyDescriptionView.setTextColor(ContextCompat.getColor(context, R.color.aqua_forest))
        this.emptyStateDescClickListener = onEmptyStateDescClickListener
        return this
    }

    fun setAddClickListener(onAddClickListener: () -> Unit): MyItemsCardView {
        this.addClickListener = onAddClickListener
        return this
    }

    /**
     * The delete callback is reached only through the popup opened from a saved row's "more" icon.
     * It receives that row's item.
     */
    fun setDeleteClickListener(onDeleteClickListener: (CardItem) -> Unit): MyItemsCardView {
        this.deleteClickListener = onDeleteClickListener
        return this
    }

    /**
     * The item callback fires when a whole row is tapped, for both saved and recent rows.
     */
    fun setItemClickListener(onItemClickListener: (CardItem) -> Unit): MyItemsCardView {
        this.itemClickListener = onItemClickListener
        return this
    }

    /**
     * In the shown binding code, only bill rows open a popup that includes the edit action.
     */
    fun setEditClickListener(onEditClickListener: (CardItem) -> Unit): MyItemsCardView {
        this.editClickListener = onEditClickListener
        return this
    }

    /**
     * The show-all callback is triggered by the bottom secondary button.
     */
    fun setShowAllClickListener(onShowAllClickLisntener: () -> Unit): MyItemsCardView {
        this.showAllClickListener = onShowAllClickLisntener
        return this
    }

    /**
     * The adapter reads the card's shared list through a read-only reference. An inner class is
     * used so that binding can reach the card's stored callbacks.
     */
    inner class MyItemsAdapter(
        private val context: Context,
        private val mDataList: List<CardItem>
    ) : RecyclerView.Adapter<MyItemsAdapter.ItemViewHolder>() {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ItemViewHolder {

            // View type 0 (FAVORITE) builds a saved row. Any other value builds a recent row.
            val itemHolder = if (viewType == MyItemType.FAVORITE.viewType) {
                CardItemHolder.FavoriteHolder(FavoriteItemView(context))
            } else {
                CardItemHolder.RecentHolder(RecentItemView(context))
            }

            return ItemViewHolder(mItemView = itemHolder)
        }

        override fun getItemViewType(position: Int): Int {
            // The row kind comes from the item's subclass. A RecentTransactionItem gets a recent
            // row even while the card is in FAVORITE mode, and vice versa.
            return when (mDataList[position]) {
                is CardItem.BillItem, is CardItem.TransactionItem, is CardItem.SavedBillItem -> {
                    MyItemType.FAVORITE.viewType
                }

                is CardItem.RecentTransactionItem -> {
                    MyItemType.RECENT.viewType
                }
            }
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            // isLastItem is computed against the current list, which is why removeItem rebinds the
            // new last position.
            holder.bind(mDataList[position], isLastItem = position == mDataList.lastIndex)
        }

        override fun getItemCount(): Int {
            return mDataList.size
        }

        inner class ItemViewHolder(val mItemView: CardItemHolder) :
            RecyclerView.ViewHolder(mItemView.view) {

            /**
             * Binding reattaches every click handler on each call, so a recycled view always
             * forwards the item it currently shows.
             */
            fun bind(data: CardItem, isLastItem: Boolean) {

                mItemView.view.setOnClickListener {
                    itemClickListener?.invoke(data)
                }

                when (mItemView) {
                    is CardItemHolder.FavoriteHolder -> {
                        val favoriteView = mItemView.favoriteItemView
                        // The last saved row drops its bottom divider so the list does not end
                        // with a line.
                        if (isLastItem) {
                            favoriteView.removeDivider()
                        }
                        when (data) {
                            is CardItem.BillItem -> {
                                // RecyclerView.LayoutParams are set explicitly so each row fills
                                // the list's width and wraps its height.
                                favoriteView.layoutParams = RecyclerView.LayoutParams(
                                    LayoutParamsUtils.matchParent,
                                    LayoutParamsUtils.wrapContent
                                )
                                // A null target or null info falls back to an empty title rather
                                // than failing.
                                favoriteView.title = data.bill.target?.info?.title ?: ""
                                val amount: Int? = data.bill.amount
                                val paymentPeriod = data.bill.period
                                // period selects a label for 1, 7 and 30 days; any other value
                                // leaves it empty. An amount of 50000 shows as "5000 <raw_rial>،
                                // ". A null amount leaves the number part empty.
                                favoriteView.subtitle =
                                    "${amount?.div(10) ?: ""} ${favoriteView.context.getString(R.string.raw_rial)}، ${
                                        when (paymentPeriod) {
                                            1 -> "روزانه"
                                            7 -> "هفتگی"
                                            30 -> "ماهانه"
                                            else -> ""
                                        }
                                    }"

                                // The row's right-hand image is loaded from the target's image
                                // URL, with an empty string when none is present.
                                favoriteView.imageUrl = data.bill.target?.info?.imageUrl ?: ""

                                // The "more" icon opens a delete-and-edit popup anchored to the
                                // tapped view. Each action forwards the bound item to the card's
                                // callback and then dismisses the popup.
                                favoriteView.setOnMoreClickListener {
                                    DeleteAndEditPopupView(
                                        favoriteView.context,
                                        true,
                                        true
                                    ).setOnDeleteClickListener {
                                        deleteClickListener?.invoke(data)
                                        it?.dismiss()
                                    }.setOnEditClickListener {
                                        editClickListener?.invoke(data)
                                        it?.dismiss()
                                    }.show(it)
                                }
                            }

                            is CardItem.TransactionItem -> {
                                if (isLastItem) {
                                    favoriteView.removeDivider()
                                }
                                favoriteView.layoutParams = RecyclerView.LayoutParams(
                                    LayoutParamsUtils.matchParent,
                                    LayoutParamsUtils.wrapContent
                                )
                                // The title starts from transaction.title() and can be replaced by
                                // each of the blocks below in turn. When several info parts are
                                // present, the last non-null one (topUp, mobilePackage, bill,
                                // charity) wins for both title and image.
                                val transaction = data.transaction
                                favoriteView.title = transaction.title()
                                favoriteView.subtitle = transaction.priceFormatted() ?: ""

                                transaction.info?.topUp?.let { currentTopUp ->
                                    currentTopUp.operatorIconRes()?.let {
                                        favoriteView.setImageDrawableRes(it)
                                    }

                                    currentTopUp.title?.let {
                                        favoriteView.title = it
                                    }
                                }

                                transaction.info?.mobilePackage?.let { currentTopUp ->
                                    currentTopUp.getTitle()?.let {
                                        favoriteView.title = it
                                    }

                                    currentTopUp.operatorIconRes()?.let {
                                        favoriteView.setImageDrawableRes(it)
                                    }
                                }

                                // For bills, the title and icon come from the type looked up from
                                // billType rather than from the transaction's own title.
                                transaction.info?.bill?.let { currentBill ->
                                    val billType =
                                        Transaction.BillType.fromType(currentBill.billType)

                                    favoriteView.title = favoriteView.context.getString(billType.title)
                                    favoriteView.setImageDrawableRes(billType.drawableRes)
                                }

                                transaction.info?.charity?.let { currentParty ->
                                    favoriteView.title = (currentParty.charityName)
                                    favoriteView.setImageDrawableRes(currentParty.iconRes())
                                }

                                // Transaction rows open the popup with delete wired only.
                                favoriteView.setOnMoreClickListener {
                                    DeleteAndEditPopupView(
                                        favoriteView.context,
                                        true,
                                        false
                                    ).setOnDeleteClickListener {
                                        deleteClickListener?.invoke(data)
                                        it?.dismiss()
                                    }.show(it)
                                }
                            }

                            is CardItem.SavedBillItem -> {
                                favoriteView.layoutParams = RecyclerView.LayoutParams(
                                    LayoutParamsUtils.matchParent,
                                    LayoutParamsUtils.wrapContent
                                )
                                favoriteView.title = data.savedBillItem.title
                                favoriteView.subtitle = data.savedBillItem.description
                                // An exception from loading the saved bill's image is swallowed,
                                // leaving the right-hand image as it was.
                                try {
                                    favoriteView.setImageDrawableRes(data.savedBillItem.image)
                                } catch (ex: Exception) {
                                }

                                favoriteView.setOnMoreClickListener {
                                    DeleteAndEditPopupView(
                                        favoriteView.context,
                                        true,
                                        false
                                    ).setOnDeleteClickListener {
                                        deleteClickListener?.invoke(data)
                                        it?.dismiss()
                                    }.show(it)
                                }
                            }

                            else -> {}
                        }
                    }

                    is CardItemHolder.RecentHolder -> {
                        // Recent rows take the full list width. setTransaction is called only when
                        // the item really is a RecentTransactionItem.
                        mItemView.recentItemView.apply {
                            layoutParams = RecyclerView.LayoutParams(
                                LayoutParamsUtils.matchParent,
                                LayoutParamsUtils.wrapContent
                            )
                        }.also {
                            if (data is CardItem.RecentTransactionItem) {
                                it.setTransaction(data.transaction)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The four item kinds decide the row type: the first three bind as saved rows and
     * RecentTransactionItem binds as a recent row.
     */
    sealed class CardItem {

        class BillItem : CardItem() {
            /**
             * bill is lateinit, so it must be assigned before the adapter binds this item, or
             * accessing it throws.
             */
            lateinit var bill: RecurringPayment.Item
        }

        class TransactionItem(val transaction: Transaction) : CardItem()

        class SavedBillItem(val savedBillItem: SavedBill) : CardItem()

        class RecentTransactionItem(val transaction: Transaction) : CardItem()
    }

    /**
     * The wrapper keeps the concrete row view, so bind can reach its typed setters while
     * RecyclerView gets the plain view.
     */
    sealed class CardItemHolder(val view: View) {

        class FavoriteHolder(val favoriteItemView: FavoriteItemView) : CardItemHolder(favoriteItemView)

        class RecentHolder(val recentItemView: RecentItemView) : CardItemHolder(recentItemView)
    }

    /**
     * A saved row has a "more" icon at the start, right-aligned title and subtitle text filling
     * the middle, and a 24-sized image at the end, with a divider below.
     */
    inner class FavoriteItemView(context: Context) : LinearLayout(context) {

        private val iconView: ImageView
        private val titleView: TextView
        private val subtitleView: TextView
        private val rightImageView: ImageView
        private var moreClickListener: ((View) -> Unit)? = null
        private val dividerView: DividerView

        init {
            orientation = VERTICAL

            val wrapperView = LinearLayout(context).apply {
                orientation = HORIZONTAL
            }

            // This icon is the "more" button. It is tinted coolGray with SRC_IN, padded 8dp, and
            // forwards its own view to moreClickListener so the popup can anchor to it.
            iconView = ImageView(context).apply {
                setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_more_horizontal))
                setColorFilter(
                    ContextCompat.getColor(context, R.color.coolGray),
                    PorterDuff.Mode.SRC_IN
                )

                // Resolving selectableItemBackground from the theme gives the icon the platform
                // touch feedback. Passing true resolves references so resourceId is usable.
                val outValue = TypedValue()
                context.theme.resolveAttribute(
                    android.R.attr.selectableItemBackground,
                    outValue,
                    true
                )
                setBackgroundResource(outValue.resourceId)

                setOnClickListener {
                    moreClickListener?.invoke(it)
                }

                setPadding(
                    ColorResolver.dpToPx(8),
                    ColorResolver.dpToPx(8),
                    ColorResolver.dpToPx(8),
                    ColorResolver.dpToPx(8)
                )
            }

            val textWrapper = LinearLayout(context).apply {
                orientation = VERTICAL
            }

            // Titles stay on one line and are cut with an ellipsis at the end.
            titleView = TextView(context).apply {
                setSingleLine()
                ellipsize = TextUtils.TruncateAt.END
                typeface = FontUtils.regular(context)
                textColor = ContextCompat.getColor(context, R.color.cyanAzure)
                textSize = 16f
                gravity = Gravity.RIGHT
            }

            // The subtitle starts GONE and becomes visible the first time the subtitle property is
            // set, even with an empty string.
            subtitleView = TextView(context).apply {
                visibility = View.GONE
                typeface = FontUtils.regular(context)
                textColor = ContextCompat.getColor(context, R.color.dark_silver)
                textSize = 12f
                gravity = Gravity.RIGHT
            }

            textWrapper.addView(
                titleView,
                LayoutParamsUtils.linearWithGravity(
                    width = LayoutParamsUtils.matchParent,
                    height = LayoutParamsUtils.wrapContent,
                    gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
                )
            )

            textWrapper.addView(
                subtitleView,
                LayoutParamsUtils.linear(
                    width = LayoutParamsUtils.matchParent,
                    height = LayoutParamsUtils.wrapContent,
                    gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT,
                    end = 4
                )
            )

            rightImageView = ImageView(context)

            wrapperView.addView(
                iconView,
                LayoutParamsUtils.linear(
                    width = LayoutParamsUtils.wrapContent,
                    height = LayoutParamsUtils.wrapContent,
                    gravity = Gravity.CENTER,
                    start = 16
                )
            )

            // Width 0 with weight 1 lets the text column take whatever the icon and image leave
            // free.
            wrapperView.addView(
                textWrapper,
                LayoutParamsUtils.weightedLinearWithMargins(
                    width = 0,
                    height = LayoutParamsUtils.wrapContent,
                    weight = 1f,
                    gravity = Gravity.CENTER_VERTICAL,
                    end = 24
                )
            )

            wrapperView.addView(
                rightImageView,
                LayoutParamsUtils.linear(
                    width = 24,
                    height = 24,
                    gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT,
                    end = 16
                )
            )

            addView(
                wrapperView,
                LayoutParamsUtils.gravityParams(
                    width = LayoutParamsUtils.matchParent,
                    height = LayoutParamsUtils.matchParent,
                    gravity = Gravity.LEFT
                )
            )

            // The divider is kept in a field so removeDivider can detach it later.
            dividerView = DividerView(context)

            addView(
                dividerView,
                LayoutParamsUtils.dividerParams(
                    width = LayoutParamsUtils.matchParent,
                    weight = 1f,
                    gravity = Gravity.LEFT,
                    end = 32f
                )
            )
        }

        /**
         * Any exception from loading the drawable is printed and swallowed, so a bad id leaves the
         * current image in place.
         */
        fun setImageDrawableRes(@DrawableRes drawableRes: Int) {
            try {
                rightImageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        drawableRes
                    )
                )
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        fun removeDivider() {
            removeView(dividerView)
        }

        /**
         * Reading this property always returns an empty string. Writing it hands the URL to
         * ViewUtils.loadImage for the right-hand image.
         */
        var imageUrl: String
            get() = ""
            set(urlString) {
                ViewUtils.loadImage(rightImageView, urlString)
            }

        var title: String
            get() = titleView.text.toString()
            set(value) {
                titleView.text = value
            }

        var subtitle: String
            get() = subtitleView.text.toString()
            set(value) {
                subtitleView.visibility = View.VISIBLE
                subtitleView.text = value
            }

        fun getOnMoreClickListener(): ((View) -> Unit)? {
            return moreClickListener
        }

        /**
         * The listener is read at click time by the icon's own click handler, so it can be
         * replaced during each bind.
         */
        fun setOnMoreClickListener(listener: ((View) -> Unit)?) {
            this.moreClickListener = listener
        }
    }

    /**
     * A recent-transaction card laid out right to left. setTransaction fills it, and the optional
     * itemListener receives taps on the card and on its "buy again" button.
     */
    class RecentItemView(
        context: Context,
        private val itemListener: ((View, Transaction) -> Unit)? = null
    ) : MaterialCardView(context) {

        var title: String
            get() = titleView.text.toString()
            set(value) {
                titleView.text = value
            }

        var price: String
            get() = priceView.text.toString()
            set(value) {
                priceView.text = value
            }

        var date: String
            get() = dateView.text.toString()
            set(value) {
                dateView.text = value
            }

        var subtitle: String
            get() = subtitleView.text.toString()
            set(value) {
                subtitleView.text = value
            }

        var phoneNumber: String
            get() = phoneView.text.toString()
            set(value) {
                phoneView.text = value
            }
        /**
         * As in the saved row, load failures are printed and ignored.
         */
        fun setImageDrawableRes(@DrawableRes drawableRes: Int) {
            try {
                iconView.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        drawableRes
                    )
                )
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        /**
         * These views are created by property initializers, which run before the init block below,
         * so they all exist when the layout is assembled.
         */
        private val titleView: TextView = textView {
            typeface = FontUtils.regular(context)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            textColor = ContextCompat.getColor(context, R.color.cyanAzure)
        }

        private val priceView: TextView = textView {
            typeface = FontUtils.bold(context)
            textSize = 14f
            textColor = ContextCompat.getColor(context, R.color.aqua_forest)
        }

        private val dateView = TextView(context).also {
            it.typeface = FontUtils.regular(context)
            it.textSize = 11f
            it.textColor = ContextCompat.getColor(context, 2131099826)
        }

        private val subtitleView = TextView(context).also {
            it.typeface = FontUtils.regular(context)
            it.textSize = 11f
            it.textColor = ContextCompat.getColor(context, 2131099826)
        }

        private val iconView = ImageView(context)

        private val phoneView: TextView = textView {
            typeface = FontUtils.medium(context)
            textSize = 12f
            textColor = ContextCompat.getColor(context, R.color.extraDark)
        }

        /**
         * The "buy again" button is built by createMaterialButton with raspberry text, a dark_iron
         * stroke and 8dp margins.
         */
        private val actionButton = context.createMaterialButton(
            contentText = R.string.raw_buy_again,
            color = R.color.raspberry,
            textStyle = 12f,
            marginDimen = dip(8),
            strokeColor = R.color.dark_iron,
            id = R.color.dark_iron,
            btnColor = ContextCompat.getColorStateList(context, 2131099877),
            strokeWidth = dip(1)
        )


        init {
            // Because the direction is forced to RTL, every start constraint below lands on the
            // right edge and every end constraint on the left.
            layoutDirection = LAYOUT_DIRECTION_RTL
            setCardBackgroundColor(ColorResolver.getColor(context, R.color.backgroundTransparent))
            radius = dp(10)
            elevation = 0f

            val contentLayout = constraintLayout {
                padding = dip(16)

                // matchConstraints makes the title's width stretch between the parent start and
                // the price's start, so long titles stop 16dp short of the price.
                addView(titleView, lParams(matchConstraints, wrapContent) {
                    topOfParent(dip(20))
                    startOfParent(dip(10))
                    endToStartOf(priceView, dip(16))
                })

                addView(iconView, lParams(dip(20), dip(20)) {
                    topToBottomOf(titleView, dip(12))
                    startOfParent(dip(10))
                })

                addView(subtitleView, lParams(wrapContent, wrapContent) {
                    topToBottomOf(titleView, dip(12))
                    startToEndOf(iconView, dip(6))
                })

                // The phone number sits below the subtitle, indented 32dp from the start.
                addView(phoneView, lParams(wrapContent, wrapContent) {
                    topToBottomOf(subtitleView, dip(16))
                    startOfParent(dip(32))
                })

                addView(priceView, lParams(wrapContent, wrapContent) {
                    topOfParent(dip(20))
                    endOfParent(dip(20))
                })

                addView(dateView, lParams(wrapContent, wrapContent) {
                    topToBottomOf(priceView, dip(12))
                    endOfParent(dip(20))
                })

                // The action button is fixed at 85dp by 24dp and sits below the date at the end
                // side.
                addView(actionButton, lParams(dip(85), dip(24)) {
                    topToBottomOf(dateView, dip(12))
                    endOfParent(dip(12))
                })
            }

            addView(contentLayout, lParams(matchParent, wrapContent))
        }

        /**
         * A null transaction leaves every field and listener unchanged. Otherwise the base title
         * and price are written first, and each info block below can override them.
         */
        fun setTransaction(transaction: Transaction?) {
            if (transaction != null) {
                title = transaction.title()
                price = transaction.priceFormatted() ?: ""

                // For a top-up, the operator icon and title are used when present, the subtitle
                // becomes the operator's name, and the SIM card number is shown.
                transaction.info?.topUp?.let { currentTopUp ->
                    currentTopUp.operatorIconRes()?.let {
                        setImageDrawableRes(it)
                    }

                    currentTopUp.title?.let {
                        title = it
                    }

                    subtitle = Operator.nameOf(currentTopUp.operator)
                    phoneNumber = currentTopUp.simcardNumber
                }

                transaction.info?.mobilePackage?.let { currentTopUp ->
                    currentTopUp.getTitle()?.let {
                        title = it
                    }

                    currentTopUp.operatorIconRes()?.let {
                        setImageDrawableRes(it)
                    }

                    subtitle = Operator.nameOf(currentTopUp.operator)
                    phoneNumber = currentTopUp.phone
                    // Mobile packages clear the price that was set from priceFormatted.
                    price = ""
                }

                // For bills, the title and icon come from the bill type; the subtitle changes only
                // when a description exists.
                transaction.info?.bill?.let { currentBill ->
                    val billType =
                        Transaction.BillType.fromType(currentBill.billType)

                    title = context.getString(billType.title)

                    currentBill.getDescription()?.let {
                        subtitle = it
                    }
                    setImageDrawableRes(billType.drawableRes)
                }

                // For charities, the title is the charity name and the subtitle is
                // transaction.description().
                transaction.info?.charity?.let { currentParty ->
                    title = (currentParty.charityName)
                    subtitle = (transaction.description())
                    setImageDrawableRes(currentParty.iconRes())
                }

                // Masked card numbers: the part after the last '*' and the part before the first '*'
                transaction.info?.moneyTransfer?.let { currentMoneyTransfer ->
                    val destinationDescription = Base.get().getString(R.string.raw_destination)
                    // Example: a destinationCard of "1111**2222" gives destinationCardNumber
                    // "2222" and destinationAccountNumber "1111", so the subtitle reads
                    // "<destination> 2222 **** 1111", with the two parts swapped. A card string
                    // without '*' gives the whole string as the card number and an empty account
                    // number.
                    val destinationCardNumber =
                        currentMoneyTransfer.destination
                            .substring(currentMoneyTransfer.destination.lastIndexOf('*') + 1)
                    val destinationAccountNumber =
                        currentMoneyTransfer.destination
                            .substringBefore('*', "")

                    subtitle =
                        "$destinationDescription $destinationCardNumber **** $destinationAccountNumber"

                    // The source card goes through the same split as the destination above, but
                    // its text becomes the title instead of the subtitle.
                    val originDescription = Base.get().getString(R.string.origin)
                    val originCardNumber =
                        currentMoneyTransfer.source
                            .substring(currentMoneyTransfer.source.lastIndexOf('*') + 1)
                    val originAccountNumber =
                        currentMoneyTransfer.source
                            .substringBefore('*', "")

                    title =
                        "$originDescription $originCardNumber **** $originAccountNumber"

                    transaction.iconRes().let {
                        setImageDrawableRes(it)
                    }
                }


                // The date is written for every non-null transaction, whatever its kind.
                date = transaction.issuedDate

                // The adapter's bind() sets its own click listener on this same view and then
                // calls setTransaction, so this listener replaces it only when an itemListener was
                // given; a view built with only a context keeps the adapter's listener.
                if (itemListener != null) {
                    setOnClickListener {
                        itemListener?.invoke(it, transaction)
                    }
                }

                // This handler is set even when itemListener is null, in which case a tap on the
                // button does nothing.
                actionButton.setOnClickListener {
                    itemListener?.invoke(it, transaction)
                }
            }
        }
    }
}
