package utils

/** Card number masking for display. */
object Masker {
    /**
     * The card number in groups of four joined with '-', the middle [maskedGroups] groups written
     * as '*'. Null when the number is not 16 digits.
     */
    fun mask(maskedGroups: Int, cardNumber: String): String? {
        val digits = cardNumber.filter { it.isDigit() }
        if (digits.length != 16) return null
        val groups = digits.chunked(4)
        val first = (groups.size - maskedGroups) / 2
        return groups.mapIndexed { i, group -> if (i >= first && i < first + maskedGroups) "****" else group }
            .joinToString("-")
    }
}
