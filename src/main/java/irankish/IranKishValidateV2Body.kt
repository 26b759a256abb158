package irankish

import validation.BaseResultModel

/**
 * The IranKish SDK's version-2 payment result, sent back to the server for validation.
 */
open class IranKishValidateV2Body : BaseResultModel()
