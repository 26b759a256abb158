/*
 * Produces the NavDirections that moves from the car model screen to the production year screen by
 * wrapping the graph action id in ActionOnlyNavDirections.
 */
package directions;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ir.mimelin.android.R;

/** Navigation actions of this screen; none carries arguments. */
public class CarModelFragmentDirections {
    @NonNull
    public static NavDirections actionCarModelFragmentToCarProductionYearFragment() {
        return new ActionOnlyNavDirections(R.id.action_carModelFragment_to_carProductionYearFragment);
    }
}
