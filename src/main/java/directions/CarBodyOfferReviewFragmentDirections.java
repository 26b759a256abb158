/*
 * Returns the car body offer review screen's step to the insurance user info screen as an
 * ActionOnlyNavDirections that carries just the action id.
 */
package directions;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ir.mimelin.android.R;

/** Navigation actions of this screen; none carries arguments. */
public class CarBodyOfferReviewFragmentDirections {
    @NonNull
    public static NavDirections actionCarBodyOfferReviewFragmentToInsuranceUserInfo() {
        return new ActionOnlyNavDirections(R.id.action_carBodyOfferReviewFragment_to_insuranceUserInfo);
    }
}
