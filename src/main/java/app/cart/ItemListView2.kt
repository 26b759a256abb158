/*
 * Shows a paged list of messages in a RecyclerView with a floating add button, and builds the card
 * row used for each message. The host must call setOnRefreshListener first, because that call
 * creates the adapter that setPrimaryItems and setSecondaryItems notify. setPrimaryItems appends
 * the first page plus a trailing loading row. When the last row is bound, the adapter calls the
 * load-more listener, and the host answers with setSecondaryItems, which swaps the loader for the
 * new rows. The items list is the one source the adapter reads for counts, view types and binding.
 */
package app.cart

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.messaging.Message
import app.theme.ColorResolver
import app.analytics.getColorCompat
import app.analytics.boldTypeface
import app.analytics.regularTypeface
import app.util.dp
import app.util.layout.LayoutParamsUtils
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.constraint.layout.constraintLayout as ankoConstraintLayout
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.endToStartOf
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.constraintlayout.topToBottomOf
import splitties.views.dsl.core.Ui
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.textView
import splitties.views.dsl.material.floatingActionButton
import splitties.views.dsl.material.materialCardView
import splitties.views.dsl.recyclerview.recyclerView

/**
 * Owns the items list and both views; ItemAdapter is an inner class, so it reads this instance's
 * items directly.
 */
