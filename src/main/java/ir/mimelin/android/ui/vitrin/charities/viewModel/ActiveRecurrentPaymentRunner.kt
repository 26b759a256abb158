package ir.mimelin.android.ui.vitrin.charities.viewModel

import donation.RecurrentPaymentRequest

class ActiveRecurrentPaymentRunner(
        private val model: CharityViewModel,
        private val request: RecurrentPaymentRequest,
    ) {
        /**
         * Sends the request exactly as given, and each call posts it again.
         */
        suspend operator fun invoke() = CharityViewModel.apiManagerOf(model).postRecurrentCharity(request)
    }
