package enums

/**
 * Payment gateways a transaction can go through; [value] is the server's code, [title] the name
 * shown before a bank tracking id.
 */
enum class PaymentGateway(val value: String, val title: String) {
    PARSIAN("parsian", "Parsian"),
    IRANKISH("irankish", "IranKish");

    companion object {
        /** The gateway's name for [value], or "" for an unknown gateway. */
        fun nameOf(value: String): String = values().find { it.value == value }?.title ?: ""
    }
}
