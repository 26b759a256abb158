package params

import android.os.Bundle

/**
 * The parameters of one analytics event, collected by key before they are handed to Firebase
 * as a bundle. A key put twice keeps its last value.
 */
class AnalyticsParams {
    private val values = LinkedHashMap<String, String>()

    fun put(key: String, value: String) {
        values[key] = value
    }

    fun toBundle(): Bundle = Bundle().apply {
        values.forEach { (key, value) -> putString(key, value) }
    }
}
