/*
 * Maps the kinds of entity a shop ID can refer to onto short code strings and lowerCamel names,
 * and converts both ways, falling back to NoId when nothing matches.
 */
package ir.mimelin.android.data.model.api.shop

import androidx.annotation.Keep
import java.util.Locale

@Keep
enum class IdType(val value: String) {
    Product("p"),
    Shop("s"),
    Category("c"),
    SubCategory("b"),
    Transaction("t"),
    Cart("ca"),
    NoId("n");

    /**
     * Lowercases only the first character of the constant name, so SubCategory yields
     * "subCategory" and Cart yields "cart".
     */
    fun getName(): String {
        var name = this.name
        if (name.isNotEmpty()) {
            name = name[0].toString().lowercase(Locale.ROOT) + name.substring(1)
            return name
        }
        return name
    }

    companion object {
        fun fromValue(value: String): IdType {
            return when (value) {
                Shop.value -> Shop
                Category.value -> Category
                SubCategory.value -> SubCategory
                Product.value -> Product
                Transaction.value -> Transaction
                Cart.value -> Cart
                else -> NoId
            }
        }

        /**
         * Reverses getName by uppercasing the first character, so "subCategory" becomes
         * SubCategory; valueOf throws on unknown or empty names, and the catch returns NoId.
         */
        fun fromName(name: String): IdType {
            return try {
                var value = name
                if (value.isNotEmpty()) {
                    value = value[0].toString().uppercase(Locale.ROOT) + value.substring(1)
                }
                valueOf(value)
            } catch (ex: Exception) {
                NoId
            }
        }
    }
}
