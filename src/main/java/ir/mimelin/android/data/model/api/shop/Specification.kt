/*
 * Holds one key/value product specification read by Gson, including its "_id" field, and writes it
 * to a Parcel and back as three nullable strings.
 */
package ir.mimelin.android.data.model.api.shop

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import model.ApiModel

data class Specification(
    @SerializedName("key")
    val key: String? = null,
    @SerializedName("value")
    val value: String? = null,
    @SerializedName(value = "_id")
    val id: String? = null
) : ApiModel(), Parcelable {

    /**
     * The write order key, value, id must match the read order in createFromParcel, which passes
     * the strings to the constructor by position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(value)
        parcel.writeString(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Specification> {
        override fun createFromParcel(parcel: Parcel): Specification {
            return Specification(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Specification?> {
            return arrayOfNulls(size)
        }
    }
}
