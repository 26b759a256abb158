/*
 * Feeds a RecyclerView with showcase sections such as banners, sliders, product rows and shop
 * grids, built from a filtered list of ListItemData. Each item's view type is chosen for the
 * current productType. submitItems replaces the list and redraws it. When the list is empty,
 * getItemViewType and getItemCount turn it into a single placeholder row, which shows a loading
 * view or an empty-state view depending on showEmptyState. onCreateViewHolder builds each section
 * through its factory, hands it the constructor's callbacks and gives it layout params with
 * vertical margins. setShowEmptyState sends no notification, so it only shows once submitItems or
 * another notify call runs.
 */
package app.showcase

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.banner.BannerViewFactory
import app.banner.BannerViewHolder
import app.banner.BrandBannersViewFactory
import app.banner.BrandBannersViewHolder
import app.category.CategoryShopViewFactory
import app.category.CategoryShopViewHolder
import app.charity.CategoryCharityViewFactory
import app.charity.CategoryCharityViewHolder
import app.emptystate.EmptyStateViewFactory
import app.loading.LoadingViewHolder
import app.loading.createLoadingView
import listdata.model.items.ListItemData
import app.productrow.ProductRowViewFactory
import app.productrow.ProductRowViewHolder
import app.productslider.ProductSliderViewFactory
import app.productslider.ProductSliderViewHolder
import app.shopbrand.ShopBrandViewFactory
import app.shopbrand.ShopBrandViewHolder
import app.shopgrid.ShopGridViewFactory
import app.shopgrid.ShopGridViewHolder
import app.slider.create
import app.slider.SliderViewHolder
import app.ui.holder.BaseViewHolder
import app.ui.layout.height
import app.ui.layout.width
import app.ui.spacer.EmptyItemDelegate
import app.ui.spacer.createSpacerView
import app.ui.util.dpToPx
import splitties.views.dsl.core.Ui
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.element.Element
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.Store
import wishlist.Category
import wishlist.ProductType

/**
 * productType is read when a holder is created and when a view type is chosen. Changing it affects
 * later holders and lookups, while holders already created keep the value they were built with.
 */
