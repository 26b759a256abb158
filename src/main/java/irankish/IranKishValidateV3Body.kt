package irankish

import validation.BaseResultModel

/**
 * The IranKish SDK's version-3 payment result, sent back to the server for validation.
 */
open class IranKishValidateV3Body : BaseResultModel()
