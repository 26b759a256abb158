package payment

import com.google.gson.annotations.SerializedName
import model.ApiModel

/**
 * Wraps the result a bank SDK returned so it can be posted back to the server for validation or
 * inquiry. data is null when the SDK gave nothing.
 */
data class ApiResponse<T>(
    @SerializedName("data") val data: T? = null
) : ApiModel()