class ShowcaseAdapter(
    var productType: ProductType,
    val categoryClickListener: (Category) -> Unit,
    val elementClickListener: (Element) -> Unit,
    val productClickListener: (Product) -> Unit,
    val moreClickListener: (String, String, String, Int?, Int?) -> Unit,
    val storeClickListener: (Store) -> Unit,
    val cartNumberChangeListener: (String, Boolean) -> Unit
) : RecyclerView.Adapter<BaseViewHolder<Ui>>() {

    /**
     * Holds only the sections that passed the filter in submitItems, and backs getItemCount,
     * getItemViewType, getItem and binding.
     */
    private val items = ArrayList<ListItemData>()
    /**
     * Decides which placeholder fills the single row shown while items is empty: false gives the
     * loading view, true gives the empty-state view.
     */
    private var showEmptyState = false

    @SuppressLint("NotifyDataSetChanged")
    fun submitItems(items: List<ListItemData>) {
        this.items.clear()
        // Keeps an item if any of its four lists is non-empty or its itemCount is not 0. For
        // example, an item whose lists are null or empty and whose itemCount is 0 is dropped, but
        // the same item with itemCount 3 is kept.
        this.items.addAll(items.filter {
            it.categories?.isNotEmpty() == true ||
                it.products?.isNotEmpty() == true ||
                it.stores?.isNotEmpty() == true ||
                it.elements?.isNotEmpty() == true ||
                it.itemCount != 0
        })
        // The whole list is replaced without diffing, so every row is rebound.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseViewHolder<Ui>, position: Int) {
        // With an empty list, getItemCount still reports 1, so position 0 is bound with a default
        // ListItemData for the loading or empty-state holder.
        val item = if (items.isEmpty()) ListItemData() else items[position]
        holder.bind(item, position)
    }

    /**
     * Each holder is typed on its own view class and is widened here to BaseViewHolder<Ui>.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Ui> {
        // Turns the int from getItemViewType back into the enum, so both methods must agree on the
        // same viewType numbers.
        val type = ListItemData.ItemViewType.fromViewType(viewType)
        return when (type) {
            ListItemData.ItemViewType.BANNER -> {
                val ui = BannerViewFactory.create(parent.context, elementClickListener)
                BannerViewHolder(ui, productType) as BaseViewHolder<Ui>
            }

            ListItemData.ItemViewType.SLIDER -> {
                // The slider factory is an extension on the context and receives productType and
                // the element callback.
                val ui = parent.context.create(productType, elementClickListener)
                ui.root.layoutParams = LinearLayout.LayoutParams(
                    width(),
                    height()
                ).apply {
                    // Converts 16dp to pixels with the screen density, so a density of 2.0 gives
                    // 32px above and below.
                    topMargin = (16 * ui.root.context.resources.displayMetrics.density).toInt()
                    bottomMargin = topMargin
                }
                SliderViewHolder(ui) as BaseViewHolder<Ui>
            }

            ListItemData.ItemViewType.CATEGORY_SHOP -> {
                val ui = CategoryShopViewFactory.create(parent.context, productType, categoryClickListener)
                ui.root.layoutParams = RecyclerView.LayoutParams(
                    width(),
                    height()
                ).apply {
                    topMargin = (16 * ui.root.context.resources.displayMetrics.density).toInt()
                    bottomMargin = topMargin
                }
                CategoryShopViewHolder(
                    ui
                ) as BaseViewHolder<Ui>
            }

            ListItemData.ItemViewType.PRODUCT_ROW -> {
                val ui = ProductRowViewFactory.create(
                    parent.context, productType, productClickListener,
                    { type: String, query: String, position: Int?, total: Int? ->
                        moreClickListener(type, query, "product", position, total)
                    },
                    cartNumberChangeListener
                )
                ui.root.layoutParams = FrameLayout.LayoutParams(
                    width(),
                    height()
                ).apply {
                    // Uses the dpToPx helper for the same 16dp vertical margin that the other
                    // sections compute by hand.
                    topMargin = ui.dpToPx(16)
                    bottomMargin = topMargin
                }
                ProductRowViewHolder(ui) as BaseViewHolder<Ui>
            }

            ListItemData.ItemViewType.SHOP_GRID -> {
                val ui = ShopGridViewFactory.create(
                    parent.context,
                    productType,
                    storeClickListener,
                    { type, query, page, maxPosition ->
                        moreClickListener(type, query, "shop", page, maxPosition)
                    }
                )
                ui.root.layoutParams = LinearLayout.LayoutParams(
                    width(),
                    height()
                ).apply {
                    topMargin = (16 * ui.root.context.resources.displayMetrics.density).toInt()
                    bottomMargin = topMargin
                }

                ShopGridViewHolder(ui) as BaseViewHolder<Ui>
            }

            ListItemData.ItemViewType.PRODUCT_SLIDER -> {
                val ui =
                    ProductSliderViewFactory.create(parent.context, productType, productClickListener, moreClickListener)
                ui.root.layoutParams = FrameLayout.LayoutParams(
                    width(),
                    height()
                ).apply {
                    topMargin = (16 * ui.root.context.resources.displayMetrics.density).toInt()
                    bottomMargin = topMargin
                }
                ProductSliderViewHolder(ui) as BaseViewHolder<Ui>
            }

            ListItemData.ItemViewType.EMPTY -> {
                val ui = parent.context.createSpacerView()
                ui.root.layoutParams = ViewGroup.LayoutParams(
                    width(),
                    width()
                )
                // A spacer view wrapped in the same holder type that CATEGORY_BRAND uses.
                app.ui.spacer.HeightItemDelegate(ui) as BaseViewHolder<Ui>
            }

            ListItemData.ItemViewType.LOADING -> {
                val ui = parent.context.createLoadingView(true)
                ui.root.layoutParams = FrameLayout.LayoutParams(
                    width(), width()
                ).apply {
                    gravity = Gravity.CENTER
                }
                LoadingViewHolder(ui) as BaseViewHolder<Ui>
            }

            ListItemData.ItemViewType.CATEGORY_BRAND -> {
                // CATEGORY_BRAND items render as a bare spacer, and no layout params are set here,
                // unlike for EMPTY.
                val ui = parent.context.createSpacerView()
                app.ui.spacer.HeightItemDelegate(ui) as BaseViewHolder<Ui>
            }

            ListItemData.ItemViewType.CATEGORY_CHARITY -> {
                val ui = CategoryCharityViewFactory.create(parent.context, categoryClickListener)
                // Reuses and casts the layout params the factory already set, so the root must
                // carry MarginLayoutParams or this cast throws. This is the only section that also
                // gets 16dp left and right margins.
                ui.root.layoutParams = (ui.root.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    width = width()
                    height = height()
                    leftMargin = (ui.ctx.resources.displayMetrics.density * 16).toInt()
                    rightMargin = leftMargin
                    topMargin = (16 * ui.ctx.resources.displayMetrics.density).toInt()
                    bottomMargin = topMargin
                }
                CategoryCharityViewHolder(ui) as BaseViewHolder<Ui>
            }

            ListItemData.ItemViewType.SHOP_BRAND -> {
                val ui = ShopBrandViewFactory.create(parent.context, storeClickListener, moreClickListener)
                ui.root.layoutParams = ViewGroup.MarginLayoutParams(
                    width(),
                    height()
                ).apply {
                    topMargin = (16 * ui.root.context.resources.displayMetrics.density).toInt()
                    bottomMargin = topMargin
                }
                ShopBrandViewHolder(ui) as BaseViewHolder<Ui>
            }

            ListItemData.ItemViewType.EMPTY_STATE -> {
                // The empty-state view is built with the gray secondary color from resources.
                val ui = EmptyStateViewFactory.create(
                    context = parent.context,
                    text = "",
                    textColor = ContextCompat.getColor(parent.context, R.color.gray_secondary)
                )
                EmptyItemDelegate(ui) as BaseViewHolder<Ui>
            }

            ListItemData.ItemViewType.BRAND_BANNERS -> {
                val ui = BrandBannersViewFactory.create(parent.context, elementClickListener)
                ui.root.layoutParams = ViewGroup.MarginLayoutParams(
                    width(),
                    height()
                ).apply {
                    // Only a 24dp top margin is set here; the bottom margin is left as it is.
                    topMargin = (24 * ui.root.context.resources.displayMetrics.density).toInt()
                }
                BrandBannersViewHolder(ui) as BaseViewHolder<Ui>
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // An empty list is reported as one placeholder row whose type depends on showEmptyState.
        return when {
            (items.isEmpty() && showEmptyState.not()) -> ListItemData.ItemViewType.LOADING.viewType
            (items.isEmpty() && showEmptyState) -> ListItemData.ItemViewType.EMPTY_STATE.viewType
            else -> {
                val item = items[position]
                // The same item can map to a different section type depending on productType.
                val type = item.viewTypeFor(productType)
                type.viewType
            }
        }
    }

    /**
     * Returns null only when the list is empty; an out-of-range index on a non-empty list still
     * throws.
     */
    fun getItem(index: Int): ListItemData? {
        return if (items.isNotEmpty()) items[index] else null
    }

    fun setShowEmptyState(show: Boolean) {
        showEmptyState = show
    }

    /**
     * Reports 1 for an empty list so the placeholder row has a position to occupy.
     */
    override fun getItemCount(): Int {
        return if (items.isEmpty()) 1 else items.size
    }
}
