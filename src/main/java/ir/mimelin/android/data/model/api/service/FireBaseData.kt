/*
 * Carries an intent string and string, int and long parameter lists, read from JSON under short
 * keys.
 */
package ir.mimelin.android.data.model.api.service

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Elements are typed Any?, so Gson parses numeric entries as Double by default, including those in
 * intParams and longParams.
 */
@Keep
data class FireBaseData(
    @SerializedName("i")
    var intent: String = "",
    @SerializedName("sp")
    var stringParams: List<Any?> = emptyList(),
    @SerializedName("ip")
    var intParams: List<Any?> = emptyList(),
    @SerializedName("lp")
    var longParams: List<Any?> = emptyList(),
) : Serializable
