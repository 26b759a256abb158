package model

/**
 * The result of an order or a payment that the main screen shows.
 */
class ButtonLabels : ApiModel()
