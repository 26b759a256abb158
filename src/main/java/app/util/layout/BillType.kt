package app.util.layout

/**
 * Bill kinds paid from the inquiry screens; [typeId] is the service type of the bill id (the
 * digit a bill id carries for its issuer: 9 for traffic fines).
 */
enum class BillType(val typeId: Int) {
    CarFines(9),
    JaltaLia(9)
}
