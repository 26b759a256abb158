/*
 * Returns the step from the last policy start date screen to the last policy expire date screen as
 * ActionOnlyNavDirections over its action id.
 */
package directions;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ir.mimelin.android.R;

/** Navigation actions of this screen; none carries arguments. */
public class LastPolicyStartDateDirections {
    @NonNull
    public static NavDirections actionToLastPolicyExpireDate() {
        return new ActionOnlyNavDirections(R.id.action_lastPolicyStartDate_to_lastPolicyExpireDate);
    }
}
