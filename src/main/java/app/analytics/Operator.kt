package app.analytics

/**
 * Period of an invitee count query; [value] is sent with the query.
 */
enum class Operator(val value: String) {
    WEEKLY("weekly")
}
