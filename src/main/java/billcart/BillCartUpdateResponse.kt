package billcart

import com.google.gson.annotations.SerializedName
import model.ApiModel

/**
 * Reply of putting a bill into the batch payment cart. added is null when the server leaves it
 * out.
 */
class BillCartUpdateResponse : ApiModel() {
    @SerializedName("success")
    val success: Boolean = false

    @SerializedName("added")
    val added: Boolean? = null
}
