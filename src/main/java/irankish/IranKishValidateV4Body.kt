package irankish

import validation.BaseResultModel

/**
 * The IranKish SDK's version-4 payment result, sent back to the server for validation.
 */
open class IranKishValidateV4Body : BaseResultModel()
