package ir.mimelin.android.data.model.api.user

import okhttp3.RequestBody

/**
 * The identity verification form, already encoded as the multipart body the endpoint takes.
 */
class IdentityVerificationRequest(val requestBody: RequestBody)
