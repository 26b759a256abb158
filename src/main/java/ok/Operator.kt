package ok

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ir.mimelin.android.R

/** Navigation actions of the car-body offers screen; none carries arguments. */
object Operator {
    @JvmStatic
    fun actionCarBodyOffersFragmentToCarBodyOfferReviewFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_carBodyOffersFragment_to_carBodyOfferReviewFragment)
}
