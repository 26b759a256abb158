package utils

import java.util.Locale

object NumberUtils {
    /** Digits grouped by thousands with commas. */
    fun formatWithSeparator(value: Number?): String = String.format(Locale.US, "%,d", value?.toLong() ?: 0L)
}
