/*
 * A sealed, serializable pair of actions, each able to carry a recurrent payment response.
 */
package ir.mimelin.android.ui.vitrin.charities.recurrent.addRecurrent

import androidx.annotation.Keep
import java.io.Serializable
import model.CharityResponses

@Keep
sealed class Action : Serializable {
    class ResponseReceived(val response: CharityResponses.RecurrentPayment) : Action()
    /**
     * The response defaults to null, so this action can be created without a payload, unlike
     * ResponseReceived.
     */
    class ResponseUpdated(val response: CharityResponses.RecurrentPayment? = null) : Action()
}
