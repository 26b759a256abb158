/*
 * Each method here returns a NavDirections that holds only one action id. The two actions lead
 * from this screen either to the month screen or straight to the value screen.
 */
package ok;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ir.mimelin.android.R;

/** Navigation actions of this screen; none carries arguments. */
public class CarProductionYearFragmentDirections {
    /**
     * The month step, used when the month is still to be picked.
     */
    @NonNull
    public static NavDirections actionCarBodyCarProductionYearFragmentToCarProductionMonthFragment() {
        return new ActionOnlyNavDirections(R.id.action_carBodyCarProductionYearFragment_to_carProductionMonthFragment);
    }

    /**
     * Skips the month screen and goes directly to the value screen.
     */
    @NonNull
    public static NavDirections actionCarBodyCarProductionYearFragmentToCarValueFragment() {
        return new ActionOnlyNavDirections(R.id.action_carBodyCarProductionYearFragment_to_carValueFragment);
    }
}
