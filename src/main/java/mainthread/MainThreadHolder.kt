package mainthread

import android.os.Looper

/**
 * Holds the app's main (UI) thread, so callers can tell whether they run on it.
 */
object MainThreadHolder {
    @JvmField
    val mainThread: Thread = Looper.getMainLooper().thread
}
