/*
 * Shows a review of the chosen car body offer by handing bimeActivity.optionalCovers and
 * selectedOffer to the layout's data binding. onViewCreated calls bindViews, which sets both
 * variables, applies them and wires the continue button to the user info screen through the host
 * activity.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ad.FragmentCarBodyReviewBinding as CarBodyOfferReviewBinding
import directions.CarBodyOfferReviewFragmentDirections
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.BaseBindingFragment

class CarBodyOfferReviewFragment : BaseBindingFragment() {
    private lateinit var binding: CarBodyOfferReviewBinding

    fun bindViews() {
        with(binding) {
            // These are layout variables, read by the layout's binding expressions to fill the
            // review.
            infos = bimeActivity.optionalCovers
            response = bimeActivity.selectedOffer
            // Applies the bindings now rather than on the next frame, so the values are already
            // shown when the view first appears.
            executePendingBindings()
            // The values shown are read once here; the listener only navigates and does not
            // refresh them.
            continueButton.setOnClickListener {
                navigateToUserInfo()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = CarBodyOfferReviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
    }

    fun navigateToUserInfo() {
        // Uses the host activity's navigateTo instead of findNavController, unlike the other
        // screens: the host registers the order first.
        bimeActivity.navigateTo(
            CarBodyOfferReviewFragmentDirections
                .actionCarBodyOfferReviewFragmentToInsuranceUserInfo(),
        )
    }
}
