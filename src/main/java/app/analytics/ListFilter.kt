package app.analytics

import java.io.Serializable

/**
 * The filter a product list route opens its list with.
 */
class ListFilter : Serializable
