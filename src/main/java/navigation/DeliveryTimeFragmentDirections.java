/*
 * The single action leads from the delivery time screen to bimeBazaarFinalizeFragment.
 */
package navigation;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ir.mimelin.android.R;

/** Navigation actions of this screen; none carries arguments. */
public class DeliveryTimeFragmentDirections {
    @NonNull
    public static NavDirections actionDeliveryTimeFragmentToBimeBazaarFinalizeFragment() {
        // Navigating with it passes no arguments; the graph's action id alone picks the
        // destination.
        return new ActionOnlyNavDirections(R.id.action_deliveryTimeFragment_to_bimeBazaarFinalizeFragment);
    }
}
