package app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The user's profile, here as far as the roles of its account go.
 */
class Profile : Serializable {

    class Account : Serializable {

        class Details : Serializable {

            /** A role of the account: its status and what it is. */
            class Role : Serializable {
                @SerializedName("status")
                private val status: Int = 0

                @SerializedName("info")
                private val infoTitle: InfoTitle? = null

                fun getStatus(): Int = status

                fun getInfoTitle(): InfoTitle? = infoTitle
            }

            /** The kind of a role: its type's title and the activity state it grants. */
            class InfoTitle : Serializable {
                @SerializedName("roleType")
                private val roleType: String? = null

                @SerializedName("activityState")
                private val activityState: String? = null

                fun getRoleType(): String? = roleType

                fun getActivityState(): String? = activityState
            }
        }
    }
}
