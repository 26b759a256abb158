/*
 * Review screen that binds the draft request and the chosen third-party offer into its layout,
 * then sends the user on to the insurance user-info step carrying that offer.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ad.FragmentOrderReviewBinding as OfferReviewBinding
import directions.OfferReviewDirections

class OfferReviewFragment : BaseBindingFragment() {

    /**
     * Set in onCreateView, which runs before onViewCreated and the click handler read it.
     */
    private lateinit var binding: OfferReviewBinding


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = OfferReviewBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setRequest(bimeActivity.draftStore)

        binding.setOffer(bimeActivity.selectedThirdPartyOffer)

        // Applies both bound variables to the views now rather than on the next frame.
        binding.executePendingBindings()

        bindClickListeners()
    }

    fun bindClickListeners() {
        binding.continueButton.setOnClickListener {
            goToInsuranceUserInfo()
        }

    }

    fun goToInsuranceUserInfo() {
        // With no selected offer the let block is skipped, so the continue tap does nothing.
        bimeActivity.selectedThirdPartyOffer?.let {
            bimeActivity.navigateWithOffer(
                OfferReviewDirections.actionToInsuranceUserInfo(),
                it
            )
        }
    }
}
