/*
 * Returns the step from the last policy expire date screen to the no-damage factor screen, an
 * ActionOnlyNavDirections over the graph action id.
 */
package directions;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ir.mimelin.android.R;

/** Navigation actions of this screen; none carries arguments. */
public class LastPolicyExpireDateDirections {
    @NonNull
    public static NavDirections actionToNoDamageFactor() {
        return new ActionOnlyNavDirections(R.id.action_lastPolicyExpireDate_to_noDamageFactor);
    }
}
