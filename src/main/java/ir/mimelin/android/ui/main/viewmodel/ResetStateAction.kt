/*
 * Clears today's profit, then queues an intent to fetch it again.
 */
package ir.mimelin.android.ui.main.viewmodel

suspend fun MainViewModel.resetNotifyState() {
    todayUserProfit.value = null
    getIntentChannel().send(intent.MainIntent.GetTodayUserProfit)
}
