/*
 * Gson-mapped bill reply whose bill list sits under data.bills; data stays null unless the JSON
 * carries a data object.
 */
package app.bill.model

import model.ApiModel
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BillResponse : ApiModel() {
    @SerializedName("success")
    private val success: Boolean = false

    @SerializedName("data")
    val data: BillData? = null

    class BillData : Serializable {
        @SerializedName("bills")
        val bills: ArrayList<Bill> = ArrayList()
    }
}
