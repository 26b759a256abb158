/*
 * Gson-mapped reply with a nullable success flag and info text; an absent key leaves its property
 * null.
 */
package app.messaging

import model.ApiModel
import com.google.gson.annotations.SerializedName

data class DeleteChannelMessageResponse(
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("info") val info: String? = null
) : ApiModel()
