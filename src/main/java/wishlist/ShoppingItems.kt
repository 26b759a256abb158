package wishlist

import model.ApiModel

/**
 * The shop purchase a transaction belongs to.
 */
class ShoppingItems : ApiModel()
