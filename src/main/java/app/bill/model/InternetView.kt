package app.bill.model

import java.io.Serializable

/**
 * The user's saved mobile line, kept in UserBillInfo under the key "mobile".
 * Nothing reads its fields, so it carries none.
 */
class InternetView : Serializable
