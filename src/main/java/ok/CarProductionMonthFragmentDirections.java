/*
 * Each method here returns a NavDirections that holds only one action id from the generated R
 * class, with an empty argument bundle.
 */
package ok;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ir.mimelin.android.R;

/** Navigation actions of this screen; none carries arguments. */
public class CarProductionMonthFragmentDirections {
    /**
     * Returns a new ActionOnlyNavDirections on every call, so callers never share one instance.
     */
    @NonNull
    public static NavDirections actionCarProductionMonthFragmentToCarValueFragment() {
        return new ActionOnlyNavDirections(R.id.action_carProductionMonthFragment_to_carValueFragment);
    }
}
