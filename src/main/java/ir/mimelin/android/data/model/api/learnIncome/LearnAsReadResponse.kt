package ir.mimelin.android.data.model.api.learnIncome

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import model.ApiModel

/**
 * Response model for the mark-as-read request
 *
 * @property isSuccess Whether the request succeeded
 * @property info Status message
 */
@Keep
data class LearnAsReadResponse(
    @SerializedName("success")
    var isSuccess: Boolean = false,

    @SerializedName("info")
    var info: String? = null

) : ApiModel()
