package verifyidentity

import app.verification.VerifyCodeView

/**
 * The identity-code screen as its presenter and injector see it.
 */
interface VerifyIdentityInfoView : VerifyCodeView
