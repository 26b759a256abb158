package billinfo

import java.io.Serializable

/**
 * The outcome of a utility bill inquiry as the batch screen keeps it.
 */
class InquiryResult : Serializable {

    /**
     * The bill shown for the item picked: its title, subtitle, due date and amount as text.
     */
    class Info : Serializable {
        var title: String? = null
        var subtitle: String? = null
        var deadline: String? = null
        var amount: String? = null
    }
}
