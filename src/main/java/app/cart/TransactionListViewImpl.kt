/*
 * Shows a divider, then a header row with a title, a subtitle and an action button inside a
 * shimmer frame, then a horizontal list of transactions. showTransactions drives the state. An
 * empty list hides the whole root. Any other list goes to TransactionSuggestionAdapter, and the
 * header shows a shimmering loading look when some item has isLoading set, and the no-transactions
 * text with the action button otherwise. Properties initialize in declaration order, so the
 * adapter, header views and button must be declared before shimmerLayout and recyclerView, which
 * use them.
 */
package app.cart

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import org.jetbrains.anko.internals.AnkoInternals


import splitties.resources.color

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.button.MaterialButton


import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction

import org.jetbrains.anko.constraint.layout._ConstraintLayout

import splitties.views.dsl.material.R as MaterialR
import splitties.views.dsl.recyclerview.R as RecyclerViewR



import util.applyLoadingStyle
import util.clearLoadingStyle
import app.analytics.hide
import app.analytics.regularTypeface
import app.analytics.show


import widgets.styleAsDivider
import splitties.views.dsl.core.viewFactory
import splitties.views.dsl.core.wrapCtxIfNeeded
import splitties.views.existingOrNewId
import splitties.views.dsl.material.withMaterialTheme
import splitties.views.dsl.material.MaterialComponentsStyles
import splitties.views.dsl.constraintlayout.lParams

/**
 * clickListener goes straight to the adapter for item taps, while showMoreClickListener is wired
 * only to the action button.
 */
