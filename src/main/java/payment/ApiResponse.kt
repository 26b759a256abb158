package payment

import com.google.gson.annotations.SerializedName
import model.ApiModel
import java.io.Serializable

/**
 * Wraps the result a bank SDK returned so it can be posted back to the server for validation or
 * inquiry. data is null when the SDK gave nothing.
 */
data class ApiResponse<out T>(
    @SerializedName("data") val data: Data<T>? = null
) : ApiModel() {

    /**
     * The SDK's result, sent under data.result.
     */
    data class Data<out T>(
        @SerializedName("result") val result: T? = null
    ) : Serializable
}
