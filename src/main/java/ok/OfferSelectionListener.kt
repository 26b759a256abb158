package ok

import carbodyoffers.BimeCarBodyOffersResponse

/**
 * Gets the car-body offer picked in the offers list and opens its review.
 */
interface OfferSelectionListener {
    fun onOfferSelected(offer: BimeCarBodyOffersResponse.CarBodyOfferData)

    fun navigateToReview()
}
