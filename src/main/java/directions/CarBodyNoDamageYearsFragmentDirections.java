/*
 * Returns the step from the car body no-damage-years screen to the third-party no-damage-years
 * screen as an ActionOnlyNavDirections holding only the graph's action id.
 */
package directions;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ir.mimelin.android.R;

/** Navigation actions of this screen; none carries arguments. */
public class CarBodyNoDamageYearsFragmentDirections {
    @NonNull
    public static NavDirections actionCarBodyNoDamageYearsFragmentToThirdPartyNoDamageYearsFragment() {
        return new ActionOnlyNavDirections(R.id.action_carBodyNoDamageYearsFragment_to_thirdPartyNoDamageYearsFragment);
    }
}
