/*
 * Builds the slider section in code as a vertical LinearLayout with the section header above a
 * ViewPager2. Both children fill the width and wrap their height. The header gets 16dp side
 * margins, while the pager gets none, so SliderViewHolder's padding alone sets its inset. The
 * click listener stays reassignable after construction.
 */
package app.slider

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import app.section.ui.SectionHeader
import app.section.ui.createSectionHeader
import splitties.views.dsl.core.wrapCtxIfNeeded
import ir.mimelin.android.data.model.api.element.Element
import wishlist.ProductType

class SliderViewImpl(
    ctx: Context,
    productType: ProductType,
    override var onElementClickListener: (Element) -> Unit
) : SliderView {

    override val ctx: Context = ctx
    override val pager: ViewPager2 = ViewPager2(ctx)
    override val binding: SectionHeader = ctx.createSectionHeader(productType)

    /**
     * Built once at construction; root always returns this same layout.
     */
    private val layout: LinearLayout =
        LinearLayout(ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            orientation = LinearLayout.VERTICAL

            addView(binding.root, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // 16dp in pixels
                val margin = (16 * context.resources.displayMetrics.density).toInt()
                leftMargin = margin
                rightMargin = margin
            })

            // The pager is added with LinearLayout params, which SliderViewHolder casts to when
            // setting its top margin.
            addView(
                pager, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            )
        }

    override val root: LinearLayout
        get() = layout
}
