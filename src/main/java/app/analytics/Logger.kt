package app.analytics

import android.util.Log

/**
 * The app's log. Also stands under the name AppLogger, where the second argument marks a
 * verbose (network trace) line.
 */
object Logger {

    private const val TAG = "Mimelin"

    private var tag = TAG

    @JvmStatic
    fun init() {
        tag = TAG
    }

    @JvmStatic
    @JvmOverloads
    fun log(message: String, verbose: Boolean = false) {
        if (verbose) Log.v(tag, message) else Log.i(tag, message)
    }

    @JvmStatic
    fun d(message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun debug(message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun v(message: String) {
        Log.v(tag, message)
    }

    @JvmStatic
    fun error(message: String) {
        Log.e(tag, message)
    }
}
