package app.util.layout

import java.util.Locale

/**
 * Layout facts of the language the app shows: whether text drawn by hand needs a small downward
 * shift (the Persian and Arabic scripts sit high in the app's fonts).
 */
class LayoutConfig(private val locale: Locale) {

    fun needsTextOffset(): Boolean = locale.language in RIGHT_TO_LEFT_SCRIPTS

    companion object {
        private val RIGHT_TO_LEFT_SCRIPTS = setOf("fa", "ar")

        /** The configuration of the current default locale. */
        val current: LayoutConfig
            get() = LayoutConfig(Locale.getDefault())
    }
}
