package ir.mimelin.android.data.model.api.shop

import com.google.gson.annotations.SerializedName
import model.ApiModel
import java.io.Serializable

/**
 * A product of the shop as the shop lists and the product page show it. The fields after
 * [specialFields] are the screen's own state and are not sent by the server.
 */
data class Product(
    @SerializedName("id")
    var id: String? = null,

    @SerializedName("productId")
    var productId: String? = null,

    @SerializedName("title")
    var title: String? = null,

    @SerializedName("productType")
    var productType: String? = null,

    @SerializedName("priceRial")
    var price: Long? = null,

    @SerializedName("discountPercent")
    var discount: Float? = null,

    @SerializedName("primaryColor")
    var primaryColor: Long? = null,

    @SerializedName("icon")
    var icon: String? = null,

    @SerializedName("categoryId")
    var categoryId: String? = null,

    @SerializedName("persianCategory")
    var persianCategory: String? = null,

    @SerializedName("parentCategory")
    var parentCategory: String? = null,

    @SerializedName("store")
    var store: Store? = null,

    @SerializedName("relatedStore")
    var relatedStore: List<Store> = listOf(),

    @SerializedName("relatedCategory")
    var relatedCategory: List<RelatedCategory> = listOf(),

    @SerializedName("finite")
    var finite: Finite? = null,

    @SerializedName("isFavorite")
    var isFavorite: Boolean = false,

    @SerializedName("canBeAddedFromShowcase")
    var canBeAddedFromShowcase: Boolean = false,

    @SerializedName("specialFields")
    var specialFields: ArrayList<Field>? = null,

    var selectedCount: Int = 0,

    var isLoading: Boolean = false,

    var isLoadingCount: Boolean = false,

    var countToResendCurrentState: Int = 0
) : ApiModel() {

    /**
     * The text shared for this product: its title, the category text and the shop link that opens
     * it, or null while the product has no id.
     */
    fun getShareText(shareUrl: String, categoryText: String): String? =
        id?.let { "${title.orEmpty()}\n$categoryText\n$shareUrl?t=${IdType.Product.value}&i=$it" }

    /** Stock of a product: how many are left and how many one order may hold. */
    data class Finite(
        @SerializedName("quantity")
        var quantity: Int? = null,

        @SerializedName("orderLimit")
        var orderLimit: Int? = null
    ) : Serializable

    data class RelatedCategory(
        @SerializedName("id")
        var id: String? = null,

        @SerializedName("title")
        var title: String? = null
    ) : Serializable

    class Attribute : ApiModel()

    /** A choice offered for a product, such as a colour: its value, title and colour code. */
    class Option(
        @SerializedName("value")
        var value: String? = null,

        @SerializedName("title")
        var title: String? = null,

        @SerializedName("code")
        var code: String? = null
    ) : ApiModel()

    /** A form field the buyer fills for a product; [result] holds the values entered. */
    class Field(
        @SerializedName("type")
        private val fieldType: String? = null,

        @SerializedName("result")
        private val values: ArrayList<String> = arrayListOf()
    ) : ApiModel() {
        fun type(): String? = fieldType

        fun result(): ArrayList<String> = values

        /** The field's label; for a file field it is also the key of the uploaded file. */
        @SerializedName("title")
        var title: String? = null

        @SerializedName("order")
        private val position: Int = 0

        /** Where the form shows the field. */
        fun order(): Int = position

        @Transient
        private var invalid: Boolean = false

        @Transient
        private var error: String? = null

        @Transient
        private var fileFlag: Int = 0

        @Transient
        private var fileRes: Int = 0

        fun setInvalid(isInvalid: Boolean) { invalid = isInvalid }

        fun isInvalid(): Boolean = invalid

        fun setErrorMessage(message: String?) { error = message }

        fun errorMessage(): String? = error

        /** 1 for a file field, 0 for any other. */
        fun setFileFlag(flag: Int) { fileFlag = flag }

        fun fileFlag(): Int = fileFlag

        /** The icon shown once a file is attached; 0 while none is. */
        fun setFileRes(res: Int) { fileRes = res }

        fun fileRes(): Int = fileRes
    }

    /** The sub-category the product belongs to. */
    @SerializedName("subCategoryId")
    var subCategoryId: String? = null

    /** The colours the product comes in; empty when it has none. */
    @SerializedName("colors")
    var colors: ArrayList<Option> = arrayListOf()

    /** The colours the user picked on the product page; not sent. */
    @Transient
    var userSelectedColors: List<Option> = listOf()

    /** Whether the buyer has to fill special fields for this product. */
    fun hasSpecialField(): Boolean = !specialFields.isNullOrEmpty()
}
