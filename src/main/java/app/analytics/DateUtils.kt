package app.analytics

import java.util.Date

object DateUtils {
    fun formatDate(date: Date): String = CardUtils.formatDate(date)
}
