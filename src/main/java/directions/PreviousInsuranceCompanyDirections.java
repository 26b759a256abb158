/*
 * Returns the step from the previous insurance company screen to the last policy start date screen
 * as ActionOnlyNavDirections over the action id.
 */
package directions;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ir.mimelin.android.R;

/** Navigation actions of this screen; none carries arguments. */
public class PreviousInsuranceCompanyDirections {
    @NonNull
    public static NavDirections actionToLastPolicyStartDate() {
        return new ActionOnlyNavDirections(R.id.action_previousInsuranceCompany_to_lastPolicyStartDate);
    }
}
