/*
 * Returns the step from the car usage screen to the car brand screen as an ActionOnlyNavDirections
 * wrapping the graph's action id.
 */
package directions;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ir.mimelin.android.R;

/** Navigation actions of this screen; none carries arguments. */
public class CarUsageFragmentDirections {
    @NonNull
    public static NavDirections actionCarUsageFragmentToCarBrandFragment() {
        return new ActionOnlyNavDirections(R.id.action_carUsageFragment_to_carBrandFragment);
    }
}
