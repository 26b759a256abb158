package model

/**
 * Kinds of saved information; [type] is the name the rows carry and the detail screen reads.
 */
object InformationTypes {
    enum class DataType(val type: String) {
        NUMBER("number"),
        CARD("card"),
        BILL("bill"),
        CAR("car"),
        PASSENGER("passenger"),
        ADDRESS("address")
    }
}
