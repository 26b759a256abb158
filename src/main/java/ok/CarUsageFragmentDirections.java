/*
 * The single method here wraps one action id from R in an ActionOnlyNavDirections, whose argument
 * bundle is empty.
 */
package ok;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ir.mimelin.android.R;

/** Navigation actions of this screen; none carries arguments. */
public class CarUsageFragmentDirections {
    /**
     * Each call returns a new instance for the domestic-or-foreign screen's action.
     */
    @NonNull
    public static NavDirections actionCarBodyCarUsageFragmentToDomesticOrForeignFragment() {
        return new ActionOnlyNavDirections(R.id.action_carBodyCarUsageFragment_to_domesticOrForeignFragment);
    }
}
