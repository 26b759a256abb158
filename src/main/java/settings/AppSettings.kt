package settings

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The user's app settings, kept as JSON in the preferences; a fresh install starts with the
 * defaults. language is the code of the app language.
 */
data class AppSettings(
    @SerializedName("language") var language: String = "fa"
) : Serializable
