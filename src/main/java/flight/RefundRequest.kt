package flight

import model.ApiModel

/**
 * Body of a flight ticket refund request.
 */
class RefundRequest : ApiModel()
