package address

import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.shop.address.Address
import model.ApiModel
import java.io.Serializable

/**
 * Reply of the address endpoints: the user's whole address list after the change.
 */
class AddressResponse : ApiModel() {
    @SerializedName("success")
    val success: Boolean = false

    @SerializedName("data")
    val data: Data? = null

    class Data : Serializable {
        @SerializedName("addresses")
        val addresses: ArrayList<Address>? = null
    }
}
