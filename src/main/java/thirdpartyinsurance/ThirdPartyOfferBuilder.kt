package thirdpartyinsurance

import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.Company

/**
 * Form fields that register a chosen third-party offer: the draft's answers plus the provider,
 * offer and delivery price of the offer.
 */
class ThirdPartyOfferBuilder(
    private val draft: InsuranceDraftStore,
    private val company: Company
) {
    fun build(): Map<String, String?> {
        val fields = LinkedHashMap(draft.toOfferQuery())
        fields["providerId"] = company.providerId
        fields["offerId"] = company.offerId
        fields["postPrice"] = company.postPrice?.toString()
        return fields
    }
}
