package validation

import java.io.Serializable

/**
 * Parent of the results a bank SDK hands back for the server to validate.
 */
open class BaseResultModel : Serializable
