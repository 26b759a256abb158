package charity

import java.io.Serializable

/**
 * One charity in a paged list of charities.
 */
class CharityItem : Serializable
