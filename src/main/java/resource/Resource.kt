package resource

import ir.mimelin.android.data.model.api.shop.Product

/**
 * One item of a paged product list together with how loading it went.
 */
data class Resource(val state: ResourceState, val product: Product? = null)

/**
 * How loading an item went.
 */
sealed class ResourceState {
    object Success : ResourceState()

    class Error(val message: String?) : ResourceState()
}
