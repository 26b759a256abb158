/*
 * Sends one recurrent charity request through the view model's API manager and returns whatever
 * postRecurrentCharity returns.
 */
package ir.mimelin.android.ui.vitrin.charities.viewModel

import giveaway.RecurrentCharityRequest

class ActiveRecurrentPaymentRunner(
        private val model: CharityViewModel,
        private val request: RecurrentCharityRequest,
    ) {
        suspend operator fun invoke() = CharityViewModel.apiManagerOf(model).postRecurrentCharity(request)
    }
