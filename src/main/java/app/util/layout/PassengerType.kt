package app.util.layout

/**
 * Age group of a flight passenger; [value] is the type name the flight forms use.
 */
enum class PassengerType(val value: String) {
    ADULT("adult"),
    CHILD("child"),
    INFANT("infant")
}
