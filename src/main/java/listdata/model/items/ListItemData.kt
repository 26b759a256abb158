package listdata.model.items

import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.element.Element
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.Store
import wishlist.Category
import wishlist.ProductType
import java.io.Serializable

/**
 * One section of a shop showcase: its kind ([type]), its header ([label]) and the elements,
 * categories, products or stores it lists. [itemCount] is the number of items the section has on
 * the server (used by its "more" link), [query] the tag that "more" opens, and [height] the height
 * in pixels of a spacer section.
 */
data class ListItemData(
    @SerializedName("type")
    var type: String? = null,

    @SerializedName("label")
    var label: Label? = null,

    @SerializedName("elements")
    var elements: List<Element>? = null,

    @SerializedName("categories")
    var categories: List<Category>? = null,

    @SerializedName("products")
    var products: List<Product>? = null,

    @SerializedName("stores")
    var stores: List<Store>? = null,

    @SerializedName("itemCount")
    var itemCount: Int = 0,

    @SerializedName("query")
    var query: String? = null,

    @SerializedName("height")
    var height: Int = 0
) : Serializable {

    /**
     * The header of a section: its text and the resource of its icon.
     */
    data class Label(
        @SerializedName("text")
        var text: String? = null,

        @SerializedName("iconRes")
        var iconRes: Int? = null
    ) : Serializable

    /**
     * The row kinds of the showcase list; [viewType] is the adapter's view type.
     */
    enum class ItemViewType(val viewType: Int) {
        BANNER(0),
        SLIDER(1),
        CATEGORY_SHOP(2),
        PRODUCT_ROW(3),
        SHOP_GRID(4),
        PRODUCT_SLIDER(5),
        EMPTY(6),
        LOADING(7),
        CATEGORY_BRAND(8),
        CATEGORY_CHARITY(9),
        SHOP_BRAND(10),
        EMPTY_STATE(11),
        BRAND_BANNERS(12);

        companion object {
            fun fromViewType(viewType: Int): ItemViewType = entries.first { it.viewType == viewType }
        }
    }

    /**
     * The row kind of this section in the showcase of [productType]: the brand showcase shows
     * banners, categories and stores in its own rows, the charity showcase its own category row.
     */
    fun viewTypeFor(productType: ProductType): ItemViewType = when (type) {
        "banner" -> if (productType == ProductType.BRAND) ItemViewType.BRAND_BANNERS else ItemViewType.BANNER
        "slider" -> ItemViewType.SLIDER
        "category" -> when (productType) {
            ProductType.BRAND -> ItemViewType.CATEGORY_BRAND
            ProductType.CHARITY -> ItemViewType.CATEGORY_CHARITY
            ProductType.SHOP -> ItemViewType.CATEGORY_SHOP
        }
        "productRow" -> ItemViewType.PRODUCT_ROW
        "productSlider" -> ItemViewType.PRODUCT_SLIDER
        "shop" -> if (productType == ProductType.BRAND) ItemViewType.SHOP_BRAND else ItemViewType.SHOP_GRID
        else -> ItemViewType.EMPTY
    }
}
