package phonenumber

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The Sheba entries saved on this device.
 */
data class Shebas(
    @SerializedName("shebaList")
    var shebaList: ArrayList<Sheba>? = arrayListOf()
) : Serializable
