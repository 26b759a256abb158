/*
 * Sends a giveaway update for one id and its enabled flag through the view model's API manager.
 */
package ir.mimelin.android.ui.vitrin.charities.viewModel

import charity.GiveawayRequest

class SpecialDonationUpdater(
    private val isGiveaway: Boolean,
    private val id: String,
    private val enabled: Boolean,
    private val model: CharityViewModel
) {
    /**
     * The isGiveaway flag picks the request shape: true puts the id and enabled flag in the seller
     * field, and false puts the same values in the giveaway field.
     */
    suspend operator fun invoke() = if (isGiveaway) {
        val seller = GiveawayRequest.Seller(id, enabled)
        CharityViewModel.apiManagerOf(model).updateGiveaway(GiveawayRequest(seller = seller))
    } else {
        val giveaway = GiveawayRequest.Giveaway(id, enabled)
        CharityViewModel.apiManagerOf(model).updateGiveaway(GiveawayRequest(giveaway = giveaway))
    }
}