class TransactionListViewImpl(
    override val ctx: Context,
    clickListener: (View, Transaction) -> Unit,
    showMoreClickListener: () -> Unit
) : TransactionListView2 {
    private val adapter = TransactionSuggestionAdapter(clickListener)

    /**
     * The title is blanked, and the subtitle gets a run of spaces so that, as a WRAP_CONTENT text
     * view, it keeps a visible width for the loading style. The action button is hidden while
     * loading.
     */
    fun showLoadingState() {
        titleView.applyLoadingStyle()
        subtitleView.applyLoadingStyle()
        titleView.text = ""
        subtitleView.text = "                        "
        actionButton.hide()
    }

    /**
     * This undoes showLoadingState: it clears the loading style, restores both texts from string
     * resources and shows the action button again.
     */
    fun showEmptyState() {
        titleView.clearLoadingStyle()
        subtitleView.clearLoadingStyle()
        titleView.text = ctx.getString(R.string.no_transactions)
        subtitleView.text = ctx.getString(R.string.ask_from_friend_to_charge)
        actionButton.show()
    }


    private val titleView = (ctx.viewFactory(TextView::class.java, ctx.wrapCtxIfNeeded(0)) as TextView).apply {
        id = View.NO_ID
        setTypeface(ctx.regularTypeface())
        setTextColor(context.color(R.color.colorOnSurface))
        textSize = 12f
    }

    /**
     * shimmerLayout captures this instance at construction. Assigning a new view later leaves the
     * original one on screen, while the state methods would style the new one; the same holds for
     * actionButton.
     */
    var subtitleView = (ctx.viewFactory(TextView::class.java, ctx.wrapCtxIfNeeded(0)) as TextView).apply {
        id = View.NO_ID
        setTypeface(ctx.regularTypeface())
        setTextColor(context.color(R.color.colorOnSurfaceDisabled))
        textSize = 10f
    }


    /**
     * The button height is truncated to whole pixels and reused below as the action button's
     * corner radius.
     */
    private val r = ctx.getResources().getDimension(R.dimen.button_height).toInt()
    /**
     * The button is built from a material-themed context with the unelevated icon button style, so
     * it has no shadow, and its icon sits after the text.
     */
    var actionButton = MaterialButton(
        MaterialComponentsStyles(ctx).ctx.withMaterialTheme().wrapCtxIfNeeded(0),
        null,
        MaterialR.attr.Widget_MaterialComponents_Button_UnelevatedButton_Icon
    ).apply {
        id = View.NO_ID
        id = View.NO_ID
        includeFontPadding = false
        iconTintMode = null
        iconTint = null
        typeface = ResourcesCompat.getFont(context, R.font.iran_sans_mobile)
        textSize = 12f
        setText(2131953246)
        iconGravity = MaterialButton.ICON_GRAVITY_TEXT_END
        setTextColor(context.color(2131099871))
        iconGravity = MaterialButton.ICON_GRAVITY_TEXT_END
        iconSize = (24 * context.resources.displayMetrics.density).toInt()
        iconPadding = (8 * context.resources.displayMetrics.density).toInt()
        insetBottom = 0
        insetTop = 0
        setRippleColorResource(2131099896)
        setIconResource(R.drawable.ic_trophy_primary_24dp)
        cornerRadius = r
        setHeight(context.resources.getDimension(R.dimen.button_height).toInt())
        // The background tint follows the enabled state: enabled uses colorSurfacePrimary and
        // disabled uses colorSurface.
        setBackgroundTintList(
            ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_enabled),
                    intArrayOf(-android.R.attr.state_enabled)
                ),
                intArrayOf(
                    ContextCompat.getColor(context, R.color.colorSurfacePrimary),
                    ContextCompat.getColor(context, R.color.colorSurface)
                )
            )
        )
        setOnClickListener { showMoreClickListener() }
    }

    /**
     * A constraint layout fills the shimmer frame. The title is pinned to the start and the action
     * button to the end, and the subtitle sits between them with a horizontal bias of 0, so it
     * hugs the title instead of centering in the leftover space.
     */
    private val shimmerLayout = ShimmerFrameLayout(ctx).also { shimmer ->
        val layout: _ConstraintLayout = _ConstraintLayout(
            AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(shimmer), 0)
        )
        val density = layout.context.resources.displayMetrics.density
        layout.addView(titleView, layout.lParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            startToStart = PARENT_ID
            // re-set so the start margin is stored as a relative margin
            marginStart = marginStart
            topToTop = PARENT_ID
            bottomToBottom = PARENT_ID
            // validate() turns the constraint fields set above into the form ConstraintLayout
            // reads during layout.
            validate()
        })
        layout.addView(subtitleView, layout.lParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            // existingOrNewId gives a view a generated id when it still has NO_ID, as set above,
            // because constraints can only refer to real ids.
            startToEnd = titleView.existingOrNewId
            marginStart = (4 * density).toInt()
            endToStart = actionButton.existingOrNewId
            marginEnd = (density * 16).toInt()
            horizontalBias = 0f
            topToTop = PARENT_ID
            bottomToBottom = PARENT_ID
            validate()
        })
        layout.addView(actionButton, layout.lParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            endToEnd = PARENT_ID
            // re-set so the end margin is stored as a relative margin
            marginEnd = marginEnd
            topToTop = PARENT_ID
            bottomToBottom = PARENT_ID
            validate()
        })
        // The constraint layout becomes the shimmer frame's only child, so startShimmer and
        // stopShimmer animate the whole header row.
        AnkoInternals.addView(shimmer, layout)
    }

    /**
     * The layout is inflated with no parent, so its layout params come from the addView call in
     * root.
     */
    private val recyclerView = (
        (ctx.wrapCtxIfNeeded(0).getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(RecyclerViewR.layout.recyclerview_with_scrollbars, null, false) as RecyclerView
        ).apply {
        // The list scrolls horizontally. With clipToPadding off, items can scroll into the start
        // and end padding instead of being cut off at it.
        layoutManager = LinearLayoutManager(null, RecyclerView.HORIZONTAL, false)
        adapter = this@TransactionListViewImpl.adapter
        clipToPadding = false
        // The first call sets a 16dp start padding, and the second keeps that start and adds a
        // 16dp end padding; at density 3 both become 48px.
        setPaddingRelative(
            (context.resources.displayMetrics.density * 16).toInt(),
            paddingTop,
            paddingEnd,
            paddingBottom
        )
        setPaddingRelative(
            paddingStart,
            paddingTop,
            (context.resources.displayMetrics.density * 16).toInt(),
            paddingBottom
        )
    }

    /**
     * The forced right-to-left direction makes start the right edge for the header row and the
     * list.
     */
    override val root: View = LinearLayout(ctx.wrapCtxIfNeeded(0)).apply {
        id = View.NO_ID
        orientation = LinearLayout.VERTICAL
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        val density = context.resources.displayMetrics.density
        // The divider is 1dp high and inset 16dp on both sides. Left and right margins are
        // absolute, so the inset stays symmetric in either direction.
        addView(View(ctx).apply { styleAsDivider() }, LinearLayout.LayoutParams(MATCH_PARENT, (1 * density).toInt()).apply {
            leftMargin = (density * 16).toInt()
            rightMargin = leftMargin
        })
        addView(shimmerLayout, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            topMargin = (density * 16).toInt()
            marginStart = (density * 16).toInt()
            marginEnd = (10 * density).toInt()
        })
        addView(recyclerView, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            topMargin = (16 * density).toInt()
        })
    }

    /**
     * A non-empty list shows root and is handed to the adapter before the header state is chosen.
     * An empty list only hides root.
     */
    override fun showTransactions(transactionList: List<Transaction>) {
        if (transactionList.isNotEmpty()) {
            root.show()
            adapter.submitList(transactionList)
            // find returns the first item with isLoading set, or null. The let block returns
            // startShimmer's Unit, which is never null, so the run branch executes only when no
            // item is loading.
            transactionList.find { it.isLoading }?.let {
                showLoadingState()
                shimmerLayout.startShimmer()
            } ?: kotlin.run {
                showEmptyState()
                shimmerLayout.stopShimmer()
            }
        } else {
            root.hide()
        }
    }
}
