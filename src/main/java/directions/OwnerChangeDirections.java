/*
 * Returns the step from the owner change screen to the insurance company screen as an
 * ActionOnlyNavDirections built from the graph's action id.
 */
package directions;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ir.mimelin.android.R;

/** Navigation actions of this screen; none carries arguments. */
public class OwnerChangeDirections {
    @NonNull
    public static NavDirections actionToInsuranceCompany() {
        return new ActionOnlyNavDirections(R.id.action_ownerChange_to_insuranceCompany);
    }
}
