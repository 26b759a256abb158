package channel

/**
 * Marks a view model that keeps the user's credit and profit state for the main screens.
 */
interface CreditState
