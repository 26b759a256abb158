package inquiry

/**
 * The police inquiry that a payment view is handed is the request body posted for it.
 */
typealias PoliceInquiry = freeway.PoliceInquiryRequest
