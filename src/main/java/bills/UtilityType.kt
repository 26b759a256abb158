package bills

/**
 * Utility bill kinds: [value] is the type the server uses, [faName] the Persian name shown.
 */
enum class UtilityType(val value: String, val faName: String) {
    WATER("water", "آب"),
    ELECTRICITY("electricity", "برق"),
    GAS("gas", "گاز"),
    GASSUBSCRIPTIONCODE("gasSubscriptionCode", "گاز"),
    GASBILLID("gasBillId", "گاز")
}
