package ir.mimelin.android.data.model.api.insurance.bime_bazaar.common

import com.google.gson.annotations.SerializedName
import model.ApiModel
import selection.SelectableItem

/**
 * A choice of a pick list: the [value] sent to the server and the [name] shown; [isSelected]
 * marks the current choice.
 */
data class ValueName(
    @SerializedName("value")
    var value: String = "",

    @SerializedName("name")
    var name: String = "",

    var isSelected: Boolean = false
) : ApiModel(), SelectableItem {

    override fun getItemId(): String = value

    override fun getTitle(): String = name

    override fun getLogoUrl(): String = ""
}
