/*
 * Gson fills these classes from the reply's JSON by their SerializedName keys. Every field of Data
 * and Stats has a default, so a Data built without arguments holds an empty referIds list and a
 * Stats of 0 and 0, and needs no null check.
 */
package phonenumber

import com.google.gson.annotations.SerializedName
import model.ApiModel
import java.io.Serializable

/**
 * The user's refer ids and how many of them the user may have.
 */
data class ReferIdsResponse(
    @SerializedName("success")
    var isSuccess: Boolean = false,

    @SerializedName("info")
    var info: String? = null,

    @SerializedName("data")
    var data: Data = Data()
) : ApiModel() {
    data class Data(
        @SerializedName("referIds")
        var referIds: List<ReferId> = listOf(),

        @SerializedName("stats")
        var stats: Stats = Stats()
    ) : Serializable

    data class ReferId(
        @SerializedName("id")
        var id: String? = null
    ) : Serializable

    /**
     * count and maxCount default to 0, so a Stats built with no arguments reads as none used out
     * of none allowed.
     */
    data class Stats(
        @SerializedName("count")
        var count: Int = 0,

        @SerializedName("maxCount")
        var maxCount: Int = 0
    ) : Serializable
}
