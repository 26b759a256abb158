package account

import com.google.gson.annotations.SerializedName
import model.ApiModel
import phonenumber.BillData

/**
 * Reply of the user info endpoint. A successful reply without data means the session is no
 * longer valid.
 */
class ApiResult : ApiModel() {
    @SerializedName("success")
    val success: Boolean = false

    @SerializedName("data")
    val data: BillData? = null

    /** The user in this reply; the same object as [data]. */
    val user: BillData? get() = data
}
