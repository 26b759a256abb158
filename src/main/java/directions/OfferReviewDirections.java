/*
 * Returns the step from the offer review screen to the insurance user info screen as
 * ActionOnlyNavDirections wrapping the graph action id.
 */
package directions;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ir.mimelin.android.R;

/** Navigation actions of this screen; none carries arguments. */
public class OfferReviewDirections {
    @NonNull
    public static NavDirections actionToInsuranceUserInfo() {
        return new ActionOnlyNavDirections(R.id.action_offerReview_to_insuranceUserInfo);
    }
}
