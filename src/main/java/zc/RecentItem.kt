package zc

import com.google.gson.annotations.SerializedName
import flight.Airport

/**
 * An airport the user picked lately, with the [time] of the last pick.
 */
data class RecentItem(
    @SerializedName("time")
    var time: Long,

    @SerializedName("airport")
    var airport: Airport
)
