/*
 * Builds the NavDirections for the car accessories value screen's step to the car body
 * had-insurance screen, an ActionOnlyNavDirections over the graph's action id.
 */
package directions;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ir.mimelin.android.R;

/** Navigation actions of this screen; none carries arguments. */
public class CarAccessoriesValueFragmentDirections {
    @NonNull
    public static NavDirections actionCarAccessoriesValueFragmentToCarBodyHadInsuranceFragment() {
        return new ActionOnlyNavDirections(R.id.action_carAccessoriesValueFragment_to_carBodyHadInsuranceFragment);
    }
}
