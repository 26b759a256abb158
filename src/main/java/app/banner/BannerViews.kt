package app.banner

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import app.analytics.loadImage
import app.showcase.SectionRowUi
import app.showcase.TileAdapter
import app.ui.holder.BaseViewHolder
import ir.mimelin.android.data.model.api.element.Element
import listdata.model.items.ListItemData
import splitties.views.dsl.core.Ui
import wishlist.ProductType

/**
 * A banner row: the section's first element as a full-width image (the banner placeholder until it
 * loads, or when it cannot); a tap opens the element.
 */
class BannerUi(override val ctx: Context, val onElementClick: (Element) -> Unit) : Ui {
    val image: ImageView = ImageView(ctx).apply {
        adjustViewBounds = true
        scaleType = ImageView.ScaleType.FIT_CENTER
    }

    override val root: LinearLayout = LinearLayout(ctx).apply {
        val padding = (16 * ctx.resources.displayMetrics.density).toInt()
        setPadding(padding, 0, padding, 0)
        addView(image, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }
}

object BannerViewFactory {
    fun create(context: Context, onElementClick: (Element) -> Unit): BannerUi = BannerUi(context, onElementClick)
}

class BannerViewHolder(ui: BannerUi, private val productType: ProductType) : BaseViewHolder<BannerUi>(ui) {
    override fun bind(data: ListItemData, position: Int) {
        val element = data.elements?.firstOrNull()
        ui.image.loadImage(element?.image?.url, 2131231494)
        ui.image.contentDescription = element?.title
        ui.image.setOnClickListener { element?.let(ui.onElementClick) }
    }
}

/**
 * The brand showcase's banners: a row of element images under the section header.
 */
class BrandBannersUi(val row: SectionRowUi, val onElementClick: (Element) -> Unit) : Ui by row

object BrandBannersViewFactory {
    fun create(context: Context, onElementClick: (Element) -> Unit): BrandBannersUi =
        BrandBannersUi(SectionRowUi(context, ProductType.BRAND), onElementClick)
}

class BrandBannersViewHolder(ui: BrandBannersUi) : BaseViewHolder<BrandBannersUi>(ui) {
    override fun bind(data: ListItemData, position: Int) {
        ui.row.show(
            data.label?.text, data.label?.iconRes,
            TileAdapter(data.elements.orEmpty(), { it.title }, { it.image?.url }, onClick = ui.onElementClick),
            null
        )
    }
}
