package app.analytics

/**
 * The element sections of the earn-income screens; [getSection] is the path segment of the
 * elements request.
 */
enum class EarnSection(private val section: String) {
    EARNINCOMEMYINCOME("earnIncomeMyIncome"),
    EARNINCOMEINVITEFRIENDS("earnIncomeInviteFriends"),
    EARNINCOMEINVITEIDS("earnIncomeInviteIds");

    fun getSection(): String = section
}
