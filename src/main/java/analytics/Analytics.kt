package analytics

import java.util.UUID

/**
 * The app's analytics session: one per process run.
 */
object Analytics {

    object Session {
        private val id: String = UUID.randomUUID().toString()

        /** The id of the current session. */
        @JvmStatic
        fun getId(): String? = id
    }
}
