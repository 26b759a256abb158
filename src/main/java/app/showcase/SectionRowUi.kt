/*
 * Builds a showcase section in code. SectionRowUi stacks a header over a horizontal RecyclerView,
 * and TileAdapter supplies the tiles shown in that list. Row view holders call show on each bind
 * with a fresh adapter, so the header and the tiles are reset every time. TileAdapter takes
 * accessor lambdas for title, image and subtitle, so one adapter renders both products and stores.
 * It rebuilds each tile's children whenever a tile is bound.
 */
package app.showcase

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.section.ui.SectionHeader
import app.section.ui.createSectionHeader
import coil.load
import splitties.views.dsl.core.Ui
import wishlist.ProductType

/**
 * A showcase section row: the section header above a horizontal list of tiles.
 */
class SectionRowUi(override val ctx: Context, productType: ProductType) : Ui {
    val header: SectionHeader = ctx.createSectionHeader(productType)

    val list: RecyclerView = RecyclerView(ctx).apply {
        layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false)
        // Children are not clipped to the list's padding, so tiles stay drawn in the padding area
        // while scrolling.
        clipToPadding = false
    }

    override val root: LinearLayout = LinearLayout(ctx).apply {
        orientation = LinearLayout.VERTICAL
        addView(header.root, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /**
     * Shows the header (when [title] is not blank, with "more" when [onMore] is given) and the
     * tiles.
     */
    fun show(title: String?, iconRes: Int?, tiles: RecyclerView.Adapter<*>, onMore: (() -> Unit)?) {
        // Blank covers whitespace too, so a title of only spaces also hides the header, though the
        // header is still filled below.
        header.root.visibility = if (title.isNullOrBlank()) View.GONE else View.VISIBLE
        // The "more" flag is true only for a non-null onMore, and the click lambda invokes it with
        // a safe call, so a null onMore makes the click do nothing.
        header.showSectionHeader(title.orEmpty(), onMore != null, iconRes) { onMore?.invoke() }
        // Setting the adapter replaces the previous one, so a recycled row drops the tiles of its
        // earlier bind.
        list.adapter = tiles
    }
}

/**
 * Tiles of a section row: an image above a title, and an optional line under it; a tap hands the
 * item to [onClick]. [extra] may add views under the title (e.g. cart buttons).
 */
class TileAdapter<T>(
    private val items: List<T>,
    private val title: (T) -> String?,
    private val image: (T) -> String?,
    private val subtitle: (T) -> String? = { null },
    private val onClick: (T) -> Unit,
    private val extra: ((LinearLayout, T) -> Unit)? = null
) : RecyclerView.Adapter<TileAdapter.Holder>() {

    class Holder(val root: LinearLayout) : RecyclerView.ViewHolder(root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val density = parent.context.resources.displayMetrics.density
        val root = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            // Tile sizes are dp times density, truncated: at density 3 a tile is 360 px wide with
            // 24 px padding, and its image is 288 px square.
            val padding = (8 * density).toInt()
            setPadding(padding, padding, padding, padding)
            layoutParams = RecyclerView.LayoutParams((120 * density).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return Holder(root)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val root = holder.root
        val context = root.context
        val density = context.resources.displayMetrics.density
        // Children are rebuilt on each bind, because a recycled tile may still hold another item's
        // image, subtitle or extra views, which would otherwise pile up.
        root.removeAllViews()
        val url = image(item)
        // A null or empty URL adds no image view, so the title becomes the tile's first child.
        if (!url.isNullOrEmpty()) {
            root.addView(ImageView(context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                load(url)
            }, LinearLayout.LayoutParams((96 * density).toInt(), (96 * density).toInt()))
        }
        root.addView(TextView(context).apply {
            text = title(item).orEmpty()
            gravity = Gravity.CENTER
            maxLines = 2
        })
        // A subtitle line is added only for a non-null value, so an empty string still adds an
        // empty line.
        subtitle(item)?.let { line ->
            root.addView(TextView(context).apply {
                text = line
                gravity = Gravity.CENTER
            })
        }
        // Extra views come last, under the title and any subtitle.
        extra?.invoke(root, item)
        // The listener captures this bind's item and replaces the one set for whatever item the
        // holder showed before.
        root.setOnClickListener { onClick(item) }
    }

    override fun getItemCount(): Int = items.size
}
