package moneytransfer

import com.google.gson.annotations.SerializedName
import model.ApiModel
import java.io.Serializable

/**
 * Reply of the bank list endpoints: every bank with the card number prefixes (bins) it issues
 * and whether card-to-card transfers to it are open now.
 */
class BankList : ApiModel() {
    @SerializedName("success")
    private val success: Boolean = false

    @SerializedName("info")
    private val info: String? = null

    @SerializedName("data")
    private val data: List<BankInfo>? = null

    fun getBanks(): List<BankInfo>? = data

    fun getInfo(): String = info ?: ""

    class BankInfo : Serializable {
        @SerializedName("name")
        private val name: String? = null

        @SerializedName("bins")
        private val bins: List<String>? = null

        @SerializedName("transferEnabled")
        private val transferEnabled: Boolean = false

        fun bankName(): String? = name

        fun bins(): List<String> = bins ?: emptyList()

        fun isTransferEnabled(): Boolean = transferEnabled
    }
}
