package freeway

import model.ApiModel

/**
 * Body of a police inquiry request.
 */
class PoliceInquiryRequest : ApiModel()
