package ir.mimelin.android.ui.vitrin.charities.viewModel

import donation.SpecialDonationRequest

class SpecialDonationUpdater(
    private val isGiveaway: Boolean,
    private val id: String,
    private val enabled: Boolean,
    private val model: CharityViewModel
) {
    /**
     * Both branches call updateGiveaway; only which field of the request carries the id and flag
     * differs.
     */
    suspend operator fun invoke() = if (isGiveaway) {
        val seller = SpecialDonationRequest.Seller(id, enabled)
        CharityViewModel.apiManagerOf(model).updateGiveaway(SpecialDonationRequest(seller = seller))
    } else {
        val giveaway = SpecialDonationRequest.Giveaway(id, enabled)
        CharityViewModel.apiManagerOf(model).updateGiveaway(SpecialDonationRequest(giveaway = giveaway))
    }
}
