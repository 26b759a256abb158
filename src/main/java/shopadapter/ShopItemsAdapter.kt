/*
 * A paging adapter whose rows are built in code. getItemViewType picks the layout,
 * onCreateViewHolder makes a card through ItemHolder's factory, and onBindViewHolder fills the
 * card and sets click handlers that send actions to onAction. Product rows put the picture and
 * text side by side; shop rows stack them. Items are matched by product id and shop id together
 * and compared in full for content changes.
 */
package shopadapter

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.analytics.FontUtils
import app.analytics.CardUtils
import coil.load
import com.google.android.material.card.MaterialCardView
import moreitems.ShopItemAction
import tag.TagProduct

/**
 * Rows of a tag's list: a product (picture, title, price in toman) or a shop (logo and name).
 * A tap on a product gives ProductClick; on a shop's logo or name ShopClick, on the rest of its
 * card ShopCardClick; a row with neither gives None.
 */
class ShopItemsAdapter(
    private val onAction: (ShopItemAction) -> Unit
) : PagingDataAdapter<TagProduct, ShopItemsAdapter.ItemHolder>(Diff) {

    /**
     * A row gets the shop layout only when it has a store and no product. A row with both, with
     * neither, or not yet loaded (peek gives null) uses the product layout. peek is used so that
     * asking for the type does not trigger a page load.
     */
    override fun getItemViewType(position: Int): Int =
        if (peek(position)?.store != null && peek(position)?.product == null) TYPE_SHOP else TYPE_PRODUCT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder =
        ItemHolder(parent.context, horizontal = viewType == TYPE_PRODUCT)

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        // Unlike peek, getItem may trigger loading further pages; null is a placeholder.
        val item = getItem(position)
        val product = item?.product
        val store = item?.store
        when {
            // When a row has both a product and a store, the product wins.
            product != null -> {
                holder.title.text = product.title.orEmpty()
                // The price is shown divided by 10, so 125000 is formatted as 12500; a null price
                // leaves the text empty.
                holder.subtitle.text = product.price?.let { CardUtils.formatPrice(it / 10) }.orEmpty()
                holder.image.load(product.icon)
                holder.itemView.setOnClickListener { onAction(ShopItemAction.ProductClick(product)) }
                // The picture and the rest of the card send the same action.
                holder.image.setOnClickListener { onAction(ShopItemAction.ProductClick(product)) }
            }
            store != null -> {
                // The title falls back to storeName, then to an empty string.
                holder.title.text = store.title ?: store.storeName.orEmpty()
                holder.subtitle.text = ""
                holder.image.load(store.icon)
                holder.itemView.setOnClickListener { onAction(ShopItemAction.ShopCardClick(store)) }
                // The logo and the name send ShopClick; a tap anywhere else on the card reaches
                // itemView and sends ShopCardClick.
                holder.image.setOnClickListener { onAction(ShopItemAction.ShopClick(store)) }
                holder.title.setOnClickListener { onAction(ShopItemAction.ShopClick(store)) }
            }
            else -> {
                // Placeholders and rows without product or store are cleared, because a reused
                // holder would otherwise keep the texts of its last row.
                holder.title.text = ""
                holder.subtitle.text = ""
                // Loading null replaces whatever picture the reused holder last showed.
                holder.image.load(null as String?)
                holder.itemView.setOnClickListener { onAction(ShopItemAction.None) }
                holder.image.setOnClickListener { onAction(ShopItemAction.None) }
            }
        }
    }

    /**
     * The constructor is private; holders are made through the companion's invoke, so
     * ItemHolder(ctx, horizontal) reads like a constructor call.
     */
    class ItemHolder private constructor(
        card: MaterialCardView,
        val image: ImageView,
        val title: TextView,
        val subtitle: TextView
    ) : RecyclerView.ViewHolder(card) {

        companion object {
            operator fun invoke(ctx: Context, horizontal: Boolean): ItemHolder {
                val density = ctx.resources.displayMetrics.density
                // Converts dp to pixels, rounded to the nearest pixel.
                fun dp(value: Int) = (value * density + 0.5f).toInt()
                val image = ImageView(ctx).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
                val title = TextView(ctx).apply {
                    typeface = FontUtils.medium(ctx)
                    textSize = 13f
                    maxLines = 2
                }
                val subtitle = TextView(ctx).apply {
                    typeface = FontUtils.regular(ctx)
                    textSize = 12f
                }
                val content = LinearLayout(ctx).apply {
                    orientation = if (horizontal) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
                    gravity = Gravity.CENTER
                    setPadding(dp(12), dp(12), dp(12), dp(12))
                    // The picture is a fixed 64 dp square in both layouts.
                    addView(image, LinearLayout.LayoutParams(dp(64), dp(64)))
                    addView(LinearLayout(ctx).apply {
                        orientation = LinearLayout.VERTICAL
                        setPadding(dp(8), dp(4), dp(8), 0)
                        addView(title)
                        addView(subtitle)
                    }, if (horizontal) LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                    else LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
                }
                val card = MaterialCardView(ctx).apply {
                    radius = dp(10).toFloat()
                    cardElevation = 0f
                    addView(content)
                    // RecyclerView.LayoutParams carry the margins, so the list spaces each card by
                    // 8 dp at the sides and 6 dp above and below.
                    layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT
                    ).apply { setMargins(dp(8), dp(6), dp(8), dp(6)) }
                }
                return ItemHolder(card, image, title, subtitle)
            }
        }
    }

    private object Diff : DiffUtil.ItemCallback<TagProduct>() {
        /**
         * Two rows are the same item only when both the product id and the shop id match.
         * Store-only rows are therefore told apart by shopId alone, and two rows with neither
         * product nor store count as the same item.
         */
        override fun areItemsTheSame(oldItem: TagProduct, newItem: TagProduct) =
            oldItem.product?.id == newItem.product?.id && oldItem.store?.shopId == newItem.store?.shopId

        /**
         * Content changes are found through TagProduct's own equals.
         */
        override fun areContentsTheSame(oldItem: TagProduct, newItem: TagProduct) = oldItem == newItem
    }

    /**
     * View types: 0 for the side-by-side product card, 1 for the stacked shop card.
     */
    private companion object {
        const val TYPE_PRODUCT = 0
        const val TYPE_SHOP = 1
    }
}
