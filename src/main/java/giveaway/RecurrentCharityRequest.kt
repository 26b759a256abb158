package giveaway

import model.ApiModel

/**
 * Body for saving or changing a recurrent charity payment.
 */
class RecurrentCharityRequest : ApiModel()
