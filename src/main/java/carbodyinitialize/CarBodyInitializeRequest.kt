package carbodyinitialize

import java.io.Serializable

/**
 * Registers (id null) or edits (id set) a car-body order with the chosen offer.
 */
class CarBodyInitializeRequest : Serializable {
    var id: String? = null
    var fields: LinkedHashMap<String, String?> = LinkedHashMap()

    /** Form fields of the request: the id when editing, then the order's fields. */
    fun toPayload(): Map<String, String?> {
        val payload = LinkedHashMap<String, String?>()
        id?.let { payload["id"] = it }
        payload.putAll(fields.filterValues { it != null })
        return payload
    }
}
