package app.bill.model

import androidx.annotation.DrawableRes
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A saved bill as a row of the "my items" card shows it: title, description and its icon.
 */
data class SavedBill(
    @SerializedName("title") val title: String = "",
    @SerializedName("description") val description: String = "",
    @SerializedName("image") @DrawableRes val image: Int = 0
) : Serializable
