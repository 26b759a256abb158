/*
 * Describes one shopping-cart line parsed from JSON: product, color and category identity,
 * quantity, rial prices and discounts, and whether special fields are required and filled. The
 * three @Transient fields hold local UI state; Gson skips transient fields by default, so JSON
 * never sets or carries them.
 */
package ir.mimelin.android.data.model.api.shop

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import model.ApiModel
import catalog.InternetView

/**
 * productType has no default, so there is no no-arg constructor and Gson creates instances without
 * running one. Kotlin defaults are then skipped, leaving missing keys as null or false, which
 * matches every declared default here.
 */
@Keep
data class CartProduct(
    @SerializedName("basePriceRial")
    val basePriceRial: Int? = null,
    @SerializedName("itemId")
    val itemId: String? = null,
    @SerializedName("createdAt")
    val createdAt: String? = null,
    @SerializedName("quantity")
    val quantity: Int? = null,
    @SerializedName("productId")
    val productId: String? = null,
    @SerializedName("colorId")
    val colorId: String? = null,
    @SerializedName("colorData")
    val colorData: InternetView.ColorData? = null,
    @SerializedName("categoryTitle")
    val categoryTitle: String? = null,
    @SerializedName("discountPercent")
    val discountPercent: Int? = null,
    @SerializedName("discountRial")
    var discountRial: Long? = null,
    @SerializedName("productIcon")
    var productIcon: String? = null,
    @SerializedName("totalPriceRial")
    val totalPriceRial: Long? = null,
    @SerializedName("subCategoryTitle")
    val subCategoryTitle: String? = null,
    @SerializedName("updatedAt")
    val updatedAt: String? = null,
    @SerializedName("productTitle")
    val productTitle: String? = null,
    @SerializedName("needForSpecialFields")
    var needForSpecialFields: Boolean = false,
    @SerializedName("isSpecialFieldsFilled")
    var isSpecialFieldsFilled: Boolean = false,
    @SerializedName("specialFields")
    var specialFields: ArrayList<Product.Field>? = null,
    @SerializedName("productType")
    val productType: String?,

    @Transient
    var shopTitle: String? = null,

    @Transient
    var isError: Boolean? = null,
    @Transient
    var isLoading: Boolean = false,
) : ApiModel()
