/*
 * Gives the no-damage factor screen's next-step action as ActionOnlyNavDirections; the graph's
 * action id alone decides the destination.
 */
package directions;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ir.mimelin.android.R;

/** Navigation actions of this screen; none carries arguments. */
public class NoDamageFactorDirections {
    @NonNull
    public static NavDirections actionToNextStep() {
        return new ActionOnlyNavDirections(R.id.action_noDamageFactor_to_nextStep);
    }
}
