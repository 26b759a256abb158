/*
 * The single action leads from the car model step to the car usage step.
 */
package ok;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ir.mimelin.android.R;

/** Navigation actions of this screen; none carries arguments. */
public class CarModelToUsageDirections {
    @NonNull
    public static NavDirections actionCarBodyCarModelFragmentToCarBodyCarUsageFragment() {
        // Only the action id is carried, so the destination receives no arguments.
        return new ActionOnlyNavDirections(R.id.action_carBodyCarModelFragment_to_carBodyCarUsageFragment);
    }
}
