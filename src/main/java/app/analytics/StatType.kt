package app.analytics

/**
 * What an invitee count query counts; [value] is sent with the query.
 */
enum class StatType(val value: String) {
    ACCOUNT("account")
}
