package app.bill.model

import java.io.Serializable

/**
 * The user's saved ticket information, kept in UserBillInfo under the key "ticket".
 * Nothing reads its fields, so it carries none.
 */
class Ticket : Serializable
