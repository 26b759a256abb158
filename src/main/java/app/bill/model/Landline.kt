package app.bill.model

import java.io.Serializable

/**
 * The user's saved landline, kept in UserBillInfo under the key "landline".
 * Nothing reads its fields, so it carries none.
 */
class Landline : Serializable
