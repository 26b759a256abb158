/*
 * Builds each wish-list row in code, with no layout file: a card holding a square image beside a
 * column with the title and the price. The view holder keeps direct references to these three
 * views, so binding only sets their content and the click. ProductDiff lets submitList rebind only
 * the rows whose product changed.
 */
package wishlist

import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.analytics.FontUtils
import app.analytics.CardUtils
import coil.load
import com.google.android.material.card.MaterialCardView
import ir.mimelin.android.data.model.api.shop.Product

/**
 * Rows of the wish list: each saved product's picture, title and price (Rial shown as toman);
 * tapping a row hands its product to onProductClick.
 */
class WishListAdapter(
    private val onProductClick: (Product) -> Unit
) : ListAdapter<Product, WishListAdapter.ProductViewHolder>(ProductDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val ctx = parent.context
        val density = ctx.resources.displayMetrics.density
        // Converts dp to pixels, rounded to the nearest pixel: at density 2.75, dp(12) = 12 * 2.75
        // + 0.5 = 33.5, which gives 33.
        fun dp(value: Int) = (value * density + 0.5f).toInt()
        val image = ImageView(ctx).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        val title = TextView(ctx).apply {
            typeface = FontUtils.medium(ctx)
            textSize = 13f
            // Caps the title at two lines.
            maxLines = 2
        }
        val price = TextView(ctx).apply {
            typeface = FontUtils.regular(ctx)
            textSize = 12f
        }
        val card = MaterialCardView(ctx).apply {
            radius = dp(10).toFloat()
            cardElevation = 0f
            addView(LinearLayout(ctx).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                setPadding(dp(12), dp(12), dp(12), dp(12))
                // The image is fixed at 64 by 64 dp, so every row lines up whatever the picture's
                // own size.
                addView(image, LinearLayout.LayoutParams(dp(64), dp(64)))
                // With width 0 and weight 1, the text column takes all the width the image leaves.
                addView(LinearLayout(ctx).apply {
                    orientation = LinearLayout.VERTICAL
                    setPadding(dp(12), 0, dp(12), 0)
                    addView(title)
                    addView(price)
                }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            })
            // The card is the item view itself, so it needs RecyclerView.LayoutParams: full width,
            // 16 dp side margins and 6 dp top and bottom margins.
            layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT
            ).apply { setMargins(dp(16), dp(6), dp(16), dp(6)) }
        }
        return ProductViewHolder(card, image, title, price)
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val product = getItem(position)
        holder.title.text = product.title.orEmpty()
        // Divides by 10 before formatting, so 250000 is shown as formatPrice(25000). A null price
        // leaves the text empty.
        holder.price.text = product.price?.let { CardUtils.formatPrice(it / 10) }.orEmpty()
        holder.image.load(product.icon)
        // The listener is set again on every bind, so a recycled row hands over the product it
        // shows now, not the one it showed before.
        holder.itemView.setOnClickListener { onProductClick(product) }
    }

    class ProductViewHolder(
        card: MaterialCardView,
        val image: ImageView,
        val title: TextView,
        val price: TextView
    ) : RecyclerView.ViewHolder(card)

    private object ProductDiff : DiffUtil.ItemCallback<Product>() {
        /**
         * The same id means the same row, even when other fields differ.
         */
        override fun areItemsTheSame(oldItem: Product, newItem: Product) = oldItem.id == newItem.id
        /**
         * Uses Product's equals to decide whether the row must be rebound.
         */
        override fun areContentsTheSame(oldItem: Product, newItem: Product) = oldItem == newItem
    }
}
