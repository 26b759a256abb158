package catalog

import java.io.Serializable

/**
 * A filter over shop products. Its screens read the filter's [State] and the kinds of product
 * ([ProductType]) it can be narrowed to.
 */
class ProductFilter : Serializable {
    /** The filter as currently set on a screen. */
    class State : Serializable {
        /** A store's one-off donation options, on the charity screens. */
        var donations: donation.DonationStates? = null

        /** A store's recurrent donation, on the charity screens. */
        var shop: donation.DonationStates.ShopDonationState? = null
    }

    /** A kind of product a list can be narrowed to. */
    class ProductType : Serializable
}
