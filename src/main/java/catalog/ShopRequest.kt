package catalog

import java.io.Serializable

/**
 * A request made to a shop, which the request and request-detail routes open.
 */
class ShopRequest : Serializable
