/*
 * Closed set of actions that can travel through an ActionSource channel: a key, an inquiry id, an
 * empty action, or one of several submits, each carrying its request object.
 */
package app.request

import freeway.tolls.LicenseStatusInquiry
import freeway.tolls.JaltaLiaInquiryRequest
import freeway.tolls.NegativeScoreInquiry
import freeway.FreewayTollsRequest as TollRequest
import freeway.tolls.JaltaLiaInquiryRequest as TrafficFinesRequest

sealed interface RequestAction {
    class KeyAction(val key: String) : RequestAction
    object EmptyAction : RequestAction
    class InquiryAction(val inquiryId: String) : RequestAction
    class SubmitRequest(val request: TollRequest) : RequestAction
    /**
     * TrafficFinesRequest is an import alias of JaltaLiaInquiryRequest, so this action and
     * SubmitJaltaLiaInquiry carry the same type and differ only by class.
     */
    class SubmitTrafficFinesRequest(val request: TrafficFinesRequest) : RequestAction
    class SubmitLicenseStatusInquiry(val request: LicenseStatusInquiry) : RequestAction
    class SubmitJaltaLiaInquiry(val request: JaltaLiaInquiryRequest) : RequestAction
    class SubmitNegativeScoreInquiry(val request: NegativeScoreInquiry) : RequestAction
}
