package inquiry

/**
 * Reloads the saved bills ([refreshBills]) or clears the inquiry results ([refreshData]).
 */
interface BillsRefresher {
    fun refreshBills()
    fun refreshData()
}
