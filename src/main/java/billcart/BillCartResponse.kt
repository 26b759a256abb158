package billcart

import com.google.gson.annotations.SerializedName
import model.ApiModel
import java.io.Serializable

/**
 * Reply of the batch payment cart: the bills in it.
 */
class BillCartResponse : ApiModel() {
    @SerializedName("success")
    val success: Boolean = false

    @SerializedName("data")
    val data: Data? = null

    class Data : Serializable {
        @SerializedName("items")
        val items: List<BillCartRequest>? = null
    }
}
