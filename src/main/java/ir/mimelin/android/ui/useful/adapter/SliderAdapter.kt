package ir.mimelin.android.ui.useful.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import coil.load
import ir.mimelin.android.data.model.api.element.Element

/**
 * Pages of a slider: each element's image, full page size; a tap hands the element to
 * [onElementClick]. With [cropImages] the images fill their page, otherwise they fit in it.
 */
class SliderAdapter(
    private val elements: List<Element>,
    private val onElementClick: (Element) -> Unit,
    private val cropImages: Boolean
) : RecyclerView.Adapter<SliderAdapter.PageHolder>() {

    class PageHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val image = ImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = if (cropImages) ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_CENTER
        }
        return PageHolder(image)
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val element = elements[position]
        holder.image.load(element.image?.url)
        holder.image.contentDescription = element.title
        holder.image.setOnClickListener { onElementClick(element) }
    }

    override fun getItemCount(): Int = elements.size
}
