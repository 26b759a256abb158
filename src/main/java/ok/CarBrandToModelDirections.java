/*
 * The single action leads from the car brand step to the car model step.
 */
package ok;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ir.mimelin.android.R;

/** Navigation actions of this screen; none carries arguments. */
public class CarBrandToModelDirections {
    @NonNull
    public static NavDirections actionCarBodyCarBrandFragmentToCarBodyCarModelFragment() {
        // ActionOnlyNavDirections gives the action id and an empty argument bundle.
        return new ActionOnlyNavDirections(R.id.action_carBodyCarBrandFragment_to_carBodyCarModelFragment);
    }
}
