/*
 * Requests giveaway data for one charity id through the view model's API manager.
 */
package ir.mimelin.android.ui.vitrin.charities.viewModel

class ProfitDonationFetcher(private val model: CharityViewModel, private val s: String) {
        suspend operator fun invoke() = CharityViewModel.apiManagerOf(model).getGiveaway(charityId = s)
    }
