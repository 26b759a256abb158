package carbodyoffer

import java.io.Serializable

/**
 * Query of the car-body offers: the car and the optional covers; null fields are not sent.
 */
class CarBodyOfferRequest : Serializable {
    var fields: LinkedHashMap<String, String?> = LinkedHashMap()

    /** Form fields of the offers request, without the empty ones. */
    fun toPayload(): Map<String, String?> = fields.filterValues { it != null }
}
