/*
 * Returns the step from the car production year screen to the had-insurance screen as
 * ActionOnlyNavDirections built from the navigation graph's action id.
 */
package directions;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ir.mimelin.android.R;

/** Navigation actions of this screen; none carries arguments. */
public class CarProductionYearFragmentDirections {
    @NonNull
    public static NavDirections actionCarProductionYearFragmentToHadInsuranceFragment() {
        return new ActionOnlyNavDirections(R.id.action_carProductionYearFragment_to_hadInsuranceFragment);
    }
}
