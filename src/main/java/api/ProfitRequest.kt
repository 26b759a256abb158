package api

/**
 * Query of the daily wallet overview: the page and the number of rows in it.
 */
data class ProfitRequest(val page: Int, val numberInPage: Int) {
    fun toMap(): Map<String, String?> = mapOf("page" to page.toString(), "numberInPage" to numberInPage.toString())
}
