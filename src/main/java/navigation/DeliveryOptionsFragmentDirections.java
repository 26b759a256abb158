/*
 * The single action leads from delivery options to the delivery time screen.
 */
package navigation;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ir.mimelin.android.R;

/** Navigation actions of this screen; none carries arguments. */
public class DeliveryOptionsFragmentDirections {
    @NonNull
    public static NavDirections actionDeliveryOptionsFragmentToDeliveryTimeFragment() {
        // ActionOnlyNavDirections carries the action id with an empty argument bundle.
        return new ActionOnlyNavDirections(R.id.action_deliveryOptionsFragment_to_deliveryTimeFragment);
    }
}
