/*
 * Predicate that matches a product field whose type is the City or Province special-field value;
 * setSpecialFields uses it to drop those fields.
 */
package app.shop.fields

import fields.SpecialFieldType as FieldType
import ir.mimelin.android.data.model.api.shop.Product

internal object CityProvinceFilter : (Product.Field) -> Boolean {
    override fun invoke(field: Product.Field): Boolean {
        return field.type() == FieldType.City.value ||
                field.type() == FieldType.Province.value
    }
}
