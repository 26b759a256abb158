package charity

/**
 * The screen the charity host opens first, passed by name in its "destination" extra.
 */
enum class CharityDestination {
    MyCharity,
    MoreCharityItems,
    CharityStore
}