class ItemListView2(override val ctx: Context):
    TransactionListView {


    /**
     * Backing list for the adapter: data rows in order, followed by a LoadingItem while the set
     * methods expect more pages.
     */
    var items = arrayListOf<ListItem>()
    private val recyclerView: RecyclerView = ctx.recyclerView {
        layoutManager = LinearLayoutManager(null, RecyclerView.VERTICAL, false)
    }
    /**
     * Assigned only in setOnRefreshListener; calling either set method before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: ItemAdapter
    private val addButton = ctx.floatingActionButton {
        compatElevation = 0f
        setImageResource(2131231358)
        size = FloatingActionButton.SIZE_NORMAL
        backgroundColor = getColorCompat(2131099880)
    }
    override val root: View = ctx.frameLayout {
        // With RTL direction, START in the button's gravity and marginStart resolve to the right
        // edge, so the button sits 16dp from the bottom-right corner.
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        backgroundColor = getColorCompat(2131099922)
        addView(recyclerView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply {
            gravity = Gravity.CENTER
        })
        addView(addButton, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            gravity = Gravity.BOTTOM or Gravity.START
            marginStart = dip(16)
            bottomMargin = dip(16)
        })
    }



    /**
     * Appends rather than replaces, so rows already present stay. A loader is added after any
     * page, whatever its size, and binding it later fires the load-more listener.
     */
    override fun setPrimaryItems(list: List<ListItem.DataItem>) {
        items.addAll(list)
        adapter.notifyDataSetChanged()
        items.add(ListItem.LoadingItem())
        adapter.notifyItemInserted(items.lastIndex)
    }

    override fun setSecondaryItems(list: List<ListItem.DataItem>) {

        val size = list.size
        // A non-empty page replaces the trailing loader with its rows, and a new loader is added
        // only after a full page.
        if (size > 0) {
            // The removed loader is reported at the index it had, which equals items.size once it
            // is gone.
            if (items[items.lastIndex] is ListItem.LoadingItem) {
                items.removeAt(items.lastIndex)
                adapter.notifyItemRemoved(items.size)
            }

            val startPosition = items.size
            items.addAll(list)
            adapter.notifyItemRangeInserted(startPosition, list.size)

            // Exactly 10 rows counts as a full page. Example: with 10 data rows plus a loader
            // (size 11) and a page of 10, the loader is removed at 10, rows are inserted at 10 to
            // 19, and a new loader goes in at 20. A page of 4 leaves 14 rows and no loader.
            if (list.size == 10) {
                items.add(ListItem.LoadingItem())
                adapter.notifyItemInserted(items.lastIndex)
            }

        } else {
            // An empty page only drops the trailing loader and adds no rows.
            if (items[items.lastIndex] is ListItem.LoadingItem) {
                items.removeAt(items.lastIndex)
                adapter.notifyItemRemoved(items.size)
            }
        }
    }

    /**
     * Each call builds a new adapter and attaches it. The given listener becomes the adapter's
     * load-more callback.
     */
    override fun setOnRefreshListener(listener: () -> Unit) {
        adapter= ItemAdapter(ctx,listener)

        recyclerView.adapter = adapter
    }

    /**
     * Each call replaces the button's previous click listener.
     */
    override fun setOnAddClickListener(listener: () -> Unit) {
        addButton.setOnClickListener {
            listener.invoke()
        }
    }

    /**
     * type is the view type RecyclerView uses to choose a holder. Each subclass passes its
     * companion constant: 0 for data rows and 1 for the loader.
     */
    sealed class ListItem(val type: Int) {
        class DataItem(val data: Message) : ListItem(viewType) {

            companion object {
                val viewType = 0
            }
        }

        class LoadingItem : ListItem(viewType) {

            companion object {
                val viewType = 1
            }
        }
    }

    inner class ItemAdapter(
        private val mContext: Context,
        private val loadMoreListener: () -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var hasMore = true

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            when (item) {
                is ListItem.DataItem ->  (holder as? ItemHolder)?.bind(item)
                is ListItem.LoadingItem -> Unit
            }
            // The check is on position alone, so whichever row is last fires the listener each
            // time it is bound.
            if (position == items.size - 1) loadMoreListener.invoke()
        }

        /**
         * Maps the two ListItem type constants to holders: a RowView card for data rows and an
         * inflated progress layout for the loader.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

            return when (viewType) {
                ListItem.DataItem.viewType -> {
                    // createTransactionAdapter supplies the RowView for a data row, and its root
                    // gets 16dp side margins and 8dp vertical margins.
                    val rowView = mContext.createTransactionAdapter()
                    rowView.root.layoutParams =
                        ConstraintLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                            setMargins(rowView.dp(16), rowView.dp(8), rowView.dp(16), rowView.dp(8))
                        }
                    ItemHolder(rowView)
                }
                ListItem.LoadingItem.viewType -> ProgressHolder(
                    LayoutInflater.from(parent.context).inflate(
                        2131558657,
                        parent, false
                    ).apply {
                        layoutParams = LayoutParamsUtils.create(
                            LayoutParamsUtils.defaultWidth(),
                            LayoutParamsUtils.defaultHeight()
                        )
                        backgroundColor = ContextCompat.getColor(context, 2131099922)
                    }
                )
                else -> ProgressHolder(
                    LayoutInflater.from(parent.context).inflate(
                        2131558657,
                        parent, false
                    ).apply {
                        layoutParams = LayoutParamsUtils.create(
                            LayoutParamsUtils.defaultWidth(),
                            LayoutParamsUtils.defaultHeight()
                        )
                        // A view type other than the two ListItem constants gets the same progress
                        // layout with a different background color.
                        backgroundColor = ContextCompat.getColor(context, 2131099926)
                    }
                )
            }
        }

        override fun getItemCount(): Int = items.size

        override fun getItemViewType(position: Int): Int = items[position].type

        /**
         * Wraps a RowView so bind can forward the message. onBindViewHolder calls bind only when
         * the holder cast to ItemHolder succeeds.
         */
        inner class ItemHolder(private val view: RowView) :
            RecyclerView.ViewHolder(view.root) {


            fun bind(data: ListItem.DataItem) {
                view.bindData(data.data)
            }
        }

        /**
         * Loader rows show the inflated layout as is; nothing is bound to them.
         */
        inner class ProgressHolder(val view: View) : RecyclerView.ViewHolder(view)
    }

    /**
     * A Splitties Ui with ctx and root. bindData fills the row from one Message and runs again
     * each time a recycled holder is rebound.
     */
    interface RowView : Ui {
        fun bindData(data: Message)

    }

    class DefaultRowView(
        override val ctx: Context
    ) : RowView {

        /**
         * A rounded outline, 1dp wide with a 36dp corner radius, used only as statusView's
         * background.
         */
        private val background = GradientDrawable().apply {
            setStroke(dp(1), ColorResolver.getColor(ctx, 2131099895))
            cornerRadius = ctx.dip(36f)
        }

        private val titleView: TextView
        private val statusView: TextView
        private val detailView: TextView
        private val countView: TextView
        private val queueView: TextView
        override val root: View

        init {
            statusView = ctx.textView {
                typeface = ctx.regularTypeface()
                textSize = 12f
                setTextColor(color(2131099895))
                gravity = Gravity.CENTER

                setPadding(dip(16), dip(12), dip(16), dip(12))

                // The qualified this is needed because, inside the textView block, a bare
                // background refers to the TextView's own property.
                background = this@DefaultRowView.background
            }
            // Top of the card is the full-width status banner. Its 12dp vertical padding stays
            // even when bindData clears the text.
            titleView = ctx.textView {
                typeface = ctx.regularTypeface()
                textSize = 12f
                setTextColor(color(2131099798))
            }
            detailView = ctx.textView {
                typeface = ctx.boldTypeface()
                // Kept to one line with an end ellipsis, so a long body cannot grow the row's
                // height.
                ellipsize = TextUtils.TruncateAt.END
                textSize = 10f
                setSingleLine()
                setTextColor(color(2131099796))
            }
            countView = ctx.textView {
                typeface = ctx.boldTypeface()
                textSize = 12f
                setTextColor(color(2131099826))
            }
            queueView = ctx.textView {
                typeface = ctx.boldTypeface()
                textSize = 12f
                setTextColor(color(2131099925))

                compoundDrawablePadding = dip(8)
                gravity = Gravity.CENTER_VERTICAL
                // Puts the icon in the left compound slot, 8dp from the text.
                setCompoundDrawablesWithIntrinsicBounds(
                    2131231287,
                    0,
                    0,
                    0
                )
            }

            root = ctx.constraintLayout {
                val card = materialCardView {
                    radius = dip(10f)
                    cardElevation = 0f
                    strokeWidth = dip(1)
                    strokeColor = getColorCompat(2131100744)
                }


                card.ankoConstraintLayout {
                    // The inner layout is RTL, so start constraints anchor to the card's right
                    // edge and end constraints to its left edge.
                    layoutDirection = View.LAYOUT_DIRECTION_RTL
                    addView(statusView, lParams(MATCH_PARENT, WRAP_CONTENT) {
                        topOfParent(dip(12))
                        endOfParent(dip(12))
                        startOfParent(dip(12))
                    })
                    addView(titleView, lParams(WRAP_CONTENT, WRAP_CONTENT) {
                        startOfParent(dip(16))
                        topToBottomOf(statusView, dip(12))
                    })
                    addView(detailView, lParams(WRAP_CONTENT, WRAP_CONTENT) {
                        startOfParent(dip(16))
                        topToBottomOf(titleView, dip(16))
                    })
                    // countView and queueView share the bottom row under detailView. countView's
                    // end is bounded by queueView with a 24dp gap, and horizontalBias 0 keeps it
                    // on the start side when it is narrower than that space.
                    addView(countView, lParams(WRAP_CONTENT, WRAP_CONTENT) {
                        startOfParent(dip(16))
                        topToBottomOf(detailView, dip(16))
                        endToStartOf(queueView, dip(24))
                        bottomOfParent(dip(12))
                        horizontalBias = 0f
                    })


                    addView(queueView, lParams(WRAP_CONTENT, WRAP_CONTENT) {
                        endOfParent(dip(16))
                        topToBottomOf(detailView, dip(16))
                        bottomOfParent(dip(12))
                    })
                }
                addView(card, lParams(MATCH_PARENT, WRAP_CONTENT))
            }


        }

        override fun bindData(data: Message) {
            // inQueue is nullable, and only an explicit true shows the queue status; for false or
            // null, the status and queue texts are cleared.
            titleView.text = data.title
            detailView.text = data.body
            // time is shown through toString, with no formatting.
            countView.text = data.time.toString()
            if (data.inQueue == true) {
                statusView.text = "پشتیبانی در حال بررسی پست شما می باشد"
                queueView.text = "در صف انتظار"
            } else {
                statusView.text = ""
                queueView.text = ""
            }
        }
    }

}
