package api

/**
 * Query of the latest wallet profits: the page and the number of rows in it.
 */
data class ProfitListRequest(val page: Int, val numberInPage: Int) {
    fun toMap(): Map<String, String?> = mapOf("page" to page.toString(), "numberInPage" to numberInPage.toString())
}
