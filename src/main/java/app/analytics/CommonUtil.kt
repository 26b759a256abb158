package app.analytics

import android.util.Base64
import java.util.UUID

/**
 * The codec of the stored preference values (user, recent numbers, airports, settings) and the
 * device id maker.
 */
object CommonUtil {

    @JvmStatic
    fun encode(value: String?): String? {
        if (value == null) return null
        return Base64.encodeToString(value.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
    }

    @JvmStatic
    fun decode(value: String): String {
        return String(Base64.decode(value, Base64.NO_WRAP), Charsets.UTF_8)
    }

    @JvmStatic
    fun generateUniqueId(): String = UUID.randomUUID().toString()
}
