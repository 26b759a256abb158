package model

import com.google.gson.annotations.SerializedName

/**
 * The JSON body the server sends with a failed request. description is the text shown to the
 * user.
 */
data class ErrorResponse(
    @SerializedName("description") val description: String? = null
)
