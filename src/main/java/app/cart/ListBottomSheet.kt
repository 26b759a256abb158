/*
 * Shows a list of titled rows in a Material bottom sheet with a rounded background and a
 * drag-handle image. Each row can have an end icon, an icon tint and a text color. addItem appends
 * to items and notifies the adapter, and tapping a row passes the sheet and that row's title to
 * the listener. The dialog, root view and sheet behavior are all built in init, where the content
 * view has to be set before the behavior is looked up on its parent.
 */
package app.cart

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.theme.ColorResolver
import app.analytics.FontUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import splitties.views.dsl.recyclerview.R
import splitties.views.dsl.core.viewFactory
import splitties.views.dsl.core.wrapCtxIfNeeded

class ListBottomSheet(
    override val ctx: Context,
    private val listener: ((MessageDialog, String) -> Unit)?
) : MessageDialog {
    private val background = GradientDrawable().apply {
        setColor(ColorResolver.getColor(ctx, 2131099926))
        // The corner radius is 16dp, so at density 2 it is 32px.
        cornerRadius = ctx.resources.displayMetrics.density * 16f
    }

    private val icon: ImageView
    private val list: RecyclerView
    override val root: LinearLayout
    /**
     * The adapter reads rows from here by position; add them through addItem so the adapter is
     * told of each insert.
     */
    val items = arrayListOf<ListItem>()

    private val dialog: BottomSheetDialog
    private val behavior: BottomSheetBehavior<View>

    private val adapter = ItemAdapter()

    init {
        icon = (ctx.viewFactory(ImageView::class.java, ctx.wrapCtxIfNeeded(0)) as ImageView).apply {
            setId(View.NO_ID)
            setImageResource(2131231188)
        }
        list = ((ctx.wrapCtxIfNeeded(0)
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.recyclerview_with_scrollbars, null, false) as RecyclerView).apply {
            layoutManager = LinearLayoutManager(null, RecyclerView.VERTICAL, false)
            adapter = this@ListBottomSheet.adapter
        }
        root = LinearLayout(ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            orientation = LinearLayout.VERTICAL
            // Children inherit this right-to-left direction whatever the device locale.
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            background = this@ListBottomSheet.background

            val density = context.resources.displayMetrics.density
            // The handle image is 32dp wide and 4dp tall, sits 12dp below the top edge and is
            // centered horizontally.
            addView(
                icon,
                LinearLayout.LayoutParams((32 * density).toInt(), (4 * density).toInt()).apply {
                    topMargin = (12 * density).toInt()
                    gravity = Gravity.CENTER_HORIZONTAL
                })
            addView(
                list,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            )
        }

        dialog = BottomSheetDialog(ctx, 2132017441).apply {
            // Setting these params before setContentView lets root span the full width, wrap its
            // height and sit 20dp above the bottom.
            root.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
            )
                .apply { setMargins(0, 0, 0, (20 * root.context.resources.displayMetrics.density).toInt()) }
            setContentView(root)
        }

        // root.parent is the sheet container, which exists only after setContentView. The sheet
        // opens expanded, and a zero peek height leaves no partly shown collapsed state.
        behavior = BottomSheetBehavior.from(root.parent as View).apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            setPeekHeight(0, true)
        }
    }

    override fun addItem(title: String, icon: Int?, iconColor: Int?, textColorRes: Int?) {
        items.add(ListItem(title, icon, iconColor, textColorRes))
        // After the add, lastIndex is the new row's position.
        adapter.notifyItemInserted(items.lastIndex)
    }

    override fun dismiss() {
        dialog.dismiss()
        dialog.setOnDismissListener { onDismiss(it) }
    }

    private fun onDismiss(it: DialogInterface?) {

    }

    override fun show() {
        dialog.show()
    }

    inner class ItemAdapter : RecyclerView.Adapter<ItemAdapter.ItemViewHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ItemViewHolder {
            // Each row is a 12sp medium-font TextView with the theme's selectable ripple
            // background. Its padding is 8dp left, 16dp top and right, and 8dp bottom.
            val view = (ctx.viewFactory(TextView::class.java, ctx.wrapCtxIfNeeded(0)) as TextView).apply {
                setId(View.NO_ID)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                typeface = FontUtils.medium(ctx)
                setTextColor(ColorResolver.getColor(context, 2131099798))
                TypedValue().also {
                    context.theme.resolveAttribute(
                        android.R.attr.selectableItemBackground,
                        it,
                        true
                    )
                    setBackgroundResource(it.resourceId)
                }
                val density = context.resources.displayMetrics.density
                setPadding(
                    (8 * density).toInt(),
                    (16 * density).toInt(),
                    (16 * density).toInt(),
                    (8 * density).toInt()
                )
                gravity = Gravity.CENTER_VERTICAL
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                )
            }

            return ItemViewHolder(view)
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) =
            holder.bind(items[position], position)

        override fun getItemCount() = items.size

        inner class ItemViewHolder(internal val title: TextView) :
            RecyclerView.ViewHolder(title) {
            /**
             * The text color, icon and padding are reset first, because recycled holders would
             * otherwise keep a previous row's icon or color.
             */
            fun bind(item: ListItem, position: Int) {
                title.text = item.title
                title.gravity = Gravity.CENTER_VERTICAL
                title.setTextColor(ColorResolver.getColor(title.context, 2131099798))
                item.textColorRes?.let {
                    title.setTextColor(ColorResolver.getColor(title.context, it))
                }
                title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                title.compoundDrawablePadding = 0
                // The icon goes in the right slot, which is index 2 of compoundDrawables, and that
                // is where the tint is applied.
                item.icon?.let { icon ->
                    title.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0)
                    title.compoundDrawablePadding =
                        (16 * title.context.resources.displayMetrics.density).toInt()
                    item.iconColor?.let {
                        if (title.compoundDrawables[2] != null) title.compoundDrawables[2].setTint(
                            ColorResolver.getColor(title.context, it)
                        )
                    }
                }
                // The listener gets the title, not the position, so rows with equal titles cannot
                // be told apart. With no listener, a tap does nothing.
                title.setOnClickListener { listener?.invoke(this@ListBottomSheet, item.title) }
            }
        }
    }
}
