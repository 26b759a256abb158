package ir.mimelin.android.ui.widgets

import android.appwidget.AppWidgetProvider

/**
 * The quick access home-screen widget. A tapped row's fill-in intent carries its transaction as
 * JSON under [extraKey].
 */
class WidgetQuickAccessProvider : AppWidgetProvider() {

    companion object {
        private const val EXTRA_TRANSACTION = "quick_access_transaction"

        @JvmStatic
        fun extraKey(): String = EXTRA_TRANSACTION
    }
}
