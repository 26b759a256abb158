package billsuggestion

import com.google.gson.annotations.SerializedName
import model.ApiModel
import java.io.Serializable

/**
 * Body of "user/myInformation" updates: the kind of saved item, its id when an existing item is
 * edited, and what is shown for it.
 */
class BillSuggestionHolder(
    @SerializedName("type")
    val type: String?
) : ApiModel() {
    @SerializedName("id")
    var id: String? = null
        private set

    @SerializedName("suggestion")
    var suggestion: Suggestion? = null
        private set

    fun id(id: String): BillSuggestionHolder = apply { this.id = id }

    fun suggestion(suggestion: Suggestion): BillSuggestionHolder = apply { this.suggestion = suggestion }

    data class Suggestion(
        @SerializedName("title")
        val title: String? = null,

        @SerializedName("subTitle")
        val subTitle: String? = null,

        @SerializedName("desc")
        val desc: String? = null,

        @SerializedName("category")
        val category: String? = null,

        @SerializedName("kind")
        val kind: String? = null
    ) : Serializable
}
