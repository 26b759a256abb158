package tc

import com.google.gson.annotations.SerializedName
import model.ApiModel
import java.io.Serializable

/**
 * Reply of the user profile request (GET user/info) that the application preloads at start-up
 * and hands to the main screen. Only the account's unique token is read from it.
 */
class ProfileResponse : ApiModel() {
    @SerializedName("data")
    val data: Data? = null

    class Data : Serializable {
        @SerializedName("profile")
        val profile: Profile? = null
    }

    class Profile : Serializable {
        @SerializedName("account")
        val account: Account? = null
    }

    class Account : Serializable {
        @SerializedName("uniqueToken")
        val uniqueToken: String? = null
    }

    companion object {
        /**
         * The value of the request's "fields" query: the part of the profile this reply reads.
         */
        fun requestFields(): String = "profile"
    }
}
