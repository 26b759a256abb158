/*
 * Builds the transaction history screen in code: a toolbar and divider, a right-to-left scrolling
 * row of nine filter chips, and a pull-to-refresh area where an image-and-message panel lies over
 * the transaction list. Properties initialize in declaration order, so the list, the panel and the
 * chip group already exist when the root block places them and assigns swipeRefreshLayout.
 * Checking a chip, by tap or through setSelectedChip, reaches onChipCheckedChanged through the
 * group's listener. That method passes the chip's filter type string to the callback stored by
 * setOnChipSelectedListener.
 */
package transaction.filter

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics.hideKeyboard
import app.analytics.ViewUtils
import app.analytics.regularTypeface
import app.binding.toolbar
import app.binding.view
import app.cart.createCustomCartChip
import app.analytics.getColorCompat
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction.TransactionFilter
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.horizontalScrollView
import splitties.views.dsl.core.viewFactory
import splitties.views.dsl.core.wrapCtxIfNeeded

class TransactionFilterViewImpl(override val ctx: Context) : TransactionFilterView {
    /**
     * Assigned inside the root initializer, which runs during construction, so it is set by the
     * time the constructor returns.
     */
    override lateinit var swipeRefreshLayout: SwipeRefreshLayout
    /**
     * Stays null until setOnChipSelectedListener is called, and chip changes made before then are
     * not reported.
     */
    var chipSelectedListener: ((String) -> Unit)? = null
        private set

