/*
 * Models a car type read from JSON, with its nested brands and each brand's models, so each level
 * can appear as a SelectableItem in a selection list. Gson fills the private fields through their
 * SerializedName keys, and Serializable lets a whole CarType tree, brands and models included, be
 * passed as one object. equals and hashCode cover every field, and list fields compare element by
 * element, so two trees are equal only when all nested brands and models match in the same order.
 */
package insurance

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import selection.SelectableItem

/**
 * Every constructor parameter has a default, so the JVM class also gets a no-argument constructor;
 * brands is the only nullable field, which is why hashCode handles null for it.
 */
@StabilityInferred(parameters = 0)
class CarType(
    @SerializedName("carType")
    private var carType: String = "",

    @SerializedName("carTypeId")
    private var carTypeId: Int = 0,

    @SerializedName("brandTitle")
    private var brandTitle: String = "",

    @SerializedName("modelTitle")
    private var modelTitle: String = "",

    @SerializedName("brands")
    private var brands: ArrayList<CarBrand>? = ArrayList<CarBrand>()
) : SelectableItem, Serializable {

    /**
     * Returns false at the first differing field; brands uses list equality, so null equals only
     * null, and two lists must match in size, order and each element's equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CarType) return false

        if (carType != other.carType) return false
        if (carTypeId != other.carTypeId) return false
        if (brandTitle != other.brandTitle) return false
        if (modelTitle != other.modelTitle) return false
        if (brands != other.brands) return false

        return true
    }

    override fun toString(): String {
        return "CarTypes(carType=$carType" +
                "$carTypeId, brandTitle=$brandTitle, modelTitle=$modelTitle, brands=$brands)"
    }

    /**
     * Folds the fields with the factor 31 so objects equal under equals get the same hash; a null
     * brands list adds 0, and Int overflow simply wraps around.
     */
    override fun hashCode(): Int {
        var result = carType.hashCode()
        result = 31 * result + carTypeId
        result = 31 * result + brandTitle.hashCode()
        result = 31 * result + modelTitle.hashCode()
        result = 31 * result + (brands?.hashCode() ?: 0)
        return result
    }

    /**
     * The numeric id is the item's string identity, e.g. carTypeId 12 gives "12" and the default
     * gives "0".
     */
    override fun getItemId(): String {
        return carTypeId.toString()
    }

    override fun getTitle(): String {
        return carType
    }

    /**
     * A car type has no logo, so the empty string is returned.
     */
    override fun getLogoUrl(): String {
        return ""
    }

    /**
     * One brand within a car type, holding its own models; its getLogoUrl returns the value read
     * from the iconUrl key.
     */
    @StabilityInferred(parameters = 0)
    class CarBrand(
        @SerializedName("id")
        private var id: Int = 0,

        @SerializedName("name")
        private var name: String = "",

        @SerializedName("latinName")
        private var latinName: String = "",

        @SerializedName("iconUrl")
        private var icon: String = "",

        @SerializedName("models")
        private var models: ArrayList<CarModel> = ArrayList<CarModel>()
    ) : SelectableItem, Serializable {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CarBrand) return false

            if (id != other.id) return false
            if (name != other.name) return false
            if (latinName != other.latinName) return false
            if (icon != other.icon) return false
            if (models != other.models) return false

            return true
        }

        override fun toString(): String {
            return "CarBrand(id=$id, name=$name, latinName=$latinName, icon=$icon, models=$models)"
        }

        /**
         * Same scheme as the outer hashCode but seeded with the id; models needs no null branch
         * because its Kotlin type is non-nullable.
         */
        override fun hashCode(): Int {
            var result = id
            result = 31 * result + name.hashCode()
            result = 31 * result + latinName.hashCode()
            result = 31 * result + icon.hashCode()
            result = 31 * result + models.hashCode()
            return result
        }

        override fun getItemId(): String {
            return id.toString()
        }

        override fun getTitle(): String {
            return name
        }

        override fun getLogoUrl(): String {
            return icon
        }
    }

    /**
     * Leaf of the tree: a model known only by its id and name, with no logo.
     */
    @StabilityInferred(parameters = 0)
    class CarModel(
        @SerializedName("id")
        private var id: Int = 0,

        @SerializedName("name")
        private var name: String = ""
    ) : SelectableItem, Serializable {

        override fun toString(): String {
            return "CarModel(id=$id, name=$name)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CarModel) return false

            if (id != other.id) return false
            if (name != other.name) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id
            result = 31 * result + name.hashCode()
            return result
        }

        override fun getItemId(): String {
            return id.toString()
        }

        override fun getTitle(): String {
            return name
        }

        override fun getLogoUrl(): String {
            return ""
        }
    }
}
