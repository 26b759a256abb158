package irankish

import validation.BaseResultModel

/**
 * The IranKish SDK's verify/inquiry result, sent back to the server.
 */
open class IranKishVerifyBody : BaseResultModel()
