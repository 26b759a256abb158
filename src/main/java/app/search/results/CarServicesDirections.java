/*
 * Gives the navigation action from the car-services items screen to the inquiries screen, with no
 * arguments.
 */
package app.search.results;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ir.mimelin.android.R;

/** Navigation actions of this screen; none carries arguments. */
public class CarServicesDirections {
    @NonNull
    public static NavDirections actionCarServicesItemsFragmentToInquiriesFragment() {
        return new ActionOnlyNavDirections(R.id.action_carServicesItemsFragment_to_inquiriesFragment);
    }
}
