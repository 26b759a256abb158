/*
 * Produces the NavDirections that moves from the car brand list to the car model screen, wrapping
 * the graph's action id in ActionOnlyNavDirections.
 */
package directions;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ir.mimelin.android.R;

/** Navigation actions of this screen; none carries arguments. */
public class CarBrandFragmentDirections {
    @NonNull
    public static NavDirections actionCarBrandFragmentToCarModelFragment() {
        return new ActionOnlyNavDirections(R.id.action_carBrandFragment_to_carModelFragment);
    }
}
