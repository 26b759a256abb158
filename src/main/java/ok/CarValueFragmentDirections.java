/*
 * The single method here wraps one action id from R in an ActionOnlyNavDirections with no
 * arguments.
 */
package ok;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ir.mimelin.android.R;

/** Navigation actions of this screen; none carries arguments. */
public class CarValueFragmentDirections {
    /**
     * Each call returns a new instance that leads to the accessories value screen.
     */
    @NonNull
    public static NavDirections actionCarValueFragmentToAccessoriesValueFragment() {
        return new ActionOnlyNavDirections(R.id.action_carValueFragment_to_accessoriesValueFragment);
    }
}