    /**
     * Inflated without a parent, so its final layout params come from the FrameLayout it is added
     * to in root.
     */
    override val recyclerView: RecyclerView =
        ((ctx.wrapCtxIfNeeded(0).getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(splitties.views.dsl.recyclerview.R.layout.recyclerview_with_scrollbars, null, false) as RecyclerView)
            .apply {
                // Vertical and not reversed, so items run top to bottom.
                layoutManager = LinearLayoutManager(null, RecyclerView.VERTICAL, false)
            }

    /**
     * Holds a centered image and a message text. It is added after recyclerView in the same
     * FrameLayout, so it draws on top of the list.
     */
    override val chipContainer: LinearLayout = LinearLayout(ctx.wrapCtxIfNeeded(0)).apply {
        id = View.NO_ID
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        addView(
            context.viewFactory(ImageView::class.java, context.wrapCtxIfNeeded(0)).apply {
                id = View.NO_ID
                setImageResource(R.drawable.svg_compass)
            },
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_HORIZONTAL
            }
        )
        addView(
            context.viewFactory(TextView::class.java, context.wrapCtxIfNeeded(0)).apply {
                id = View.NO_ID
                text = context.getString(R.string.transaction_message_filter)
                setTextColor(context.getColorCompat(R.color.textPrimaryColor))
                textSize = 16f
                typeface = context.regularTypeface()
            },
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                // 20dp converted to pixels. At density 2.0 this gives a 40px gap between the image
                // and the text.
                topMargin = (20 * context.resources.displayMetrics.density).toInt()
            }
        )
        hideKeyboard()
    }

    /**
     * Single selection plus required selection means exactly one chip stays checked once any is
     * picked: tapping the checked chip does not uncheck it.
     */
    val chipGroup: ChipGroup = ChipGroup(ctx).apply {
        isSingleSelection = true
        isSingleLine = true
        isSelectionRequired = true
        // Nine chips are built the same way, each tagged with its filter's type string. The order
        // of these blocks is the on-screen order.
        ctx.createCustomCartChip().apply {
            setChipTag(TransactionFilter.TransactionAll.type)
            setTitle(ctx.getString(TransactionFilter.TransactionAll.title), 0)
            chipBackground = R.color.windowBackground
        }.also {
            addView(it.root, ChipGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        ctx.createCustomCartChip().apply {
            setChipTag(TransactionFilter.TransactionCharge.type)
            setTitle(ctx.getString(TransactionFilter.TransactionCharge.title), 0)
            chipBackground = R.color.windowBackground
        }.also {
            addView(it.root, ChipGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        ctx.createCustomCartChip().apply {
            setChipTag(TransactionFilter.TransactionInternet.type)
            setTitle(ctx.getString(TransactionFilter.TransactionInternet.title), 0)
            chipBackground = R.color.windowBackground
        }.also {
            addView(it.root, ChipGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        ctx.createCustomCartChip().apply {
            setChipTag(TransactionFilter.TransactionMoneyTransfer.type)
            setTitle(ctx.getString(TransactionFilter.TransactionMoneyTransfer.title), 0)
            chipBackground = R.color.windowBackground
        }.also {
            addView(it.root, ChipGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        ctx.createCustomCartChip().apply {
            setChipTag(TransactionFilter.TransactionBill.type)
            setTitle(ctx.getString(TransactionFilter.TransactionBill.title), 0)
            chipBackground = R.color.windowBackground
        }.also {
            addView(it.root, ChipGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        ctx.createCustomCartChip().apply {
            setChipTag(TransactionFilter.TransactionTicket.type)
            setTitle(ctx.getString(TransactionFilter.TransactionTicket.title), 0)
            chipBackground = R.color.windowBackground
        }.also {
            addView(it.root, ChipGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        ctx.createCustomCartChip().apply {
            setChipTag(TransactionFilter.TransactionInsurance.type)
            setTitle(ctx.getString(TransactionFilter.TransactionInsurance.title), 0)
            chipBackground = R.color.windowBackground
        }.also {
            addView(it.root, ChipGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        ctx.createCustomCartChip().apply {
            setChipTag(TransactionFilter.TransactionCharity.type)
            setTitle(ctx.getString(TransactionFilter.TransactionCharity.title), 0)
            chipBackground = R.color.windowBackground
        }.also {
            addView(it.root, ChipGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        ctx.createCustomCartChip().apply {
            setChipTag(TransactionFilter.TransactionShop.type)
            setTitle(ctx.getString(TransactionFilter.TransactionShop.title), 0)
            chipBackground = R.color.windowBackground
        }.also {
            addView(it.root, ChipGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        ctx.createCustomCartChip().apply {
            setChipTag(TransactionFilter.TransactionWallet.type)
            setTitle(ctx.getString(TransactionFilter.TransactionWallet.title), 0)
            chipBackground = R.color.windowBackground
        }.also {
            addView(it.root, ChipGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        // Registered after all chips are added. Every check change, whether from a tap or from
        // setSelectedChip, is routed here.
        setOnCheckedChangeListener(this@TransactionFilterViewImpl::onChipCheckedChanged)
    }

    /**
     * Stacks the toolbar, a divider, the chip strip and the refresh area vertically. The refresh
     * area gets all leftover height.
     */
    override val root: LinearLayout = LinearLayout(ctx.wrapCtxIfNeeded(0)).apply {
        id = View.NO_ID
        orientation = LinearLayout.VERTICAL
        LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        /* Toolbar */
        addView(
            toolbar(R.string.transaction_title_history, null).root,
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        /* Under Toolbar */
        addView(view(), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dividerHeight(context)))
        // The DSL call adds the scroll view to this LinearLayout, which puts the chip strip
        // between the divider and the refresh area.
        horizontalScrollView {
            clipToPadding = false
            // Right-to-left direction makes the chips start from the right edge and scroll toward
            // the left.
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            isHorizontalScrollBarEnabled = false
            backgroundResource = R.color.windowBackground
            // 14dp of horizontal padding, for example 28px at density 2.0. It is applied first so
            // that the next setPadding can keep it by reading paddingLeft and paddingRight.
            val horizontalPadding = (14 * context.resources.displayMetrics.density).toInt()
            setPadding(horizontalPadding, paddingTop, horizontalPadding, paddingBottom)
            // 10dp of top and bottom padding, for example 20px at density 2.0. This call keeps the
            // side padding set just above.
            val verticalPadding = (10 * context.resources.displayMetrics.density).toInt()
            setPadding(paddingLeft, verticalPadding, paddingRight, verticalPadding)
            addView(
                chipGroup,
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
                }
            )
        }
        /* Under Horizontal Scroll */
        swipeRefreshLayout = SwipeRefreshLayout(context).apply {
            // A FrameLayout wraps the list and the message panel so that the SwipeRefreshLayout
            // has one child holding both.
            addView(
                FrameLayout(context.wrapCtxIfNeeded(0)).apply {
                    id = View.NO_ID
                    addView(
                        recyclerView,
                        FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                            gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
                        }
                    )
                    addView(
                        chipContainer,
                        FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                            gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
                        }
                    )
                },
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                    gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
                }
            )
        }
        // A height of 0 with weight 1 lets the refresh area take whatever height remains after the
        // toolbar, divider and chip strip.
        addView(
            swipeRefreshLayout,
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = 0
                weight = 1f
            }
        )
    }

    /**
     * Does nothing when checkedId has no matching view inside the group.
     */
    private fun onChipCheckedChanged(group: ChipGroup, checkedId: Int) {
        chipGroup.findViewById<Chip?>(checkedId)?.apply {
            chipContainer.hideKeyboard()
            // The cast needs each chip's tag to be its filter type String, as set through
            // setChipTag above; any other tag type would throw here.
            chipSelectedListener?.invoke(tag as String)
        }
    }

    override fun setOnChipSelectedListener(listener: (String) -> Unit) {
        chipSelectedListener = listener
    }

    /**
     * Matches only direct children that are Chip instances whose tag equals chipTag. If nothing
     * matches, the current selection is left as it is.
     */
    override fun setSelectedChip(chipTag: String) {
        chipGroup.children.forEach { view ->
            if (view is Chip && view.tag == chipTag) {
                // Checking a chip here goes through the group's single-selection handling, which
                // unchecks the previous chip and fires onChipCheckedChanged, so the listener hears
                // programmatic selections too.
                view.isChecked = true
            }
        }
    }

}
